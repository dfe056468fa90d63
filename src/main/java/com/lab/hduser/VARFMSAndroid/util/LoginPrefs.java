/*
 * Keeps login state, username, token and the last asset number in one private shared-preferences
 * file named LoginPreference, which is opened on each construction. Setters write with apply, so
 * changes reach memory at once and reach disk in the background. Getters return false or an empty
 * string when a key was never written.
 */
package com.lab.hduser.VARFMSAndroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lab.hduser.VARFMSAndroid.App;

public class LoginPrefs {
    private SharedPreferences preferences;
    private String preferenceName = "LoginPreference";

    /**
     * Requires App.getAppContext to return a context at the time this runs.
     */
    public LoginPrefs() {
        preferences = App.getAppContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setUsername(String username) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("username", username);
        editor.apply();
    }

    public void setLoginStatus(final boolean status) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("loginStatus", status);
        editor.apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("loginStatus", false);
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }
    public void setToken(String token) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        editor.apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setAssetNumber(String asset) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("assetNumber", asset);
        editor.apply();
    }
    public String getAssetNumber() {
        return preferences.getString("assetNumber", "");
    }

    /**
     * Removes every key, including loginStatus, so isLoggedIn returns false afterwards.
     */
    public void clearPrefs(){
        final SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }
}
