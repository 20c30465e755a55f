/*
 * Robolectric test of the PM3 link from the app's settings. It connects through the paired-device
 * list, then checks two things: leaving the settings ends the link, and opening them again links
 * to the same device without the list. @Before pairs a Pm3Device and @After ends it, so every run
 * starts from a paired device.
 */
package com.brilavik.PMSync;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.prirolia.digiscan.Host;
import com.prirolia.digiscan.R;
import com.prirolia.digiscan.SettingsAdvancedActivity;
import com.prirolia.digiscan.SplashActivity;
import com.prirolia.pm3stub.Pm3Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Pm3ConnectTest {
    private Pm3Device pm3;

    @Before
    public void pair() {
        pm3 = Pm3Fixture.pair();
    }

    @After
    public void end() throws Exception {
        Pm3Fixture.end(pm3);
    }

    @Test
    public void connectsFromTheAdvancedSettingsThenReconnectsToTheSavedAddress() throws Exception {
        // The splash screen is started so the app goes through its start-up before the settings;
        // the screen it hands over to is not used.
        Host.launch(SplashActivity.class);
        Host.next(10);
        // a device whose configuration shows all advanced settings, the Bluetooth one among them
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("displayAllSettings", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);   // the advanced settings' camera, allowed once
        Activity advanced = Host.launch(SettingsAdvancedActivity.class);
        // The last PreferenceFragment found is kept; with none, prefs stays null and the tap below
        // fails the test.
        PreferenceFragment prefs = null;
        for (Fragment f : advanced.getFragmentManager().getFragments())
            if (f instanceof PreferenceFragment) prefs = (PreferenceFragment) f;
        Pm3Fixture.tap((ListView) prefs.getView().findViewById(android.R.id.list), prefs.findPreference("synolor"));
        SettingsMain main = (SettingsMain) Host.next(5);
        // device_info is disabled before the link and enabled once it exists, so its state is the
        // test's view of the link from the app side.
        assertFalse(main.findPreference("device_info").isEnabled());

        Pm3Fixture.click(main, "device_connect");
        Activity list = Host.next(5);
        ListView paired = list.findViewById(R.id.paired_devices);
        // Each paired entry is the device name, a newline, then its MAC.
        assertEquals("PM3\n" + Pm3Fixture.MAC, paired.getAdapter().getItem(0));
        Pm3Fixture.tap(paired, paired.getAdapter().getItem(0));
        assertTrue(list.isFinishing());
        // After Host.idle, the link, the preference and the toast are awaited one by one, as each
        // comes on its own.
        Host.idle(100);
        assertTrue(Pm3Fixture.await(pm3::linked, 5));
        assertTrue(Pm3Fixture.await(() -> main.findPreference("device_info").isEnabled(), 5));
        assertTrue(Pm3Fixture.await(() -> "Connected to PM3".equals(Pm3Fixture.toast()), 5));
        // the first link of the app's life sets the device's clock
        assertTrue(Pm3Fixture.await(() -> pm3.clock != null, 5));

        // back to the advanced settings: the link ends, the address stays
        Pm3Fixture.back(main);
        assertTrue(Pm3Fixture.await(() -> !pm3.linked(), 5));
        Pm3Fixture.tap((ListView) prefs.getView().findViewById(android.R.id.list), prefs.findPreference("synolor"));
        SettingsMain again = (SettingsMain) Host.next(5);
        // No device list is opened this time. A dialog shows while the app links to the saved
        // address, and it closes once device_info is enabled; that wait gets 20 where the others
        // get 5.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Pm3Fixture.await(() -> again.findPreference("device_info").isEnabled(), 20));
        assertTrue(pm3.linked());
        assertTrue(Pm3Fixture.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 5));
    }
}
