/*
 * Runs each barcode engine a PM3 can report (indexes 1 to 4, named in ENGINE) through the scan
 * settings screens. For each it checks what the device received or stored, the result line each
 * send writes, and what the screens show when opened again. @Before pairs the device and opens the
 * console. scanSettings sets the reported engine, opens SettingsMain from the console menu only on
 * its first call in a test, and goes into the barcode settings from there, so each loop must back
 * out of every screen it opened before calling it again. pm3.refuse makes the device reject a
 * command, which the last test uses for the Fail paths.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.PMSync.BarcodeScan.CheckableListItem;
import com.brilavik.PMSync.MemberVariable.PMSyncMemberVariable;
import com.prirolia.digiscan.Host;
import com.prirolia.digiscan.R;
import com.prirolia.pm3stub.Pm3Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The barcode engine settings, reached from the PM3 settings menu, for each engine a PM3 can carry. */
@RunWith(RobolectricTestRunner.class)
public class Pm3EngineTest {
    /**
     * Index 0 is blank so an engine number indexes these arrays directly; the name is the prefix
     * of the symbology result, e.g. engine 3 gives SE655 Enable Symbologies Success.
     */
    private static final String[] ENGINE = {"", "N4313", "SE965", "SE655", "SE4710"};
    /**
     * With the same indexing, these are the send button and the result line of the symbology
     * detail screen, which differ by engine.
     */
    private static final int[] DETAIL_SET = {0, R.id.n4313_detail, R.id.se965_detail, R.id.se655_detail, R.id.se4710_detail};
    private static final int[] DETAIL_RESULT = {0, R.id.n4313_detailresult, R.id.se965_detailresult,
            R.id.se655_detailresult, R.id.se4710_detailresult};
    /** The option rows of Scan_Options that some engines hide. */
    private static final int[] ENGINE_ROWS = {R.id.scanoptions_tlenearsecuritylevel, R.id.scanoptions_tinverse1d,
            R.id.scanoptions_cpicklistmode, R.id.scanoptions_tscanangle, R.id.scanoptions_cadaptivescanning,
            R.id.scanoptions_tredundancylevel, R.id.scanoptions_tsecuritylevel, R.id.systemsetting_tn4313powersavemode,
            R.id.systemsetting_tse965powersavemode, R.id.scanoptions_tn4313powersavetimeout,
            R.id.scanoptions_tse965powersavetimeout, R.id.scanoptions_tse4710powersavetimeout};

    /**
     * main is null in each new test instance and is cached by scanSettings after its first call.
     */
    private Pm3Device pm3;
    private PM3TestActivity console;
    private SettingsMain main;

    @Before
    public void link() throws Exception {
        pm3 = Pm3Fixture.pair();
        console = Pm3Fixture.console();
    }

    @After
    public void end() throws Exception {
        Pm3Fixture.end(pm3);
    }

    /** The scan settings menu, for the engine the device reports. */
    private Activity scanSettings(int engine) throws Exception {
        // The engine is set on the device before the screens open, so the screens opened next are
        // for that engine.
        pm3.scannerType = engine;
        // After the first call the same SettingsMain is reused, so the caller must be back on it
        // before calling again.
        if (main == null) {
            shadowOf(console).clickMenuItem(R.id.setting);
            main = (SettingsMain) Host.next(5);
        }
        Pm3Fixture.click(main, "barcodescan_option");
        return Host.next(5);
    }

    private static Activity open(Activity screen, int row) throws Exception {
        Pm3Fixture.click(screen, row);
        return Host.next(5);
    }

