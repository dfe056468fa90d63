/*
 * Contract for restyling a snackbar using the app's resources.
 */
package com.lab.hduser.VARFMSAndroid.ui;

import android.content.res.Resources;
import android.support.design.widget.Snackbar;

interface SnackbarStyler {
    void applyStyle(Resources resources, Snackbar snackbar);
}
