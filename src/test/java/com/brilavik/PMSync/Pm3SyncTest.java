/*
 * Checks that the console's Sync Settings menu copies the PM3's stored settings into the app, so
 * each settings screen opens with boxes ticked and choices selected to match the device. The
 * stub's setting bytes are written before the console connects. The screens are then opened one by
 * one from the main settings screen and only read, never changed.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.widget.CheckBox;

import com.prirolia.digiscan.Host;
import com.prirolia.digiscan.R;
import com.prirolia.pm3stub.Pm3Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Pm3SyncTest {
    private Pm3Device pm3;

    @After
    public void end() throws Exception {
        Pm3Fixture.end(pm3);
    }

    private static boolean checked(Activity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    /** The entry a choice dialog opens on. */
    private static int choice(Activity screen, int row) {
        Pm3Fixture.click(screen, row);
        // getCheckedItemPosition gives the single-choice entry the dialog opened on, or -1 when
        // none is checked; dismissing the dialog makes the next call read a new one.
        int at = ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return at;
    }

    @Test
    public void syncCopiesTheDevicesSettingsIntoEachScreen() throws Exception {
        pm3 = Pm3Fixture.pair();
        // Each value here has a matching expectation below: bit 0x10 for auto erase, 0x80 for
        // button lock, volume 1000 for entry 3, GPS 0x03 for bypass with power entry 0, and NFC
        // 0x01 for auto detect left unticked.
        pm3.settings[Pm3Device.BEEP_ERASE] |= 0x10;
        pm3.settings[Pm3Device.BUTTON_LOCK] = (byte) 0x80;
        pm3.putInt(Pm3Device.BEEP_VOLUME, 1000);
        pm3.settings[Pm3Device.GPS] = 0x03;
        pm3.settings[Pm3Device.NFC] = 0x01;
        PM3TestActivity console = Pm3Fixture.console();
        shadowOf(console).clickMenuItem(R.id.syncsettings);
        // The toast is read straight after the menu click with no wait, so the sync must finish
        // within the click's handling.
        assertEquals("Success Sync Settings!", Pm3Fixture.toast());

        shadowOf(console).clickMenuItem(R.id.setting);
        SettingsMain main = (SettingsMain) Host.next(5);
        Pm3Fixture.click(main, "System_setting");
        Activity sys = Host.next(5);
        assertTrue(checked(sys, R.id.systemsetting_cautoerase));
        assertTrue(checked(sys, R.id.systemsetting_cbuttonlock));
        assertEquals(3, choice(sys, R.id.systemsetting_tbeepvolume));
        Pm3Fixture.back(sys);

        Pm3Fixture.click(main, "gps_config");
        Activity gps = Host.next(5);
        assertTrue(checked(gps, R.id.gpsconfig_cgpsbypass));
        assertEquals("Power On", 0, choice(gps, R.id.gpsconfig_tgpspower));
        Pm3Fixture.back(gps);

        Pm3Fixture.click(main, "nfc_config");
        Activity nfc = Host.next(5);
        assertFalse(checked(nfc, R.id.nfcconfig_cautodetect));
        assertEquals("Power Enabled", 0, choice(nfc, R.id.nfcconfig_tpower));
        assertEquals("Key A", 0, choice(nfc, R.id.nfcconfig_ekeytypeab));
    }
}
