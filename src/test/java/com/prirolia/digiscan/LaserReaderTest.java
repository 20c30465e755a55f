package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import device.sdk.ScanManager;

import static com.prirolia.digiscan.LaserFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The laser reader of each device model, from the start: log-in screen, barcode-settings screen, scan screen. */
@RunWith(RobolectricTestRunner.class)
public class LaserReaderTest {

    /**
     * CipherLab: the reader is up from the start; a scan fills the focused log-in field (trimmed) and
     * moves on to the next; a ticket is looked up.
     */
    @Test
    public void cipherLabScansFillLogInFieldsAndLookUpTickets() throws Exception {
        Activity login = start("RS35");
        scan(CIPHERLAB, " " + Flow.LOGIN + " ");
        scan(CIPHERLAB, Flow.PASSWORD);
        assertEquals(Flow.LOGIN, text(login, R.id.et_login));
        assertEquals(Flow.PASSWORD, text(login, R.id.et_password));
        login.findViewById(R.id.btn_login).performClick();
        Activity scan = scanScreen(Host.next(10));
        assertEquals(scan.getString(R.string.valid), lookUp(scan, CIPHERLAB, VALID));
    }

    /** PM80: scans through the ScanManager reach the log-in, barcode-settings and scan screens. */
    @Test
    public void pm80ScansReachEveryScreen() throws Exception {
        Activity scan = scanScreen(logInByConfigurationBarcode(start("PM80"), PM80));
        assertEquals(scan.getString(R.string.valid), lookUp(scan, PM80, VALID));
    }

    /**
     * PM80: the advanced settings set the scanner up and release it when left; the log-in screen's
     * reader is off meanwhile.
     */
    @Test
    public void pm80AdvancedSettingsSetTheScannerUp() throws Exception {
        start("PM80");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);   // the advanced settings' camera, allowed once
        int from = ScanManager.received.size();
        Host.launch(SettingsAdvancedActivity.class).finish();
        Host.idle(100);
        List<String> received = ScanManager.received.subList(from, ScanManager.received.size());
        int init = received.indexOf("APIInit");
        assertEquals(Arrays.asList("APIInit", "ResultType=0", "BeepEnable=1", "PostfixEnable=0", "PrefixEnable=0",
                "ResultAimIdEnable=0", "ResultSymIdEnable=0", "VibratorEnable=1", "TriggerEnable=1", "TriggerMode=0",
                "Terminator=1", "DecodeEnable=1", "APIDeinit"), received.subList(init, init + 13));
        assertEquals("DecodeEnable=0", received.get(init - 1));
        assertEquals("DecodeEnable=1", received.get(received.size() - 1));
    }

    /**
     * Elo with the Honeywell USB reader: scans reach every screen; the LEDs go red on a refused ticket,
     * green on a valid one.
     */
    @Test
    public void eloHoneywellScansReachEveryScreenAndLedsFollowTheResult() throws Exception {
        Activity scan = scanScreen(logInByConfigurationBarcode(start("Elo i2"), HONEYWELL));
        assertTrue(elo().mExtLed_APIs.slk);
        assertEquals(scan.getString(R.string.already_stamped), lookUp(scan, HONEYWELL, STAMPED));
        Host.idle(3000);
        assertEquals(1, elo().mExtLed_APIs.color);
        assertEquals(scan.getString(R.string.valid), lookUp(scan, HONEYWELL, VALID));
        Host.idle(3000);
        assertEquals(2, elo().mExtLed_APIs.color);
    }

    /** Eagle: scans reach every screen; a scan while the reader is off (a lookup running) is not taken. */
    @Test
    public void eagleScansReachEveryScreenOnlyWhileTheReaderIsOn() throws Exception {
        Activity scan = scanScreen(logInByConfigurationBarcode(start("Eagle 3"), EAGLE));
        EAGLE.scan(VALID);
        EAGLE.scan(OTHER_VALID);
        assertEquals(scan.getString(R.string.valid), shown(scan, VALID));
        Host.idle(3000);
        assertEquals(VALID, text(scan, R.id.barcode));
        assertEquals("1", text(scan, R.id.countManual));
    }
}
