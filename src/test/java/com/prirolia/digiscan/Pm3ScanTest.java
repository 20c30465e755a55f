package com.prirolia.digiscan;

import android.content.SharedPreferences;
import android.widget.ListView;

import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.brilavik.PMSync.Pm3Fixture;
import com.prirolia.pm3stub.Pm3Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.prirolia.digiscan.ScanFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Scanning tickets with a PM3 handheld on the scan screen (scan mode "2"), the results on its display. */
@RunWith(RobolectricTestRunner.class)
public class Pm3ScanTest {
    private Pm3Device pm3;

    @After
    public void endProcess() throws Exception {
        end();
        Pm3Fixture.end(pm3);
    }

    /** The PM3 paired with the phone, the settings' scan mode "2" (Bluetooth), then the scan screen. */
    private ScanActivity pm3ScanScreen() throws Exception {
        pm3 = Pm3Fixture.pair();
        setting("scan_mode", "2");
        return scanScreen();
    }

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MACAddress", 0);
    }

    /** Waits until the PM3's display shows the message (whole: a line holds 13 characters) for code. */
    private void pm3Shows(int message, String code) throws InterruptedException {
        waitFor(() -> str(message).equals(pm3.display[0]) && code.equals(pm3.display[1]));
    }

    /** Job 7: the drawer's Bluetooth entry links the PM3; its barcode is looked up and stamped, the result goes to its display. */
    @Test
    public void pm3BarcodeIsStampedAndTheResultShownOnThePm3() throws Exception {
        ScanActivity scan = pm3ScanScreen();
        assertEquals("123456", SettingsFixture.shown(scan));
        ListView paired = SettingsFixture.drawer(scan, 2, null).findViewById(R.id.paired_devices);
        Pm3Fixture.tap(paired, "PM3\n" + Pm3Fixture.MAC);
        Host.idle(100);
        assertTrue(Pm3Fixture.await(() -> "Connected to PM3".equals(Pm3Fixture.toast()), 5));

        pm3.scan(VALID);
        pm3Shows(R.string.valid_pm, VALID);
        waitText(scan, R.id.statusDetails, str(R.string.stamps_remaining) + " 0");
        assertEquals(str(R.string.valid), text(scan, R.id.status));
        assertEquals("0", db("select nbRemaining from tickets where barcode=?", VALID));
        assertEquals("8", db("select stampAction from stamps where barcode=?", VALID));

        // leaving the screen (another event) ends the link and keeps the address for the next time
        assertTrue(SettingsFixture.drawer(scan, 1, null) instanceof ZoneListActivity);
        Host.idle(100);
        assertTrue(scan.isDestroyed());
        assertTrue(Pm3Fixture.await(() -> !pm3.linked(), 5));
        assertEquals(",MACAdress," + Pm3Fixture.MAC, saved().getString("MACAddresssave", null));
    }

    /**
     * The saved PM3 reconnects as the screen opens; each kind of result reaches its display, a
     * ticket that asks for a proof doesn't hold up the next barcode, and a card held to the PM3 is read.
     */
    @Test
    public void savedPm3ReconnectsAndShowsEachResult() throws Exception {
        saved().edit().putString("MACAddresssave", ",MACAdress," + Pm3Fixture.MAC).commit();
        ScanActivity scan = pm3ScanScreen();
        assertTrue(Pm3Fixture.await(pm3::linked, 10));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        pm3.scan(STAMPED);
        pm3Shows(R.string.stamped_pm, STAMPED);
        waitText(scan, R.id.status, str(R.string.already_stamped));
        pm3.scan(PROOF);
        pm3Shows(R.string.confirm_pm, PROOF);
        assertEquals(str(R.string.confirm2_pm), pm3.display[3]);
        waitText(scan, R.id.status, str(R.string.justif));
        pm3.scan(UNKNOWN);
        pm3Shows(R.string.unknown_pm, UNKNOWN);
        waitText(scan, R.id.instruction, str(R.string.unknown_ticket));

        pm3.present(new Pm3Device.Tag(1, (byte) 0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(pm3.received(65, 2) != null);

        // a Type A card, with the APDU of the NFC settings: it goes out by the Type A exchange
        String apdu = PMSyncMemberVariable.NFC_APDU;
        try {
            PMSyncMemberVariable.NFC_APDU = "1234";
            Pm3Device.Tag a = new Pm3Device.Tag(0xB0, (byte) 0x08, (byte) 0x11, (byte) 0x22, (byte) 0x33);
            a.apduAnswer = new byte[] {(byte) 0x90, 0x00};
            pm3.present(a);
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(pm3.received(67, 1) != null);
            assertTrue(pm3.received(68, 1) == null);
            assertTrue(ScanActivity.NFCData.endsWith("Data : 9000"));
        } finally {
            PMSyncMemberVariable.NFC_APDU = apdu;
        }
    }
}
