/*
 * Fluent wrapper whose factory reads the snackbar duration from an integer resource;
 * SnackbarPresenter chains setText, applyStyle and show on it.
 */
package com.lab.hduser.VARFMSAndroid.ui;

import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Wraps a Snackbar so calls can be chained; the text starts empty until setText.
 */
class SnackbarHolder {

    private final Snackbar snackbar;

    private SnackbarHolder(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * The id names an integer resource, and its value is passed to Snackbar.make as the duration.
     */
    static SnackbarHolder make(Resources resources, View view, int snackbarDurationId) {
        return new SnackbarHolder(Snackbar.make(view, "", resources.getInteger(snackbarDurationId)));
    }

    SnackbarHolder show() {
        // A second call to show leaves an already visible snackbar alone instead of showing it
        // again.
        if (!snackbar.isShown()) {
            snackbar.show();
        }
        return this;
    }

    SnackbarHolder setText(int messageId) {
        snackbar.setText(messageId);
        return this;
    }

    SnackbarHolder setDuration(int duration) {
        snackbar.setDuration(duration);
        return this;
    }

    SnackbarHolder applyStyle(SnackbarStyler styler) {
        styler.applyStyle(snackbar.getContext().getResources(), snackbar);
        return this;
    }

    void dismiss() {
        snackbar.dismiss();
    }
}