    /**
     * Linear search by the row's displayed name; an unknown name fails the test with an
     * AssertionError carrying that name.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((CheckableListItem) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        throw new AssertionError(name);
    }

    /** Ticks the checkbox of a symbology's row. */
    private static void tick(ListView list, String name) {
        // The row view comes from the adapter, not from the list's laid-out children, so rows off
        // screen can be ticked too.
        list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.check_enable).performClick();
    }

    /**
     * Names of checked items in adapter order, so an expected list must follow the list's order.
     */
    private static List<String> ticked(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckableListItem item = (CheckableListItem) list.getAdapter().getItem(i);
            if (item.getCheck()) names.add(item.getName());
        }
        return names;
    }

    /** Taps a row and waits for the result line to change. */
    private static String result(Activity screen, int resultId, Runnable tap) throws Exception {
        TextView result = screen.findViewById(resultId);
        // The text before the tap is the baseline; if a send writes the same text as before, the
        // wait cannot see the change.
        String before = result.getText().toString();
        tap.run();
        // The wait's outcome is ignored: if nothing changes, the old text is returned and the
        // caller's assertEquals fails on it.
        Pm3Fixture.await(() -> !result.getText().toString().equals(before), 30);
        return result.getText().toString();
    }

    private static String set(Activity screen, int button, int resultId) throws Exception {
        return result(screen, resultId, () -> Pm3Fixture.click(screen, button));
    }

    /** Picks an entry of the choice dialog a row opens. */
    private static String choose(Activity options, int row, int item) throws Exception {
        return result(options, R.id.scanoptionresult, () -> {
            Pm3Fixture.click(options, row);
            ListView l = ShadowAlertDialog.getLatestAlertDialog().getListView();
            // Clicks the entry at position item as the dialog's list would, e.g. item 4 of the
            // trigger timeout dialog gives Set Trigger Timeout 5.
            l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
        });
    }

    /** The entry a choice dialog opens on. */
    private static int choice(Activity screen, int row) {
        Pm3Fixture.click(screen, row);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        int at = d.getListView().getCheckedItemPosition();
        // Dismissed so the next click opens a new dialog and getLatestAlertDialog returns that
        // one.
        d.dismiss();
        return at;
    }

    private static String text(Activity screen, int id) {
        return Pm3Fixture.text(screen, id);
    }

    /**
     * Only sets the field; nothing is sent until a button is clicked.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean checked(Activity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    @Test
    public void enablesTheSymbologiesOfTheEngineTheDeviceReports() throws Exception {
        // The N4313 lists CODE128 without the space the other engines use, so names are given per
        // engine.
        String[] code128 = {"", "CODE128", "CODE 128", "CODE 128", "CODE 128"};
        for (int engine = 1; engine <= 4; engine++) {
            Activity scan = scanSettings(engine);
            Activity sym = open(scan, R.id.scansetting_tsymbologies);
            ListView list = sym.findViewById(R.id.list_symbologies);
            // Everything is disabled first, so only the ticked rows are sent and symbologies0
            // holds the CODE128 bit alone.
            Pm3Fixture.click(sym, R.id.btn_disable_all);
            tick(list, code128[engine]);
            // Only engine 4 also gets QR CODE, whose bit goes to the second word, symbologies1;
            // for the other engines that word stays 0.
            if (engine == 4) tick(list, "QR CODE");
            assertEquals(ENGINE[engine] + " Enable Symbologies Success", set(sym, R.id.scan_symbology, R.id.symbologyresult));
            assertEquals(PMSyncMemberVariable.CODE128, pm3.symbologies0);
            assertEquals(engine == 4 ? PMSyncMemberVariable.QRCODE : 0, pm3.symbologies1);
            Pm3Fixture.back(sym);

            Activity again = open(scan, R.id.scansetting_tsymbologies);
            // Reopening reads the ticks back in list order: CODE 128 before QR CODE.
            assertEquals(engine == 4 ? Arrays.asList("CODE 128", "QR CODE") : Arrays.asList(code128[engine]),
                    ticked((ListView) again.findViewById(R.id.list_symbologies)));
            // Two backs return to SettingsMain for the next scanSettings call.
            Pm3Fixture.back(again);
            Pm3Fixture.back(scan);
        }
    }

    @Test
    public void setsTheDetailOptionsOfASymbology() throws Exception {
        String[] code39 = {"", "CODE39", "CODE 39", "CODE 39", "CODE 39"};
        for (int engine = 1; engine <= 4; engine++) {
            Activity scan = scanSettings(engine);
            Activity sym = open(scan, R.id.scansetting_tsymbologies);
            ListView list = sym.findViewById(R.id.list_symbologies);
            // Tapping the row itself, not its checkbox, opens that symbology's detail screen.
            Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, code39[engine])));
            Activity detail = Host.next(5);
            // The N4313 CODE39 screen has a different set of boxes; in both layouts the box
            // clicked is the first of the five flags, hence the 1 right after the lengths.
            int flag = engine == 1 ? R.id.detail_code39_csendstartandstopcharacter : R.id.detail_code39_cconvertcode39tocode32;
            type(detail, R.id.edit_barcode_id, "C");
            type(detail, R.id.edit_length_min, "4");
            type(detail, R.id.edit_length_max, "20");
            // Only the N4313 has a redundancy field, which becomes the second byte sent: C, 3, 4,
            // 20 for engine 1 against C, 4, 20 for the others.
            if (engine == 1) type(detail, R.id.edit_redundancy, "3");
            Pm3Fixture.click(detail, flag);
            assertEquals("CODE39 Detail Setting Success", set(detail, DETAIL_SET[engine], DETAIL_RESULT[engine]));
            // ID character, [redundancy,] min and max length, then the five CODE39 flags
            byte[] sent = engine == 1 ? new byte[]{'C', 3, 4, 20, 1, 0, 0, 0, 0} : new byte[]{'C', 4, 20, 1, 0, 0, 0, 0};
            assertArrayEquals(sent, pm3.symbologyOptions.get((int) PMSyncMemberVariable.SYMID_CODE39));
            Pm3Fixture.back(detail);

            Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, code39[engine])));
            Activity again = Host.next(5);
            // The values come back into the fields when the screen is reopened: C/4/20.
            assertEquals("C/4/20", text(again, R.id.edit_barcode_id) + "/" + text(again, R.id.edit_length_min) + "/"
                    + text(again, R.id.edit_length_max));
            if (engine == 1) assertEquals("3", text(again, R.id.edit_redundancy));
            assertTrue(checked(again, flag));
            Pm3Fixture.back(again);
            if (engine == 1) {
                // UPC-A's addenda required, saved apart from its separator, stays ticked after another save
                Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, "UPC A")));
                Activity upca = Host.next(5);
                ((CheckBox) upca.findViewById(R.id.detail_upca_caddendarequired)).setChecked(true);
                ((CheckBox) upca.findViewById(R.id.detail_upca_csendaddendaseparator)).setChecked(false);
                assertEquals("UPCA Detail Setting Success", set(upca, DETAIL_SET[1], DETAIL_RESULT[1]));
                Pm3Fixture.back(upca);
                Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, code39[1])));
                Activity other = Host.next(5);
                assertEquals("CODE39 Detail Setting Success", set(other, DETAIL_SET[1], DETAIL_RESULT[1]));
                Pm3Fixture.back(other);
                Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, "UPC A")));
                Activity upcaAgain = Host.next(5);
                assertTrue(checked(upcaAgain, R.id.detail_upca_caddendarequired));
                assertFalse(checked(upcaAgain, R.id.detail_upca_csendaddendaseparator));
                Pm3Fixture.back(upcaAgain);
            }
            if (engine == 4) {
                // UPC-E1 with only its convert-to-UPC-A box ticked: option bytes [3] send check digit, [4] convert
                Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, "UPC E1")));
                Activity upce1 = Host.next(5);
                Pm3Fixture.click(upce1, R.id.detail_upce1_cconvertpcetoupca);
                assertEquals("UPCE1 Detail Setting Success", set(upce1, R.id.se4710_detail, R.id.se4710_detailresult));
                byte[] b = pm3.symbologyOptions.get((int) PMSyncMemberVariable.SYMID_UPCE1);
                assertEquals(0, b[3]);
                assertEquals(1, b[4]);
                Pm3Fixture.back(upce1);
            }
            Pm3Fixture.back(sym);
            Pm3Fixture.back(scan);
        }
    }

    /**
     * Resource names of the engine-specific rows currently shown, in ENGINE_ROWS order; isShown is
     * false when the row or a parent is hidden.
     */
    private static List<String> shown(Activity options) {
        List<String> rows = new ArrayList<>();
        for (int id : ENGINE_ROWS)
            if (options.findViewById(id).isShown()) rows.add(options.getResources().getResourceEntryName(id));
        return rows;
    }

    /**
     * Reads four settings bytes starting at at as a little-endian int, the loop starting at the
     * highest byte; e.g. 0x88, 0x13, 0, 0 gives 0x1388 = 5000.
     */
    private int setting(int at) {
        int v = 0;
        for (int i = 3; i >= 0; i--) v = v << 8 | (pm3.settings[at + i] & 0xff);
        return v;
    }

    @Test
    public void setsTheScanOptionsOnTheRowsTheEngineShows() throws Exception {
        // Expected shown rows per engine, in ENGINE_ROWS order; index 0 is unused.
        List<List<String>> rows = Arrays.asList(null,
                Arrays.asList("systemsetting_tn4313powersavemode", "scanoptions_tn4313powersavetimeout"),
                Arrays.asList("scanoptions_tlenearsecuritylevel", "scanoptions_tscanangle", "scanoptions_cadaptivescanning",
                        "systemsetting_tse965powersavemode", "scanoptions_tse965powersavetimeout"),
                Arrays.asList("scanoptions_tinverse1d", "systemsetting_tse965powersavemode"),
                Arrays.asList("scanoptions_tinverse1d", "scanoptions_cpicklistmode", "scanoptions_tredundancylevel",
                        "scanoptions_tsecuritylevel", "systemsetting_tse965powersavemode", "scanoptions_tse4710powersavetimeout"));
        Activity scan = null;
        // Engines 1 to 3 are only checked for their rows; options are sent for engine 4 alone.
        for (int engine = 1; engine <= 3; engine++) {
            scan = scanSettings(engine);
            Activity options = open(scan, R.id.scansetting_tscanoptions);
            assertEquals(rows.get(engine), shown(options));
            Pm3Fixture.back(options);
            Pm3Fixture.back(scan);
        }
        scan = scanSettings(4);
        Activity options = open(scan, R.id.scansetting_tscanoptions);
        assertEquals(rows.get(4), shown(options));
        int out = R.id.scanoptionresult;
        // Each click toggles a box and sends at once. The result names the new state, so Disable
        // Beep means the box was ticked before, and it is clear at the reopen check.
        assertEquals("Disable Beep :  Success", set(options, R.id.scanoptions_cbeep, out));
        assertEquals("Disable LED :  Success", set(options, R.id.scanoptions_cled, out));
        // Entry 4 of the dialog appears as 5 in the message and is stored as 5000 in the settings.
        assertEquals("Set Trigger Timeout 5 :  Success", choose(options, R.id.scanoptions_ttriggertimeout, 4));
        assertEquals("Enable Auto Scan :  Success", set(options, R.id.scanoptions_cautoscan, out));
        assertEquals("Set Terminator 3 :  Success", choose(options, R.id.scanoptions_tterminator, 3));
        type(options, R.id.scanoptions_eprefix, "PRE");
        assertEquals("Set Prefix Label PRE :  Success", set(options, R.id.prefix_scanoptions_config, out));
        // An empty suffix is still sent: the message has nothing between the two spaces, and the
        // device receives a single zero byte.
        type(options, R.id.scanoptions_esuffix, "");
        assertEquals("Set Suffix Label  :  Success", set(options, R.id.surfix_scanoptions_config, out));
        assertEquals("Enable Scanner Lock :  Success", set(options, R.id.scanoptions_cscannerlock, out));
        assertEquals("Set Security Level 2 :  Success", choose(options, R.id.scanoptions_tsecuritylevel, 2));
        assertEquals("Set Power Save Mode 1 :  Success", choose(options, R.id.systemsetting_tse965powersavemode, 1));
        // Entry 2 gives timeout 3, stored as 3.
        assertEquals("Set Power Save Timeout 3 :  Success", choose(options, R.id.scanoptions_tse4710powersavetimeout, 2));

        byte[] s = pm3.settings;
        // Options share bytes, so each check masks its bits: for LED_AUTOSCAN, 0x90 keeps two
        // bits, and 0x80 requires the upper one set and 0x10 clear.
        assertEquals(0, s[Pm3Device.BEEP_ERASE] & 0x01);
        assertEquals(0x80, s[Pm3Device.LED_AUTOSCAN] & 0x90);
        assertEquals(5000, setting(Pm3Device.TRIGGER_TIMEOUT));
        assertEquals(3, s[Pm3Device.TERMINATOR]);
        // Prefix and suffix are checked on what the device received rather than in settings.
        assertEquals("PRE", new String(pm3.received(28, 11)));
        assertArrayEquals(new byte[1], pm3.received(28, 12));
        assertEquals(1, s[Pm3Device.DISABLE_SCANNER] & 0x01);
        assertEquals(2, s[Pm3Device.SECURITY]);
        assertEquals(0, s[Pm3Device.POWER_SAVE_MODE]);
        assertEquals(3, setting(Pm3Device.POWER_SAVE_TIMEOUT));
        Pm3Fixture.back(options);

        // The reopened screen shows the sent state: the boxes, dialog positions 4 and 3, the typed
        // prefix and the empty suffix.
        Activity again = open(scan, R.id.scansetting_tscanoptions);
        assertEquals(rows.get(4), shown(again));
        assertFalse(checked(again, R.id.scanoptions_cbeep) || checked(again, R.id.scanoptions_cled));
        assertTrue(checked(again, R.id.scanoptions_cautoscan) && checked(again, R.id.scanoptions_cscannerlock));
        assertEquals(4, choice(again, R.id.scanoptions_ttriggertimeout));
        assertEquals(3, choice(again, R.id.scanoptions_tterminator));
        assertEquals("PRE", text(again, R.id.scanoptions_eprefix));
        assertEquals("", text(again, R.id.scanoptions_esuffix));
    }

    @Test
    public void syncedSettingsShowWhenTheScreensOpenAgain() throws Exception {
        pm3.scannerType = 4;
        // The value is placed on the device before the sync, so only the sync can bring it into
        // the app.
        pm3.putInt(Pm3Device.TRIGGER_TIMEOUT, 5000);
        shadowOf(console).clickMenuItem(R.id.syncsettings);
        assertEquals("Success Sync Settings!", Pm3Fixture.toast());
        Activity scan = scanSettings(4);
        Activity options = open(scan, R.id.scansetting_tscanoptions);
        // The first argument is the failure message; position 4 is the entry for 5 seconds.
        assertEquals("5 Sec", 4, choice(options, R.id.scanoptions_ttriggertimeout));
        Pm3Fixture.back(options);

        // the device's CODABAR start/stop case (block byte 332, bit 0x04 clear: lower case) stays
        // when another symbology's options are set
        Activity sym = open(scan, R.id.scansetting_tsymbologies);
        ListView list = sym.findViewById(R.id.list_symbologies);
        Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, "UPC A")));
        Activity upca = Host.next(5);
        // Saving UPC A's options is the other symbology set between the sync and the CODABAR
        // check.
        assertEquals("UPCA Detail Setting Success", set(upca, R.id.se4710_detail, R.id.se4710_detailresult));
        Pm3Fixture.back(upca);
        Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, "CODABAR")));
        Activity codabar = Host.next(5);
        // Position 1, the lower-case entry, must still be selected.
        assertEquals("Lower Case", 1, choice(codabar, R.id.detail_codabar_tupperorlower));
    }

    @Test
    public void aRefusedSettingShowsFailAndAMinimumAboveTheMaximumIsNotSent() throws Exception {
        Activity scan = scanSettings(1);
        Activity sym = open(scan, R.id.scansetting_tsymbologies);
        ListView list = sym.findViewById(R.id.list_symbologies);
        // With the enable command refused, the result reads Fail and symbologies0 keeps its 0.
        pm3.refuse(16, 1);
        assertEquals("N4313 Enable Symbologies Fail", set(sym, R.id.scan_symbology, R.id.symbologyresult));
        assertEquals(0, pm3.symbologies0);

        Pm3Fixture.tap(list, list.getAdapter().getItem(row(list, "CODE39")));
        Activity detail = Host.next(5);
        // A minimum above the maximum is not sent at all; only a toast appears, so the result line
        // is not awaited here.
        type(detail, R.id.edit_length_min, "30");
        type(detail, R.id.edit_length_max, "20");
        Pm3Fixture.click(detail, R.id.n4313_detail);
        assertEquals("Not to send command.", Pm3Fixture.toast());
        type(detail, R.id.edit_length_max, "40");
        pm3.refuse(0x12, PMSyncMemberVariable.SYMID_CODE39);
        assertEquals("CODE39 Detail Setting Fail", set(detail, R.id.n4313_detail, R.id.n4313_detailresult));
        // The refused detail command still arrives, with the minimum 30 at index 2 after the ID
        // character and redundancy, and nothing is stored.
        assertEquals(30, pm3.received(0x12, PMSyncMemberVariable.SYMID_CODE39)[2]);
        assertTrue(pm3.symbologyOptions.isEmpty());
        // An empty redundancy field gives a different failure text, which also lets result see a
        // change after the previous Fail.
        type(detail, R.id.edit_redundancy, "");
        assertEquals("N4313 DETAIL (CODE39) Fail", set(detail, R.id.n4313_detail, R.id.n4313_detailresult));
        Pm3Fixture.back(detail);
        Pm3Fixture.back(sym);

        Activity options = open(scan, R.id.scansetting_tscanoptions);
        // Beep starts ticked on this device; with the command refused, Disable Beep fails and the
        // stored bit stays 1.
        pm3.refuse(28, 1);
        assertEquals("Disable Beep :  Fail", set(options, R.id.scanoptions_cbeep, R.id.scanoptionresult));
        assertEquals(1, pm3.settings[Pm3Device.BEEP_ERASE] & 0x01);
    }
}
