package com.lab.hduser.VARFMSAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lab.hduser.VARFMSAndroid.util.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void goodCredentialsKeepTheTokenAndOpenHome() {
        AdminHomeActivity home = Flow.logIn();
        LoginPrefs prefs = new LoginPrefs();
        assertTrue(prefs.isLoggedIn());
        assertFalse(prefs.getToken().isEmpty());
        assertEquals("staff", prefs.getUsername());
    }
}
