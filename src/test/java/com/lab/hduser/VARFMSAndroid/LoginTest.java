/*
 * Robolectric tests of the login screen. Each test drives LoginActivity through Flow, then checks
 * what the screen left behind: LoginPrefs, the captured log, toasts, dialogs, field errors and the
 * next started activity. The tests cover a good login, a reopen with a stored login, empty fields,
 * refused credentials, a progress dialog that outlives its screen, and the offline notice.
 */
package com.lab.hduser.VARFMSAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lab.hduser.VARFMSAndroid.util.AppUtils;
import com.lab.hduser.VARFMSAndroid.util.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returns the error text on the EditText with this id, or null when the field shows none, so
     * tests compare plain strings.
     */
    private static String error(LoginActivity login, int field) {
        CharSequence error = ((EditText) login.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void goodCredentialsKeepTheTokenAndOpenHome() {
        Flow.logIn();
        LoginPrefs prefs = new LoginPrefs();
        assertTrue(prefs.isLoggedIn());
        assertFalse(prefs.getToken().isEmpty());
        assertEquals("staff", prefs.getUsername());
        // The password typed in the login must appear in no captured log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("staff123")));
    }

    @Test
    public void aStoredLoginGoesStraightToHome() {
        Flow.logIn();
        LoginActivity again = Flow.launch();
        // With a stored login, the screen finishes at once, and the next activity it starts is
        // AdminHomeActivity.
        assertTrue(again.isFinishing());
        Flow.next(again, AdminHomeActivity.class);
    }

    @Test
    public void emptyFieldsAreRefusedOneAtATime() {
        LoginActivity login = Flow.launch();
        Flow.submitLogin(login, "", "");
        assertEquals("Please enter your username", error(login, R.id.editTextUsername));
        // Only the first empty field gets an error: the password stays without one until the
        // username is filled.
        assertNull(error(login, R.id.editTextPassword));

        Flow.submitLogin(login, "staff", "");
        assertEquals("Please enter the password", error(login, R.id.editTextPassword));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedCredentialsSayNetworkError() {
        LoginActivity login = Flow.launch();
        String refused = login.getString(R.string.network_error);
        Flow.submitLogin(login, "staff", "wrong");
        // The test waits until the latest toast carries the network_error string.
        Flow.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new LoginPrefs().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aScreenClosedWithItsProgressUpLeavesTheNextScreenADialogOfItsOwn() {
        LoginActivity first = Flow.launch();
        AppUtils.showProgress(first, first.getString(R.string.Kindly_Wait));
        Flow.destroy(first);
        LoginActivity second = Flow.launch();
        AppUtils.showProgress(second, second.getString(R.string.Kindly_Wait));
        // The dialog must belong to the second activity, not the destroyed first one, and must be
        // showing.
        assertSame(second, ShadowDialog.getLatestDialog().getOwnerActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineTheFormShowsTheNoticeInsteadOfSending() {
        Flow.setOnline(false);
        LoginActivity login = Flow.launch();
        Flow.assertNotice(login);
        Flow.submitLogin(login, "staff", "staff123");
        Flow.assertNotice(login);
        // No dialog at all appeared, which the test takes to mean the login was not sent.
        assertNull("the login was sent", ShadowDialog.getLatestDialog());
    }
}
