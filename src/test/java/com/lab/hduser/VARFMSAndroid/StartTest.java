/*
 * Robolectric test that a fresh launch opens LoginActivity, which stays open and shows the
 * expected username hint and login button text.
 */
package com.lab.hduser.VARFMSAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheLoginForm() {
        LoginActivity login = Flow.launch();
        assertFalse(login.isFinishing());
        assertEquals("Username", ((EditText) login.findViewById(R.id.editTextUsername)).getHint().toString());
        assertEquals("Login", Flow.text(login, R.id.buttonLogin));
    }
}
