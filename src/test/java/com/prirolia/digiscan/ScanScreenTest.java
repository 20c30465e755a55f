/*
 * Robolectric tests that walk the scan screen through its jobs. Each test opens the screen with
 * ScanFixture's scanScreen and feeds barcodes through the camera helper or the CipherLab
 * ReaderManager. After each read the test waits for a panel text to settle. It then checks the
 * texts, the buzz pattern, rows of the local tickets, stamps, history and offline tables read
 * through db, and the counts StubServer holds. Settings written with setting before scanScreen
 * shape how the screen reacts, and dialogs are answered with SettingsFixture's dialog, press and
 * answer, which idle the main looper briefly after clicking.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.cipherlab.barcode.ReaderManager;
import com.prirolia.digiscan.utils.Utils;
import com.prirolia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.prirolia.digiscan.ScanFixture.*;
import static com.prirolia.digiscan.SettingsFixture.answer;
import static com.prirolia.digiscan.SettingsFixture.awaitDialog;
import static com.prirolia.digiscan.SettingsFixture.dialog;
import static com.prirolia.digiscan.SettingsFixture.message;
import static com.prirolia.digiscan.SettingsFixture.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen's jobs, from the start (log in, zone, event, download, Scan), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    public void endProcess() throws Exception {
        end();
    }

    /** Job 1: the camera reads tickets; the panel shows each kind with its buzz. */
    @Test
    public void cameraScanShowsEachKindOfTicket() throws Exception {
        ScanActivity scan = scanScreen();
        // Before any read, the camera panel shows its scan instruction.
        assertEquals(str(R.string.instruction_scan_camera), text(scan, R.id.msgCamera));
        camera(scan, CANCELLED);
        waitText(scan, R.id.statusCamera, str(R.string.cancelled));
        // A cancelled ticket still shows its holder's name; each buzz is read only after that
        // read's status text has appeared, so the buzz belongs to that read.
        assertEquals("Robert Hélène", text(scan, R.id.nameCamera));
        assertArrayEquals(NOT_VALID_BUZZ, buzz());
        camera(scan, VALID);
        // VALID is stamped on this read, so its remaining count drops to 0 while the status says
        // valid.
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 0");
        assertEquals(str(R.string.valid), text(scan, R.id.statusCamera));
        assertArrayEquals(VALID_BUZZ, buzz());
        camera(scan, STAMPED);
        waitText(scan, R.id.statusCamera, str(R.string.already_stamped));
        // An already stamped ticket gives the time of its stamp after the "since" text, so only
        // the prefix is checked.
        assertTrue(text(scan, R.id.statusCameraDetails).startsWith(str(R.string.since) + " "));
        assertArrayEquals(NOT_VALID_BUZZ, buzz());
        camera(scan, UNLIMITED);
        // The previous read left NOT_VALID_BUZZ, so the switch to VALID_BUZZ marks this read as
        // handled before its details are checked.
        waitFor(() -> Arrays.equals(VALID_BUZZ, buzz()));
        assertEquals(str(R.string.stamps_remaining) + " " + str(R.string.not_limited), text(scan, R.id.statusCameraDetails));
        camera(scan, PROOF);
        waitText(scan, R.id.statusCamera, str(R.string.justif));
        // A ticket needing proof shows the required document in the justification message and
        // warns with WARNING_BUZZ.
        assertEquals("Student card", text(scan, R.id.justifCameraMessage));
        assertArrayEquals(WARNING_BUZZ, buzz());
        camera(scan, UNKNOWN);
        waitText(scan, R.id.statusCamera, str(R.string.unknown_ticket));
        // A barcode the database doesn't hold is shown with the barcode itself as the name.
        assertEquals(UNKNOWN, text(scan, R.id.nameCamera));
        assertArrayEquals(NOT_VALID_BUZZ, buzz());
    }

    /** Job 1: on a CipherLab device the settings select its laser reader, which reads the ticket. */
    @Test
    public void laserReaderOfACipherLabDevice() throws Exception {
        // The model set here makes the device a CipherLab one, so the screen shows the
        // use-the-button instruction and reads through the laser reader instead of the camera.
        Host.model("RS50");
        ScanActivity scan = scanScreen();
        assertEquals(str(R.string.instruction_scan_use_button), text(scan, R.id.msgScanWithImage));
        waitFor(() -> ReaderManager.scan(VALID));
        // A laser read fills the status, statusDetails and name views, not the camera panel's
        // views.
        waitText(scan, R.id.statusDetails, str(R.string.stamps_remaining) + " 0");
        assertEquals(str(R.string.valid), text(scan, R.id.status));
        assertEquals("Simon Karine", text(scan, R.id.name));
    }

    /** Job 2: a valid ticket is stamped as it is read; unstamping asks for the security code. */
    @Test
    public void stampThenUnstampWithTheSecurityCode() throws Exception {
        // Unstamping is offered only with this authorization value;
        // unstampNeedsTheAuthorizationAndTheRightCode shows the action button hidden without it.
        setting("auth_unstamp_use", "2");
        // The setting holds the MD5 hash of the code, while the dialog at the unstamp step is
        // answered with the plain 2468.
        setting("auth_security_code", Utils.md5("2468"));
        // With no same-scan delay, the second read of VALID below is handled instead of being
        // ignored.
        setting("delayForSameScan", "0");
        ScanActivity scan = scanScreen();
        // Three persons are admitted before any read, and stamping VALID raises the count to 4.
        assertEquals("3", text(scan, R.id.countScanned));
        camera(scan, VALID);
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 0");
        assertEquals("4", text(scan, R.id.countScanned));
        assertEquals("0", db("select nbRemaining from tickets where barcode=?", VALID));
        // The stamp row and the history row carry the same action code 8.
        assertEquals("8", db("select stampAction from stamps where barcode=?", VALID));
        assertEquals("8", db("select modifAction from history where barcode=?", VALID));
        // The stamp reaches StubServer later than the local write, so the test polls the server's
        // remaining count.
        waitFor(() -> StubServer.remaining(VALID) == 0);

        camera(scan, VALID);
        waitText(scan, R.id.statusCamera, str(R.string.already_stamped));
        // A stamped ticket offers the unstamp action; tapping it asks for confirmation, then for
        // the security code.
        assertEquals(str(R.string.unstamp), text(scan, R.id.btn_action));
        tap(scan, R.id.btn_action);
        assertEquals(str(R.string.confirm_ticket_unstamp), message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        answer("2468");
        waitText(scan, R.id.statusCamera, str(R.string.unstamped));
        // Unstamping undoes each effect: the admitted count goes back to 3 and one entry is
        // available again, both locally and on the server.
        assertEquals("3", text(scan, R.id.countScanned));
        assertEquals("1", db("select nbRemaining from tickets where barcode=?", VALID));
        waitFor(() -> StubServer.remaining(VALID) == 1);
    }

    /** Job 3: the details of the ticket read, its places and prices, and its history. */
    @Test
    public void detailsShowTheTicketAndItsHistory() throws Exception {
        ScanActivity scan = scanScreen();
        camera(scan, TWO_ENTRIES);
        // TWO_ENTRIES holds two places, so one stamp leaves 1 remaining.
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 1");
        tap(scan, R.id.detailsTitle);
        // The details fragment is looked up by the tag it was added with.
        DetailsFragment details = (DetailsFragment) scan.getSupportFragmentManager().findFragmentByTag("DetailsFragment");
        View shown = details.getView();
        assertEquals("Durand Theo", text(shown, R.id.user_name));
        assertEquals(TWO_ENTRIES, text(shown, R.id.details_barcode));
        // Prices and places list one line per place, each prefixed by its number.
        assertEquals("1 - Full price\n2 - Child", text(shown, R.id.price));
        assertEquals("1 - Row B 2\n2 - Row B 3", text(shown, R.id.place));
        assertEquals("1 " + str(R.string.remaining), text(shown, R.id.remaining));
        assertEquals("Web", text(shown, R.id.canal));
        ListView history = shown.findViewById(R.id.historyList);
        assertEquals(1, history.getAdapter().getCount());
        // The single history entry is the stamp just made, credited to this terminal.
        assertTrue(text(history.getAdapter().getView(0, null, history), R.id.adapterUser)
                .startsWith(str(R.string.by) + " " + str(R.string.my_terminal)));
        shown.findViewById(R.id.btn_close).performClick();
        // Closing removes the fragment only once the looper has run, hence the idle before isAdded
        // is checked.
        Host.idle(100);
        assertFalse(details.isAdded());
    }

    /** Job 4: search by name or barcode with the valid/used filters, then pick a ticket and validate it. */
    @Test
    public void searchWithFiltersAndPickATicket() throws Exception {
        ScanActivity scan = scanScreen();
        Menu menu = ((Toolbar) scan.findViewById(R.id.toolbar)).getMenu();
        // Opening search shows the valid/used filter items in the toolbar menu.
        menu.performIdentifierAction(R.id.action_search, 0);
        assertTrue(menu.findItem(R.id.action_filter_valid).isVisible());
        EditText search = scan.getSupportActionBar().getCustomView().findViewById(R.id.editSearch);
        ListView list = scan.findViewById(android.R.id.list);
        // the field typed in has the focus (Robolectric's getCurrentFocus reports only a focus it is told)
        shadowOf(scan).setCurrentFocus(search);
        search.setText("Martin");
        // Results come after the text changes, so the list size is polled.
        waitFor(() -> shown(list).size() == 3);
        // Martinez's ticket is paired with a card at the box office: a row for each code that opens it
        assertEquals(new HashSet<>(Arrays.asList("101000000001", "101000000029", "04B1B2B3B4B5B6")), new HashSet<>(shown(list)));
        // The used filter drops one of the three Martin rows.
        menu.performIdentifierAction(R.id.action_filter_unvalid, 0);
        waitFor(() -> shown(list).size() == 2);
        // Toggling the name filter leaves "Martin" with no match, so the adapter is null and the
        // search message names the barcode case.
        menu.performIdentifierAction(R.id.action_filter_name, 0);
        waitFor(() -> list.getAdapter() == null);
        assertEquals(str(R.string.nofound_barcode), text(scan, R.id.msgSearch));
        // A partial barcode matches ten rows; the row for VALID is found by its barcode rather
        // than by position, since the order isn't asserted.
        search.setText("10100000001");
        waitFor(() -> shown(list).size() == 10);
        int row = shown(list).indexOf(VALID);
        // performItemClick needs the row's view, position and id, all taken from the adapter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        waitText(scan, R.id.btn_action, str(R.string.validate));
        // Picking a ticket leaves the search, so the filter items are hidden and the camera panel
        // shows the ticket.
        assertFalse(menu.findItem(R.id.action_filter_valid).isVisible());
        assertEquals("Simon Karine", text(scan, R.id.nameCamera));
        tap(scan, R.id.btn_action);
        // Validating asks for confirmation before stamping.
        press(AlertDialog.BUTTON_POSITIVE);
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 0");
        assertEquals("0", db("select nbRemaining from tickets where barcode=?", VALID));
    }

    /** Job 5: the stamp counters follow the stamps; the manual counter counts them and resets. */
    @Test
    public void stampCountersAndManualCounterWithItsReset() throws Exception {
        ScanActivity scan = scanScreen();
        // as the screen opens: persons admitted, persons expected (one ticket holds two places), left
        assertEquals("3 30 27", text(scan, R.id.countScanned) + " " + text(scan, R.id.countTotal) + " " + text(scan, R.id.countRemaining));
        camera(scan, VALID);
        waitText(scan, R.id.countScanned, "4");
        camera(scan, UNLIMITED);
        // The manual counter counts both stamps, VALID and UNLIMITED, while the admitted count
        // stays at 4 after the unlimited ticket.
        waitText(scan, R.id.countManual, "2");
        assertEquals("4", text(scan, R.id.countScanned));

        ((ViewPager) scan.findViewById(R.id.pagerCounters)).setCurrentItem(1);
        Host.idle(500);
        tap(scan, R.id.btn_reset);
        assertEquals(str(R.string.confirm_reset_counter), message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        // Once the reset is confirmed, the manual counter is back to 0.
        assertEquals("0", text(scan, R.id.countManual));
    }

    /** Job 6: the drawer shows who is logged in on which terminal; disconnect leads back to log in. */
    @Test
    public void drawerHeaderAndDisconnect() throws Exception {
        ScanActivity scan = scanScreen();
        DrawerLayout drawer = scan.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, and the idle lets the header fill before it is read.
        drawer.openDrawer(scan.findViewById(R.id.navigation_drawer), false);
        Host.idle(500);
        assertEquals(Flow.LOGIN, text(scan, R.id.nav_info_login));
        // The header shows the serial the session stored under "se".
        assertEquals(Host.session().getString("se", null), text(scan, R.id.nav_info_serial));
        // As action codes of SettingsFixture.NAV, change event, settings, authorization, legal and
        // disconnect show, while Bluetooth, cashless and current event are hidden.
        assertEquals("1345" + "6", SettingsFixture.shown(scan));
        tap(scan, R.id.layout_nav_disconnect);
        answer("");   // no security code defined yet
        // After the security code, a second dialog asks to confirm the reset.
        assertEquals(str(R.string.confirm_reset), message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming finishes the scan screen, opens the log-in screen within a second and empties
        // the stored log-in.
        assertTrue(scan.isFinishing());
        assertTrue(Host.next(1) instanceof LoginActivity);
        assertEquals("", Host.session().getString("lg", null));
    }

    /**
     * The same barcode again within delayForSameScan is ignored; after it, a second stamp within
     * delayFor2Stamps asks first, naming the terminal of the last stamp, and cancelling leaves the
     * ticket as it was.
     */
    @Test
    public void sameScanDelayThenTwoStampsDelayAsks() throws Exception {
        // A same-scan delay of 2 ignores a repeat read within it, and the 2-stamp delay of 1500 is
        // wide enough to cover every later read in this test.
        setting("delayForSameScan", "2");
        setting("delayFor2Stamps", "1500");
        // The agent is stored before the screen opens, so the confirmation below names it beside
        // "my terminal".
        Host.session().edit().putString("agent", "Gate_9_crew").commit();   // the agent name the log-in screen shows
        ScanActivity scan = scanScreen();
        camera(scan, TWO_ENTRIES);
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 1");
        // This is the latest dialog before the repeat read; finding the same object after it shows
        // the repeat opened no dialog, and the stamps table still holds one row.
        AlertDialog before = dialog();
        camera(scan, TWO_ENTRIES);
        Host.idle(1000);
        assertSame(before, dialog());
        assertEquals("1", db("select count(*) from stamps where barcode=?", TWO_ENTRIES));

        // Real time passes here, not looper time, so the next read falls outside the same-scan
        // delay.
        Thread.sleep(2000);
        camera(scan, TWO_ENTRIES);
        String asked = message(awaitDialog(10));
        assertTrue(asked.startsWith(str(R.string.confirm_ticket_compost)));
        assertTrue(asked.contains(str(R.string.my_terminal) + " (Gate_9_crew)"));
        assertArrayEquals(WARNING_BUZZ, buzz());
        // Cancelling the confirmation leaves the remaining count at 1.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1", db("select nbRemaining from tickets where barcode=?", TWO_ENTRIES));
        camera(scan, TWO_ENTRIES);
        awaitDialog(10);
        // Reading again asks again, and confirming stamps the second entry.
        press(AlertDialog.BUTTON_POSITIVE);
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 0");
        camera(scan, "101000000004");   // stamped today at the box office
        // A ticket last stamped elsewhere names the other terminal with its source in brackets.
        assertTrue(message(awaitDialog(10)).contains(str(R.string.other_terminal) + " (Box office)"));
    }

    /** With the show-time check on, a ticket of a performance that is not running asks before it is stamped. */
    @Test
    public void showTimeCheckAsksOutsideThePerformance() throws Exception {
        setting("scanCheckShowTimeActive", true);
        // Opens the screen on the named zone and event with the three-argument form of scanScreen.
        ScanActivity scan = scanScreen("Main entrance", "Theatre festival", 202);
        camera(scan, "202000000001");
        // The show-time question comes before any stamp; cancelling leaves 1 remaining, and a
        // second read that is confirmed stamps it to 0.
        assertTrue(message(awaitDialog(10)).startsWith(str(R.string.confirm_ticket_show_time)));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1", db("select nbRemaining from tickets where barcode=?", "202000000001"));
        camera(scan, "202000000001");
        awaitDialog(10);
        press(AlertDialog.BUTTON_POSITIVE);
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 0");
    }

    /** Unstamping is offered only when the authorization allows it, and a wrong security code is refused. */
    @Test
    public void unstampNeedsTheAuthorizationAndTheRightCode() throws Exception {
        ScanActivity scan = scanScreen();
        camera(scan, STAMPED);
        waitText(scan, R.id.statusCamera, str(R.string.already_stamped));
        // Without the unstamp authorization, the action button isn't shown for a stamped ticket.
        assertFalse(scan.findViewById(R.id.btn_action).isShown());

        setting("auth_unstamp_use", "2");
        setting("auth_security_code", Utils.md5("2468"));
        camera(scan, STAMPED);
        // The new settings take effect on the next read, which shows the action button.
        waitFor(() -> scan.findViewById(R.id.btn_action).isShown());
        tap(scan, R.id.btn_action);
        press(AlertDialog.BUTTON_POSITIVE);
        // 1357 doesn't match the stored hash of 2468, so an error dialog shows.
        answer("1357");
        assertEquals(str(R.string.error_security_code), message(dialog()));
        press(AlertDialog.BUTTON_POSITIVE);
        Host.idle(500);
        // The refusal changes nothing: the status stays, the ticket keeps 0 remaining and no stamp
        // row is written for it.
        assertEquals(str(R.string.already_stamped), text(scan, R.id.statusCamera));
        assertEquals("0", db("select nbRemaining from tickets where barcode=?", STAMPED));
        assertNull(db("select _id from stamps where barcode=?", STAMPED));
    }

    /** A pass unknown here, read while the server can't be reached, is stamped offline, once. */
    @Test
    public void offlinePassIsStampedOnceWhileTheServerIsUnreachable() throws Exception {
        setting("scanCheckOnlineActive", true);
        setting("scanCheckOfflinePMPActive", true);
        setting("delayForSameScan", "0");
        ScanActivity scan = scanScreen();
        // The server is stopped only after the screen has opened, so only the read below finds it
        // unreachable.
        StubServer.stop();
        camera(scan, "PMP200000042");
        waitText(scan, R.id.statusCameraDetails, str(R.string.stamps_remaining) + " 0");
        // The offline pass is recorded in the offline table with 0 remaining, plus a stamp row
        // with action 8.
        assertEquals("0", db("select nbRemaining from offline where barcode=?", "PMP200000042"));
        assertEquals("8", db("select stampAction from stamps where barcode=?", "PMP200000042"));
        // With no same-scan delay, the second read is handled and finds the pass already stamped.
        camera(scan, "PMP200000042");
        waitText(scan, R.id.statusCamera, str(R.string.already_stamped));
    }

    /** The barcodes the search list shows. */
    private static List<String> shown(ListView list) {
        List<String> barcodes = new ArrayList<>();
        // The loop ends at once when the adapter is null, as after a search with no match, giving
        // an empty list; each row's view is built from the adapter to read its barcode text.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            barcodes.add(text(list.getAdapter().getView(i, null, list), R.id.adapterBarcode));
        return barcodes;
    }
}
