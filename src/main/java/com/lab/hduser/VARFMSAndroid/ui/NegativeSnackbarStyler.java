/*
 * Restyles a snackbar for error messages by setting its text and background colors, text size and
 * minimum height from app resources.
 */
package com.lab.hduser.VARFMSAndroid.ui;

import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.widget.TextView;

import com.lab.hduser.VARFMSAndroid.R;

class NegativeSnackbarStyler implements SnackbarStyler {

    @Override
    public void applyStyle(Resources resources, Snackbar snackbar) {
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // Text color and size are set on the snackbar's built-in message view, which is looked up
        // by its library id.
        TextView text = layout.findViewById(R.id.snackbar_text);
        text.setTextColor(resources.getColor(R.color.snackbar_message));
        layout.setBackgroundColor(resources.getColor(R.color.snackbar_background_negative));
        // Uses the pixel unit because getDimensionPixelSize has already converted the dimension;
        // passing sp here would scale the size twice.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.snackbar_text_size));
        layout.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.snackbar_minimum_height));
    }
}
