/*
 * Checks the authorization settings: a level chosen for a function is stored and summarized. The
 * security code is defined by entering it twice, and it is changed only after the old code is
 * verified.
 */
package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceFragment;

import com.prirolia.digiscan.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prirolia.digiscan.SettingsFixture.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest {

    /** Job 5: levels per function; the security code is defined, then changed once the old one is given. */
    @Test
    public void securityCodeIsDefinedThenChangedAfterTheOldOne() throws Exception {
        Activity auth = drawer(start(), 4, "");
        PreferenceFragment f = screen(auth, R.id.authorization_fragment);
        tap(f, "auth_unstamp_use");
        choose(2);
        assertEquals("2", prefs("auth_unstamp_use"));
        assertEquals(str(R.string.authorization_password) + " - " + str(R.string.unstamping_message), summary(f, "auth_unstamp_use"));

        // Defining a code asks for it twice; entries that differ give an error and leave the title
        // at define.
        tap(f, "auth_security_code");
        answer("2468");
        answer("2469");
        assertEquals(str(R.string.error_new_security_code), message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.define_security_code), f.findPreference("auth_security_code").getTitle());
        tap(f, "auth_security_code");
        answer("2468");
        answer("2468");
        assertEquals(str(R.string.change_security_code), f.findPreference("auth_security_code").getTitle());
        // The preference holds the MD5 of the code, not the code itself.
        assertEquals(Utils.md5("2468"), prefs("auth_security_code"));

        // Once a code exists, tapping asks first for the current one. A wrong one gives an error;
        // the right one is followed by the new code entered twice.
        tap(f, "auth_security_code");
        assertEquals(str(R.string.verify_security_code), String.valueOf(org.robolectric.Shadows.shadowOf(dialog()).getTitle()));
        answer("1357");
        assertEquals(str(R.string.error_security_code), message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        tap(f, "auth_security_code");
        answer("2468");
        answer("1357");
        answer("1357");
        assertEquals(Utils.md5("1357"), prefs("auth_security_code"));
    }
}
