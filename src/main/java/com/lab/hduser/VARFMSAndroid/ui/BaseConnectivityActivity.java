/*
 * Base screen that owns a connectivity monitor from the Merlin library. Subclasses build the
 * monitor in createConnectivity, which onCreate calls once. The monitor is bound in onStart and
 * unbound in onStop, so callbacks fire only while the screen is started. Merlin's log output goes
 * to Logcat through a handler that is attached for the same span.
 */
package com.lab.hduser.VARFMSAndroid.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Logger;
import com.novoda.merlin.Merlin;

public abstract class BaseConnectivityActivity extends AppCompatActivity {

    private MerlinLogHandler logHandler;
    protected Merlin connectivity;

    /**
     * These register helpers use the monitor built in onCreate, so subclasses must call them after
     * super.onCreate or they hit a null field.
     */
    protected void addConnectedCallback(Connectable connectedCallback) {
        connectivity.registerConnectable(connectedCallback);
    }

    protected void addDisconnectedCallback(Disconnectable disconnectedCallback) {
        connectivity.registerDisconnectable(disconnectedCallback);
    }

    protected void addConnectivityCallback(Bindable connectableCallback) {
        connectivity.registerBindable(connectableCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        logHandler = new MerlinLogHandler();
        connectivity = createConnectivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.attach(logHandler);
        connectivity.bind();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Steps run in the reverse order of onStart: the monitor is unbound first, then the logger
        // is detached.
        connectivity.unbind();
        Logger.detach(logHandler);
    }
    
    protected abstract Merlin createConnectivity();

    /**
     * Writes only the first argument of each call, under one fixed tag.
     */
    private static class MerlinLogHandler implements Logger.LogHandle {

        @Override
        public void d(Object... messages) {
            Log.d("DemoLogHandle", messages[0].toString());
        }

        @Override
        public void w(Object... messages) {
            Log.w("DemoLogHandle", messages[0].toString());
        }

        @Override
        public void e(Object... messages) {
            Log.e("DemoLogHandle", messages[0].toString());
        }
    }
}
