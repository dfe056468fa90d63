package com.lab.hduser.VARFMSAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Drives the app the way a user does: the launcher screen, the login form, the screens each one
 * starts, against the back-end stand-in.
 */
final class Flow {

    /**
     * Weak keys let finished activities go; restart and destroy only work for activities built
     * through launch or next.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    private Flow() {
    }

    /** Starts the launcher activity that the manifest names, as the device does. */
    static LoginActivity launch() {
        // The back end is started before any screen can call it.
        BackendServer.start();
        App app = (App) RuntimeEnvironment.getApplication();
        // The intent of the manifest's launcher activity, or null without one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Logs in through the form and opens the home screen the login starts. */
    static AdminHomeActivity logIn() {
        LoginActivity login = launch();
        submitLogin(login, "staff", "staff123");
        // The login answer comes asynchronously, so the home screen starts later.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, AdminHomeActivity.class);
    }

    static void submitLogin(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.editTextUsername)).setText(username);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
    }

    /** Builds the activity that {@code from} started last, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Fails when the last started activity is of another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Stops the activity and starts it again, as leaving it and coming back does. */
    static void restart(Activity activity) {
        // The order Android follows when the user leaves and comes back.
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** Closes the activity for good, as leaving it does. */
    static void destroy(Activity activity) {
        // No idle here, so answers still pending reach the destroyed activity in a later waitFor.
        CONTROLLERS.get(activity).pause().stop().destroy();
    }

    /** Runs what the main thread has to do now and within the next frame, layout included. */
    static void idle() {
        // Advances the main looper's clock by 16 ms, one frame at 60 per second, and runs what
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Runs the main thread until the condition holds, as network answers arrive on it. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds; a condition that holds on the last pass still passes.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Sleeping lets background threads, such as network calls, get on between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Switches the device's network and sends Android's connectivity broadcast. */
    static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline.
        shadowOf(manager).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        // Receivers only learn of the change through this broadcast; idle runs them.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks an item of the home screen's drawer. */
    static void drawer(AdminHomeActivity home, int item) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The negative snackbar that asks to turn on the internet is showing its words. */
    static void assertNotice(Activity activity) {
        idle();
        // snackbar_text is the design library's Snackbar text view.
        TextView notice = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertNotNull("no notice", notice);
        assertEquals(activity.getString(R.string.plz_turn_on_internet), notice.getText().toString());
    }

    /** A finger's tap on the row at that position. */
    static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's centre, in the list's coordinates, since getLeft and getTop are relative to
        // the parent.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, well under the long-press timeout, so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
