/*
 * Robolectric tests that drive the app's drawer across the log-in, settings, zone list,
 * authorization and legal screens, comparing what each screen shows with the expected digit
 * string. Each test builds its own state from start() in order, so a later assertion relies on
 * earlier steps of the same test. The first test sets a security code and two levels, then checks
 * the other screens against them; the second disconnects from three screens in turn; the third
 * checks the legal screen's list and web view.
 */
package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.prirolia.digiscan.SettingsFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    /** Job 1: each drawer screen shows the actions its list and the levels allow; each reaches its screen. */
    @Test
    public void drawerActionsFollowTheAuthorizationLevels() throws Exception {
        Activity login = start();
        assertEquals("345", shown(login));
        // no security code yet: an empty code opens a "password" action
        Activity auth = drawer(login, 4, "");
        PreferenceFragment levels = screen(auth, R.id.authorization_fragment);
        // The code is entered twice, once per prompt; 2468 is the code that the zone list's drawer
        // accepts later in this test.
        tap(levels, "auth_security_code");
        answer("2468");
        answer("2468");
        tap(levels, "auth_settings_access");
        choose(1);   // allowed
        tap(levels, "auth_disconnect_use");
        choose(0);   // not allowed
        assertTrue(drawer(login, 5, null) instanceof AboutActivity);

        Activity barcode = openBarcodeSettings(login);
        assertEquals("345", shown(barcode));
        Activity settings = drawer(barcode, 3, null);
        assertTrue(settings instanceof SettingsActivity);
        assertEquals("45", shown(settings));

        Activity zones = logIn(login);
        assertEquals("1345", shown(zones));
        assertTrue(drawer(zones, 1, null) instanceof ZoneListActivity);
        // 1111 differs from the 2468 set above, so the authorization screen must stay closed and
        // an error dialog must show instead.
        tapDrawer(zones, 4, "1111");
        assertEquals(str(R.string.error_security_code), message(dialog()));
        // Null means no activity was started after the wrong code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        press(AlertDialog.BUTTON_POSITIVE);
        // The same entry succeeds with the code set earlier in this test.
        assertTrue(drawer(zones, 4, "2468") instanceof AuthorizationActivity);
        assertEquals("145", shown(Host.launch(SettingsAdvancedActivity.class)));
    }

    /** Job 8: disconnect, confirmed, leads from each drawer screen back to the log-in screen. */
    @Test
    public void disconnectFromEachDrawerScreenReturnsToLogIn() throws Exception {
        Activity screen = logIn(start());
        // The trailing null gives a third round on the screen just launched without launching
        // another, so three screens are disconnected: zone list, settings, advanced settings.
        for (Class<? extends Activity> next : Arrays.asList(SettingsActivity.class, SettingsAdvancedActivity.class, null)) {
            tapDrawer(screen, 6, "");
            assertEquals(str(R.string.confirm_reset), message(dialog()));
            press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(screen.isFinishing());
            assertTrue(Host.next(1) instanceof LoginActivity);
            // After disconnect, the session's "lg" value is the empty string, not absent; the null
            // default would fail this check.
            assertEquals("", Host.session().getString("lg", null));
            if (next != null)
                screen = Host.launch(next);
        }
    }

    /** Job 6: the legal screen lists its links; one opens in the web view, Back closes it. */
    @Test
    public void legalScreenOpensItsLinks() throws Exception {
        Activity about = drawer(start(), 5, null);
        ListView links = (ListView) about.findViewById(R.id.about_list);
        assertEquals(3, links.getAdapter().getCount());
        // Position 2 is the last of the three rows; its subtitle must show the build's version
        // name.
        View version = links.getAdapter().getView(2, null, links);
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) version.findViewById(R.id.subtitle)).getText().toString());
        // Clicking row 0 must show the web view and load the legal URL string.
        links.performItemClick(null, 0, 0);
        WebView web = (WebView) about.findViewById(R.id.about_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(str(R.string.settings_about_legal_url), shadowOf(web).getLastLoadedUrl());
        // Back hides the web view (GONE) and leaves the legal screen open.
        about.onBackPressed();
        assertEquals(View.GONE, web.getVisibility());
    }

    /**
     * Grants the camera permission, taps the log-in screen's settings button and returns the
     * activity that Host.next(3) yields.
     */
    private static Activity openBarcodeSettings(Activity login) throws Exception {
        // the camera scans there on this device: its permission was granted once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login.findViewById(R.id.btn_settings).performClick();
        return Host.next(3);
    }
}
