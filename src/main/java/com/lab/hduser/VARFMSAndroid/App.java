/*
 * Sets up the application when it starts. It installs the security provider asynchronously, stores
 * static references to the application and its context, and makes the Realm named "var1.realm" the
 * default, deleting it whenever a migration would be needed. It also lazily creates the single
 * Volley queue that activities add requests to.
 */
package com.lab.hduser.VARFMSAndroid;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.security.ProviderInstaller;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends Application {

    private static App instance;
    private static Context appContext;
    private RequestQueue requestQueue;

    public static App getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void initSecurityProvider() {

        // Runs in the background; success needs no action, and a failure only shows a toast.
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {

            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                Toast.makeText(App.this, "Error while Updating Provider", Toast.LENGTH_LONG).show();
            }
        });
    }

    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, so every later caller shares the same
        // queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
       super.onCreate();
        initSecurityProvider();
        instance = this;
        appContext = getApplicationContext();
        // Initialize Realm
        Realm.init(this);
        // deleteRealmIfMigrationNeeded discards all stored data rather than failing when the
        // schema changes.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("var1.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
    }
}
