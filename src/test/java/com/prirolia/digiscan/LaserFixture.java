package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.elo.peripheral.ELOPeripheralManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cipherlab.barcode.ReaderManager;
import com.prirolia.digiscan.utils.Utils;
import com.rscja.barcode.BarcodeDecoder;

import org.robolectric.RuntimeEnvironment;

import device.sdk.ScanManager;
import honeywell.hedc_usb_com.HEDCUsbCom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the laser reader tests share: a device of a model, its reader's trigger, the screens its scans reach. */
final class LaserFixture {

    /** The trigger of a device's reader: returns whether the reader delivered the code. */
    interface Laser {
        boolean scan(String code);
    }

    static final Laser CIPHERLAB = ReaderManager::scan;
    static final Laser PM80 = code -> ScanManager.scan(RuntimeEnvironment.getApplication(), code);
    static final Laser HONEYWELL = HEDCUsbCom::scan;
    static final Laser EAGLE = BarcodeDecoder::scan;

    /** Tickets of rep 101 (Spring concert, Main entrance): valid, and already stamped. */
    static final String VALID = "101000000011", OTHER_VALID = "101000000012", STAMPED = "101000000001";

    private LaserFixture() {
    }

    /** The elo system service of an Elo device, or null on other models. */
    static ELOPeripheralManager elo() {
        return (ELOPeripheralManager) RuntimeEnvironment.getApplication().getSystemService("elo");
    }

    /** The start on a device of this model, against a new stand-in server: returns the log-in screen. */
    static Activity start(String model) throws Exception {
        Host.model(model);
        return SettingsFixture.start();
    }

    /** Pulls the trigger on code; the reader must deliver it. */
    static void scan(Laser laser, String code) throws InterruptedException {
        assertTrue("not delivered: " + code, laser.scan(code));
        Host.idle(100);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * From the log-in screen: a scan fills the log-in field; the barcode-settings screen reads a
     * configuration barcode with the user's log-in, whose OK logs in. Returns the zone list.
     */
    static Activity logInByConfigurationBarcode(Activity login, Laser laser) throws Exception {
        scan(laser, Flow.LOGIN);
        assertEquals(Flow.LOGIN, text(login, R.id.et_login));
        login.findViewById(R.id.btn_settings).performClick();
        assertTrue(Host.next(3) instanceof SettingsBarcodeActivity);
        Host.idle(200);
        scan(laser, "0VERSION = 1\nLOGIN = " + Flow.LOGIN + "\nPASSWORD = " + Utils.md5(Flow.PASSWORD) + "\n");
        SettingsFixture.awaitDialog(2);
        SettingsFixture.press(AlertDialog.BUTTON_POSITIVE);
        return Host.next(10);
    }

    /** From the zone list: Main entrance, Spring concert, its download, the event screen's Scan. */
    static Activity scanScreen(Activity zones) throws Exception {
        Flow.pick(Flow.pick(zones, "Main entrance", null), "Spring concert", null);
        Host.next(60).findViewById(R.id.btn_scan).performClick();
        Activity scan = Host.next(5);
        assertTrue(String.valueOf(scan), scan instanceof ScanActivity);
        Host.idle(500);
        return scan;
    }

    /** Scans code on the scan screen; waits up to 10 s for the result panel to show it; returns its status. */
    static String lookUp(Activity scan, Laser laser, String code) throws Exception {
        scan(laser, code);
        return shown(scan, code);
    }

    /** Waits up to 10 s for the result panel to show code; returns its status. */
    static String shown(Activity scan, String code) throws Exception {
        for (int wait = 0; wait < 100; wait++) {
            Host.idle(100);
            if (scan.findViewById(R.id.status).isShown() && code.equals(text(scan, R.id.barcode)))
                break;
        }
        assertEquals(code, text(scan, R.id.barcode));
        return text(scan, R.id.status);
    }
}
