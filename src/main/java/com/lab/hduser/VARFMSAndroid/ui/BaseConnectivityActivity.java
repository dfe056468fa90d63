package com.lab.hduser.VARFMSAndroid.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.novoda.merlin.c_2;
import com.novoda.merlin.e_2;
import com.novoda.merlin.o;
import com.novoda.merlin.s;
import com.novoda.merlin.t;

/**
 * Subclasses supply the connectivity object; it is bound in onStart and unbound in onStop to track
 * the visible lifetime.
 */
public abstract class BaseConnectivityActivity extends AppCompatActivity {

    private MerlinLogHandler logHandler;
    protected t connectivity;

    /**
     * Callbacks go through connectivity, so call these only after onCreate has created it.
     */
    protected void addConnectedCallback(c_2 connectedCallback) {
        connectivity.a(connectedCallback);
    }

    protected void addDisconnectedCallback(e_2 disconnectedCallback) {
        connectivity.a(disconnectedCallback);
    }

    protected void addConnectivityCallback(o connectableCallback) {
        connectivity.a(connectableCallback);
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
        // The log handler is attached before binding so messages from binding are logged.
        s.a(logHandler);
        connectivity.a();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding runs before the handler is removed, so messages from unbinding are still
        // logged.
        connectivity.b();
        s.b(logHandler);
    }
    
    protected abstract t createConnectivity();

    private static class MerlinLogHandler implements s.a_2 {

        @Override
        public void a(Object... messages) {
            // Logs only the first message; an empty call would throw.
            Log.d("DemoLogHandle", messages[0].toString());
        }

        @Override
        public void b(Object... messages) {
            Log.w("DemoLogHandle", messages[0].toString());
        }

        @Override
        public void c(Object... messages) {
            Log.e("DemoLogHandle", messages[0].toString());
        }
    }
}
