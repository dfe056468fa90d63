// Stand-in for Merlin (com.novoda.merlin), which is not served here: it watches Android's
// connectivity with the members the app calls, written from the app's use of them.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * From bind to unbind it watches the active network. Right after bind it reports the current state
 * once on the main thread, as Android's sticky connectivity broadcast reaches callbacks registered
 * in onResume: bindables get the status, then connectables a connect or disconnectables a
 * disconnect. After that it reports each change.
 */
public class Merlin {

    private final Context context;
    private final boolean connectableCallbacks;
    private final boolean disconnectableCallbacks;
    private final boolean bindableCallbacks;
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private final List<Bindable> bindables = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Runnable reportOnBind = this::reportOnBind;
    private BroadcastReceiver receiver;
    private Boolean lastReported;

    private Merlin(Context context, Builder builder) {
        this.context = context.getApplicationContext();
        connectableCallbacks = builder.connectableCallbacks;
        disconnectableCallbacks = builder.disconnectableCallbacks;
        bindableCallbacks = builder.bindableCallbacks;
    }

    public void bind() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean available = currentStatus().isAvailable();
                if (lastReported != null && lastReported != available) {
                    report(available);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Logger.d("Merlin bound");
        mainThread.post(reportOnBind);
    }

    public void unbind() {
        if (receiver == null) {
            return;
        }
        mainThread.removeCallbacks(reportOnBind);
        context.unregisterReceiver(receiver);
        receiver = null;
        lastReported = null;
        Logger.d("Merlin unbound");
    }

    public void registerConnectable(Connectable connectable) {
        if (!connectables.contains(connectable)) {
            connectables.add(connectable);
        }
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (!disconnectables.contains(disconnectable)) {
            disconnectables.add(disconnectable);
        }
    }

    public void registerBindable(Bindable bindable) {
        if (!bindables.contains(bindable)) {
            bindables.add(bindable);
        }
    }

    /**
     * Here the network counts as available as soon as the active NetworkInfo is connected, with no
     * further check. The Merlin library also checks that an endpoint is reachable before it
     * reports a connection.
     */
    private NetworkStatus currentStatus() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return new NetworkStatus(network != null && network.isConnected());
    }

    private void reportOnBind() {
        NetworkStatus status = currentStatus();
        if (bindableCallbacks) {
            for (Bindable bindable : new ArrayList<>(bindables)) {
                bindable.onBind(status);
            }
        }
        report(status.isAvailable());
    }

    private void report(boolean available) {
        lastReported = available;
        Logger.d(available ? "Network connected" : "Network disconnected");
        if (available && connectableCallbacks) {
            for (Connectable connectable : new ArrayList<>(connectables)) {
                connectable.onConnect();
            }
        } else if (!available && disconnectableCallbacks) {
            for (Disconnectable disconnectable : new ArrayList<>(disconnectables)) {
                disconnectable.onDisconnect();
            }
        }
    }

    public static class Builder {

        private boolean connectableCallbacks;
        private boolean disconnectableCallbacks;
        private boolean bindableCallbacks;

        public Builder withConnectableCallbacks() {
            connectableCallbacks = true;
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            disconnectableCallbacks = true;
            return this;
        }

        public Builder withBindableCallbacks() {
            bindableCallbacks = true;
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context, this);
        }
    }
}
