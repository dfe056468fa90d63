package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * Headless fragment that reports the host activity's lifecycle events to its lifecycle.
 */
public class m extends Fragment {
    private static final String REPORT_FRAGMENT_TAG =
            "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag";

    interface a_2 {
        void a();

        void b();

        void c();
    }

    /**
     * Adds the reporting fragment only once per activity, found by its tag.
     */
    public static void a(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            manager.beginTransaction().add(new m(), REPORT_FRAGMENT_TAG).commit();
            // Runs the commit right away so the fragment is attached before this method returns.
            manager.executePendingTransactions();
        }
    }

    private void a(Lifecycle.Event event) {
        Activity activity = getActivity();
        // LifecycleRegistryOwner is checked first. A plain LifecycleOwner is only driven if its
        // lifecycle is a LifecycleRegistry; otherwise the event is dropped.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    private void a(a_2 activityListener) {
        if (activityListener != null) {
            activityListener.a();
        }
    }

    private void b(a_2 activityListener) {
        if (activityListener != null) {
            activityListener.b();
        }
    }

    private void c(a_2 activityListener) {
        if (activityListener != null) {
            activityListener.c();
        }
    }

    private a_2 a;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is called before the lifecycle event is dispatched; the same order holds in
        // onStart and onResume.
        a(a);
        a(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a(Lifecycle.Event.ON_DESTROY);
        // Cleared after ON_DESTROY so the fragment keeps no listener after its last event.
        a = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        a(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        c(a);
        a(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        b(a);
        a(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        a(Lifecycle.Event.ON_STOP);
    }
}
