/*
 * Builds a one-button AlertDialog on the hosting activity, with the app name as title and the
 * version name from AppUtils filled into the about_version string.
 */
package com.lab.hduser.VARFMSAndroid;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lab.hduser.VARFMSAndroid.util.AppUtils;

/**
 * The drawer's About: the app's name and its version.
 */
public class AboutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.about_version, AppUtils.getAppVersionName(getActivity())))
                .setPositiveButton(R.string.OK, null)
                .create();
    }
}
