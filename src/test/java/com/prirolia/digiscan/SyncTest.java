package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.view.View;

import com.prirolia.digiscan.database.Ticket;

import com.prirolia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.prirolia.digiscan.SettingsFixture.awaitDialog;
import static com.prirolia.digiscan.SettingsFixture.message;
import static com.prirolia.digiscan.SettingsFixture.pendingStamp;
import static com.prirolia.digiscan.SettingsFixture.press;
import static com.prirolia.digiscan.SettingsFixture.str;
import static com.prirolia.digiscan.SettingsFixture.tapDrawer;
import static com.prirolia.digiscan.ScanFixture.setting;
import static com.prirolia.digiscan.ScanFixture.text;
import static com.prirolia.digiscan.SyncFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Background sync (SynchroService) of the scan screens, against the stand-in server, on a CipherLab RS50. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Before
    public void server() {
        StubServer.start();
        Host.model("RS50");
    }

    /** Job 1 on the totem: another terminal's stamp and a ticket sold since come down; a stamp made while the server is down goes up once it is back. */
    @Test
    public void totemSyncsBothWaysAndKeepsStampsWhileTheServerIsDown() throws Exception {
        Activity totem = totemScreen();
        otherTerminal(8, "101000000007");
        StubServer.sell("ticket|101000000031|101031|101|2|1|1|Blanc|Lea|0600010131|D 08:00:00|7:Row F 1|");
        waitFor(() -> remaining("101000000007") == 0 && remaining("101000000031") == 1);
        assertEquals("Already stamped", scan(totem, "101000000007"));

        StubServer.stop();
        assertEquals("Valid", scan(totem, "101000000031"));
        waitFor(() -> !connected());
        assertEquals(1, pending());
        serverBack(null);
        waitFor(() -> pending() == 0 && connected());
        assertTrue(StubServer.stamps().get(0).matches("T\\d 8 \\d{14} 101000000031"));
    }

    /** Job 1 on the scan screen: the counters follow another terminal's stamp, the warning icon a server going down and back. */
    @Test
    public void scanScreenCountersAndWarningIconFollowTheSync() throws Exception {
        Activity scan = scanScreen(Flow.eventScreen("Main entrance", "Spring concert", null), false);
        waitFor(() -> "3".equals(text(scan, R.id.countScanned)));
        otherTerminal(8, "101000000012");
        waitFor(() -> "4".equals(text(scan, R.id.countScanned)));
        assertEquals("25", text(scan, R.id.countRemaining));
        StubServer.stop();
        waitFor(() -> scan.findViewById(R.id.window_warning).getVisibility() == View.VISIBLE);
        serverBack(null);
        waitFor(() -> scan.findViewById(R.id.window_warning).getVisibility() == View.GONE);
    }

    /** With the sync setting off nothing goes up or comes down; on again, the stamp goes up and another terminal's unstamp comes down. */
    @Test
    public void syncSettingOffHoldsBothWays() throws Exception {
        setting("sync", false);
        Activity totem = totemScreen();
        otherTerminal(16, "101000000001");
        assertEquals("Valid", scan(totem, "101000000006"));
        Thread.sleep(6000); // more than a sync period
        Host.idle(500);
        assertEquals(0, requests("pa=53") + requests("pa=61 lg=scanner1"));
        setting("sync", true);
        waitFor(() -> pending() == 0 && remaining("101000000001") == 1);
        assertEquals("Valid", scan(totem, "101000000001"));
    }

    /** Job 2: a stamp left pending (made while the server was down) goes up at the next start. */
    @Test
    public void pendingStampGoesUpAtTheNextStart() throws Exception {
        offlineStamp("101000000006");
        serverBack(null);
        Host.launch(SplashActivity.class);
        assertTrue(Host.next(10) instanceof EventActivity);
        assertEquals(0, pending());
        assertTrue(StubServer.stamps().get(0).matches("T\\d 8 \\d{14} 101000000006"));
    }

    /** Refused (the password was changed on the server), the start and then the log-in screen say so; the stamp stays pending. */
    @Test
    public void refusedPendingStampShowsThePopupAtTheStartAndBeforeLogIn() throws Exception {
        offlineStamp("101000000006");
        serverBack("charlie789");
        Host.launch(SplashActivity.class);
        assertEquals(str(R.string.popup_error_send_stamps), message(awaitDialog(10)));
        press(AlertDialog.BUTTON_POSITIVE);
        Activity again = Host.next(5);
        assertTrue(again instanceof EventActivity);
        tapDrawer(again, 6, "");
        press(AlertDialog.BUTTON_POSITIVE);
        Activity login = Host.next(2);
        assertTrue(login instanceof LoginActivity);
        assertEquals(str(R.string.popup_error_send_stamps), message(awaitDialog(10)));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
        assertEquals(1, pending());
        assertEquals(2, requests("pa=61 lg=scanner1"));
        assertTrue(StubServer.stamps().isEmpty());
    }

    /** The log-in screen's popup closed with Back instead: the user logs in with the new password, the terminal's code kept. */
    @Test
    public void refusedPendingStampPopupClosedWithBackStillLetsTheUserLogIn() throws Exception {
        offlineStamp("101000000006");
        serverBack("charlie789");
        Host.launch(SplashActivity.class);
        assertEquals(str(R.string.popup_error_send_stamps), message(awaitDialog(10)));
        press(AlertDialog.BUTTON_POSITIVE);
        tapDrawer(Host.next(5), 6, "");
        press(AlertDialog.BUTTON_POSITIVE);
        Activity login = Host.next(2);
        String se = Host.session().getString("se", "");
        awaitDialog(10).cancel();
        assertTrue(Flow.logIn(login, "scanner1", "charlie789") instanceof ZoneListActivity);
        assertEquals(se, Host.session().getString("se", ""));
    }

    /** The rows pending are sent in batches of one kind, at most 20 a request: here at the start, once logged in. */
    @Test
    public void pendingStampsGoUpInBatchesOfOneKind() throws Exception {
        Flow.loggedIn();
        for (int i = 10; i <= 30; i++)
            pendingStamp("1010000000" + i, "101");
        pendingStamp("101000000001", "101");
        ContentValues unstamp = new ContentValues();
        unstamp.put("stampAction", "16");
        RuntimeEnvironment.getApplication().getContentResolver().update(Ticket.Tickets.STAMP_CONTENT_URI, unstamp, "barcode=?", new String[] {"101000000001"});
        Host.launch(SplashActivity.class);
        assertTrue(Host.next(10) instanceof ZoneListActivity);
        assertEquals(0, pending());
        assertEquals(3, requests("pa=61 lg=scanner1"));
        assertEquals(1, requests("cl 20 entries"));
        assertEquals(1, requests("dl 1 entries"));
        assertEquals(21, StubServer.stamps().stream().filter(r -> r.contains(" 8 ")).count());
    }

    /** The event screen, then its Scan button with the totem screen on. */
    private static Activity totemScreen() throws Exception {
        return scanScreen(Flow.eventScreen("Main entrance", "Spring concert", null), true);
    }

    /** A ticket scanned on the totem while the server is down; then the Home key stops the totem and its sync. */
    private void offlineStamp(String barcode) throws Exception {
        Activity totem = totemScreen();
        StubServer.stop();
        assertEquals("Valid", scan(totem, barcode));
        home();
        assertEquals(1, pending());
    }
}
