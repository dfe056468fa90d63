package com.lab.hduser.VARFMSAndroid.ui;

import android.content.res.Resources;
import android.view.View;

import com.lab.hduser.VARFMSAndroid.R;
import com.novoda.merlin.aa;

/**
 * Keeps at most one snackbar reference; dismiss is safe to call when none is showing.
 */
public class SnackbarPresenter {

    private final Resources resources;
    private final aa connectivityHelper;
    private SnackbarHolder currentSnackbar;

    public SnackbarPresenter(Resources resources, aa connectivityHelper) {
        this.resources = resources;
        this.connectivityHelper = connectivityHelper;
    }

    public void dismiss() {
        if (currentSnackbar == null) {
            return;
        }
        currentSnackbar.dismiss();
        currentSnackbar = null;
    }

    /**
     * Replaces the reference without dismissing the old one; the given duration overrides the
     * resource default.
     */
    public void showSnackbar(int duration, View view) {
          currentSnackbar = SnackbarHolder.make(resources, view, R.integer.snackbar_duration)
                .setDuration(duration)
                .applyStyle(new NegativeSnackbarStyler())
                .show();
    }
}
