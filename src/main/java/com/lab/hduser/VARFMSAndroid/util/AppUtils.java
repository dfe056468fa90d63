/*
 * Static helpers shared by screens: hiding the keyboard, opening the login, admin, asset and asset
 * detail screens, one shared progress dialog, time lookups with 24-to-12-hour formatting, the
 * app's storage folder and the version name. The progress dialog lives in a static field, so
 * showProgress and dismissProgress pair up across the whole app, not per screen.
 */
package com.lab.hduser.VARFMSAndroid.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.lab.hduser.VARFMSAndroid.AdminHomeActivity;
import com.lab.hduser.VARFMSAndroid.AssetActivity;
import com.lab.hduser.VARFMSAndroid.FragmentActivity;
import com.lab.hduser.VARFMSAndroid.LoginActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    public static boolean isOnline;
    /**
     * Single dialog shared by showProgress and dismissProgress; null means no dialog is held.
     */
    private static ProgressDialog progressDialog;

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs a focused view for its window token; with no focus, nothing is hidden.
            if (activity.getCurrentFocus() != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
                inputManager.hideSoftInputFromInputMethod(activity
                        .getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Reads the hour, 0 to 23, in the device's current time zone and logs it under the caller's
     * tag.
     */
    public static int getHourOfDay(String tag) {
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Log.d(tag, "getHours: hourOfDay== " + hourOfDay);
        return hourOfDay;
    }
    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * The flags clear any screens above an existing login screen, and finish removes the calling
     * screen, so pressing back does not return to it.
     */
    public static void navigateToLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openAssetScreen(Context context){
        Intent intent = new Intent(context,AssetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the first call since the last dismiss sets the context and message; later calls from the
     * same screen reuse that dialog and ignore the message. Another screen gets a dialog of its own.
     */
    public static void showProgress(Context context, String msg) {
        if (progressDialog == null || progressDialog.getOwnerActivity() != context) {
            progressDialog = new ProgressDialog(context);
            // The cast means context must be an Activity; any other context throws
            // ClassCastException.
            progressDialog.setOwnerActivity((Activity) context);

            progressDialog.setMessage(msg);

            // The dialog is not cancelable, so only dismissProgress closes it.
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }
    public static void logUrl(String tag, String url) {
            Log.i(tag, "URL >>" + url);
    }

    public static int getCurrentMinutes(String tag) {
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        Log.d(tag, "getCurrentMinutes: minute== " + minute);
        return minute;
    }

    public static String getAppStoragePath(Context context) {
        // Creates the hidden folder under external storage when it is missing; the returned path
        // ends in a slash so callers can append file names.
        File file = new File(Environment.getExternalStorageDirectory() + "/.varfar/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/.varfar/";
    }

    /**
     * Parses HH:mm and reformats it as hh:mm a; for example, "15:30" becomes "03:30 PM" with an
     * English locale. Input that cannot be parsed returns an empty string rather than null.
     */
    public static String convert24To12Hours(String TAG, String time) {
        String outPut = null;
        try {
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");
            Date _24HourDt = _24HourSDF.parse(time);
            System.out.println(_24HourDt);
            System.out.println(_12HourSDF.format(_24HourDt));
            Log.d(TAG, "get24HoursTo12Hours: == " + _24HourDt);
            Log.d(TAG, "get24HoursTo12Hours: == " + _12HourSDF.format(_24HourDt));
            outPut = String.valueOf(_12HourSDF.format(_24HourDt));
        } catch (Exception e) {
            e.printStackTrace();
            outPut = "";
        }
        return outPut;
    }
    public static void navigateToAdminHome(Activity activity) {
        // Only a stored login flag of true opens the admin screen and finishes this one; otherwise
        // nothing happens.
        LoginPrefs loginPrefs = new LoginPrefs();
        if (loginPrefs.isLoggedIn()) {
            Intent intent = new Intent(activity, AdminHomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
    public static void openAssetDetail(Context context, String assetNumber) {
        Intent intent = new Intent(context, FragmentActivity.class);
        // The target screen must read the number under the same "assetNumber" key.
        intent.putExtra("assetNumber", assetNumber);
        context.startActivity(intent);
    }

    /**
     * Falls back to a fixed version string when the package lookup fails.
     */
    public static String getAppVersionName(Context mContext) {
        String versionName = "";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "17.0";
        }
        return versionName;
    }

    // Returns the start of the next hour in 12-hour format, e.g. "03:00 PM".
    public static String getNextHour12(String TAG) {
        int currentHour = getHourOfDay(TAG);
        int currentMinute = getCurrentMinutes(TAG);
        // At hour 23 this builds "24:00", which the lenient parser rolls over to midnight, giving
        // "12:00 AM".
        return convert24To12Hours(TAG, String.valueOf(currentHour + 1) + ":00");
    }

}
