/*
 * Drives the PMSync settings screens against the stubbed PM3. Each test checks both the result
 * line a screen shows and the state the stub ends in. Setup pairs the device, links the console to
 * it, and only then opens the settings menu from the console. Teardown ends the link, the stub and
 * the screens' progress threads, so the next test starts afresh.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.widget.EditText;

import com.prirolia.digiscan.Host;
import com.prirolia.digiscan.R;
import com.prirolia.pm3stub.Pm3Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Pm3SettingsTest {
    private Pm3Device pm3;
    private PM3TestActivity console;
    private SettingsMain main;

    @Before
    public void openSettings() throws Exception {
        pm3 = Pm3Fixture.pair();
        console = Pm3Fixture.console();
        shadowOf(console).clickMenuItem(R.id.setting);
        main = (SettingsMain) Host.next(5);
        // Fails setup early if the main settings screen did not open with Device Information
        // enabled.
        assertTrue(main.findPreference("device_info").isEnabled());
    }

    @After
    public void end() throws Exception {
        Pm3Fixture.end(pm3);
    }

    /** Taps a row of a PMSync screen and waits for the result line the device's answer gives. */
    private static String ask(Activity screen, int row, int result, String prefix) throws Exception {
        Pm3Fixture.click(screen, row);
        // The result of the wait is ignored: on timeout the current text is still returned, so a
        // missing answer shows up as a mismatch in the caller's assertEquals.
        Pm3Fixture.await(() -> Pm3Fixture.text(screen, result).startsWith(prefix), 15);
        return Pm3Fixture.text(screen, result);
    }

    @Test
    public void deviceInformationShowsWhatTheDeviceAnswers() throws Exception {
        // The expected answers follow from these stub values: battery 64 gives "64%" and one
        // stored barcode gives a count of 1; the free-memory figure is not set by this test.
        pm3.battery = 64;
        pm3.scannerType = 4;
        pm3.stored.add("A-1");
        Pm3Fixture.click(main, "device_info");
        Activity info = Host.next(5);
        int out = R.id.devinforesult;
        assertEquals("Get BT MACAddress : " + Pm3Fixture.MAC,
                ask(info, R.id.deviceinformation_tgetmacaddress, out, "Get BT MAC"));
        assertEquals("Get Battery Status : 64%", ask(info, R.id.deviceinformation_tgetbattery, out, "Get Battery"));
        assertEquals("Get Memory Available : 1024Kbytes",
                ask(info, R.id.deviceinformation_tgetfreememoryavailable, out, "Get Memory"));
        assertEquals("Scanner Type : SE4710", ask(info, R.id.deviceinformation_tgetscannertype, out, "Scanner"));
        assertEquals("Get Number Of Stored Barcodes : 1",
                ask(info, R.id.deviceinformation_tgetnumberofstoredbarcodes, out, "Get Number"));
    }

    @Test
    public void eachSettingIsSentAndARefusedOneShowsFail() throws Exception {
        Pm3Fixture.click(main, "System_setting");
        Activity sys = Host.next(5);
        assertEquals("Enable Auto Erase : Success",
                ask(sys, R.id.systemsetting_cautoerase, R.id.syssettingresult, "Enable Auto"));
        // Auto erase must set bit 0x10 of the device's beep/erase byte; the mask ignores the
        // byte's other bits.
        assertEquals(0x10, pm3.settings[Pm3Device.BEEP_ERASE] & 0x10);
        // From here the stub refuses, so button lock is expected to report Fail along with a
        // Failed! toast.
        pm3.refuse(100, 6);
        assertEquals("Enable Button Lock : Fail",
                ask(sys, R.id.systemsetting_cbuttonlock, R.id.syssettingresult, "Enable Button"));
        assertEquals("Failed!", Pm3Fixture.toast());
        Pm3Fixture.back(sys);

        Pm3Fixture.click(main, "gps_config");
        Activity gps = Host.next(5);
        assertEquals("Enable GPS Bypass :  Success", ask(gps, R.id.gpsconfig_cgpsbypass, R.id.gpsresult, "Enable"));
        assertEquals(0x02, pm3.settings[Pm3Device.GPS] & 0x02);
        Pm3Fixture.back(gps);

        Pm3Fixture.click(main, "nfc_config");
        Activity nfc = Host.next(5);
        assertEquals("Enable Auto Detect : Success", ask(nfc, R.id.nfcconfig_cautodetect, R.id.nfcresult, "Enable"));
        ((EditText) nfc.findViewById(R.id.nfcconfig_ekey)).setText("A0A1A2A3A4A5");
        ((EditText) nfc.findViewById(R.id.nfcconfig_eauth)).setText("4");
        ((EditText) nfc.findViewById(R.id.nfcconfig_eread)).setText("5");
        // Backing out of the NFC and main settings screens returns to the console, which the test
        // expects to read the next card with the key and blocks typed above.
        Pm3Fixture.back(nfc);
        Pm3Fixture.back(main);

        // the console then reads the card with that key and blocks
        Pm3Device.Tag card = new Pm3Device.Tag(4, (byte) 0x1A, (byte) 0x2B, (byte) 0x3C, (byte) 0x4D);
        // Key A equals the hex key typed, and block 5 is the read block typed, so the expected
        // Data line appears only if the console used both.
        card.keyA = new byte[]{(byte) 0xA0, (byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA4, (byte) 0xA5};
        card.blocks[5] = "PRIROLIA-0000042".getBytes();
        pm3.present(card);
        assertTrue(Pm3Fixture.await(() -> Pm3Fixture.lines(console).size() == 1, 10));
        // UID and Data are the card's bytes in lowercase hex: four bytes for the UID and sixteen
        // from block 5.
        assertEquals("Type : Mifare classic 1k\nUID : 1a2b3c4d\nData : 505249524f4c49412d30303030303432",
                Pm3Fixture.lines(console).get(0));
    }
}
