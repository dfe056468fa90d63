/*
 * Shows error snackbars on a given view in the negative style and keeps the latest one so that
 * dismiss can close it.
 */
package com.lab.hduser.VARFMSAndroid.ui;

import android.content.res.Resources;
import android.view.View;

import com.lab.hduser.VARFMSAndroid.R;
import com.novoda.merlin.MerlinsBeard;

public class SnackbarPresenter {

    private final Resources resources;
    private final MerlinsBeard connectivityHelper;
    /**
     * Holds the latest snackbar shown, or null before any show and after dismiss.
     */
    private SnackbarHolder currentSnackbar;

    public SnackbarPresenter(Resources resources, MerlinsBeard connectivityHelper) {
        this.resources = resources;
        this.connectivityHelper = connectivityHelper;
    }

    /**
     * Returns early on null and clears the reference afterwards, so a second call does nothing.
     */
    public void dismiss() {
        if (currentSnackbar == null) {
            return;
        }
        currentSnackbar.dismiss();
        currentSnackbar = null;
    }

    /**
     * Replaces the reference without dismissing the old one; shows the given string for the
     * resource's duration.
     */
    public void showSnackbar(int messageId, View view) {
          // Style is applied before show so that the snackbar first appears already restyled.
          currentSnackbar = SnackbarHolder.make(resources, view, R.integer.snackbar_duration)
                .setText(messageId)
                .applyStyle(new NegativeSnackbarStyler())
                .show();
    }
}
