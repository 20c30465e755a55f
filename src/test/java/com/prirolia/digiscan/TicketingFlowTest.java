package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.prirolia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in → zone → event → performance → download → event screen, and the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TicketingFlowTest {

    /**
     * The request counts asserted below, such as requests("pa=221") == 1, are read from the log of
     * the server started here.
     */
    @Before
    public void freshServer() {
        StubServer.start();
    }

    @Test
    public void logInReachesTheZoneList() throws Exception {
        ZoneListActivity zones = Flow.loggedIn();
        assertEquals(Arrays.asList("No zone", "Main entrance", "VIP gate", "Car park"), titles(zones));
    }

    @Test
    public void wrongPasswordEmptyFieldAndUnreachableServerAreRefused() throws Exception {
        Activity login = Flow.start();
        // A wrong password reaches the server, which refuses it; logIn returns null and the
        // error_identification alert is shown.
        assertNull(Flow.logIn(login, Flow.LOGIN, "bravo456"));
        assertEquals(login.getString(R.string.error_identification), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // An empty password is refused with a toast. Only one pa=221 request is logged after the
        // two attempts, so this one never left the device.
        assertNull(Flow.logIn(login, Flow.LOGIN, ""));
        assertEquals(login.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("pa=221"));
        // With the server stopped, even the right password fails, and the alert shows
        // error_connection instead.
        StubServer.stop();
        assertNull(Flow.logIn(login, Flow.LOGIN, Flow.PASSWORD));
        assertEquals(login.getString(R.string.error_connection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void zoneListRefreshesAndItsForceToggleReachesTheServerThroughTheRepList() throws Exception {
        ZoneListActivity zones = Flow.loggedIn();
        zones.findViewById(R.id.btn_update).performClick();
        // The log-in sent the first pa=221, so a second one means the refresh button reached the
        // server.
        waitFor(() -> requests("pa=221") == 2);
        assertEquals(4, titles(zones).size());
        Menu menu = ((Toolbar) zones.findViewById(R.id.toolbar)).getMenu();
        // The force toggle is a checkable menu item. Its state shows up later as fg=1 on the
        // download request for performance 203, traced through the zone, event and performance
        // picks.
        menu.performIdentifierAction(R.id.action_force_generation, 0);
        assertTrue(menu.findItem(R.id.action_force_generation).isChecked());
        Flow.pick(Flow.pick(Flow.pick(zones, "Main entrance", null), "Theatre festival", null), null, "203");
        waitFor(() -> requests("pa=57") > 0);
        assertEquals(1, requests("id=203 jo=0 md5= offset=0 fg=1 -> status 101"));
    }

    @Test
    public void eventListOffersPontsAndAllEventsWithTheirImages() throws Exception {
        Activity events = Flow.pick(Flow.loggedIn(), "Main entrance", null);
        // Six rows: the "Passes" and "Events" section headers, plus four pickable entries. Row 5,
        // Theatre festival, reports 3 performances.
        waitFor(() -> titles(events).size() == 6);
        assertEquals(Arrays.asList("Passes", "Festival pass", "Events", "All events", "Spring concert", "Theatre festival"), titles(events));
        ListView list = events.findViewById(R.id.genericList);
        assertEquals("3", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.adapterNbRep)).getText().toString());
        // getChildAt uses the row actually laid out, whose icon loads asynchronously. So the test
        // polls until its bitmap matches the server's pass.png pixel for pixel.
        ImageView passIcon = list.getChildAt(1).findViewById(R.id.adapterIcon);
        waitFor(() -> ((BitmapDrawable) passIcon.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile("stubs/server/pass.png")));

        Flow.pick(events, "Festival pass", null);
        EventActivity pass = (EventActivity) Host.next(60);
        waitText(pass, R.id.CountTotalPersons, "72");
        assertEquals("Festival pass", text(pass, R.id.title));
        Flow.pick(events, "All events", null);
        EventActivity all = (EventActivity) Host.next(60);
        waitText(all, R.id.CountTotalPersons, "101");
    }

    @Test
    public void performanceOfAnEventWithSeveral() throws Exception {
        Activity reps = Flow.pick(Flow.pick(Flow.loggedIn(), "Main entrance", null), "Theatre festival", null);
        ListView list = reps.findViewById(R.id.genericList);
        assertEquals(4, list.getAdapter().getCount());
        // Theatre festival's four rows are the allreps entry first, then its three performances.
        assertEquals(reps.getString(R.string.allreps), ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.adapterDates)).getText().toString());
        Flow.pick(reps, null, "202");
        EventActivity event = (EventActivity) Host.next(60);
        waitText(event, R.id.CountTotalPersons, "24");
        assertTrue(requests("zo=1 id=202 jo=0") > 0);
    }

    @Test
    public void downloadShowsProgressAndResumesByItselfAfterACut() throws Exception {
        // The server cuts the next file it sends at 3000, and the app must resume from that offset
        // by itself. One "resume from 3000" request is expected.
        StubServer.cutNextFile(3000);
        Activity download = Flow.pick(Flow.pick(Flow.loggedIn(), "Main entrance", null), "Festival pass", null);
        List<String> shown = new ArrayList<>();
        ((TextView) download.findViewById(R.id.tv_progress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        assertTrue(Host.next(60) instanceof EventDownloadActivity);
        assertTrue(shown.contains(download.getString(R.string.downloading_tickets)));
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .startsWith(download.getString(R.string.download_interrupted)));
        EventActivity event = (EventActivity) Host.next(60);
        waitText(event, R.id.CountTotalPersons, "72");
        assertEquals(1, requests("resume from 3000"));
    }

    @Test
    public void cancelledDownloadAndResumeOnRequest() throws Exception {
        Activity events = Flow.pick(Flow.loggedIn(), "Main entrance", null);
        Activity download = Flow.pick(events, "Spring concert", null);
        // Cancel finishes the download screen, and no event screen follows.
        download.findViewById(R.id.btn_cancel).performClick();
        assertTrue(download.isFinishing());
        assertNull(Host.next(5));

        // The second download is cut at 2000. The alert is answered with its negative button, so
        // no event screen opens. The third pick offers the recovery dialog, and its positive
        // button resumes from 2000.
        StubServer.cutNextFile(2000);
        Flow.pick(events, "Spring concert", null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(Host.next(10));
        Flow.pick(events, "Spring concert", null);
        AlertDialog recovery = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(events.getString(R.string.download_recovery_message), shadowOf(recovery).getMessage());
        recovery.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EventActivity event = (EventActivity) Host.next(60);
        waitText(event, R.id.CountTotalPersons, "29");
        assertEquals(1, requests("resume from 2000"));
    }

    @Test
    public void eventScreenCountsZoneAndScan() throws Exception {
        EventActivity event = Flow.eventScreen("VIP gate", "Spring concert", null);
        // On VIP gate (zone 2) the 29 tickets split into 3 scanned and 26 remaining.
        waitText(event, R.id.CountTotalPersons, "29");
        assertEquals(Arrays.asList("3", "26", "Zone 2 : VIP gate"),
                Arrays.asList(text(event, R.id.CountScannedPersons), text(event, R.id.CountRemainingPersons), text(event, R.id.zone)));
        event.findViewById(R.id.btn_scan).performClick();
        // getNextStartedActivity reads the recorded intent directly, without waiting for the scan
        // screen to start.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void startOfAProvisionedDeviceRoutesToZoneListThenToTheEvent() throws Exception {
        // After log-in, a start routes to the zone list. Once an event is chosen and pa=13 has
        // reached the server, the next start goes straight to that event screen in zone 1.
        Flow.loggedIn();
        Host.launch(SplashActivity.class);
        ZoneListActivity zones = (ZoneListActivity) Host.next(10);
        Flow.pick(Flow.pick(zones, "Main entrance", null), "Spring concert", null);
        assertTrue(Host.next(60) instanceof EventActivity);
        waitFor(() -> requests("pa=13 lg=scanner1") > 0);
        Host.launch(SplashActivity.class);
        EventActivity event = (EventActivity) Host.next(10);
        waitText(event, R.id.CountTotalPersons, "29");
        assertEquals("Zone 1 : Main entrance", text(event, R.id.zone));
    }

    /**
     * Builds each row through the adapter's getView rather than the laid-out children, so rows off
     * screen are counted too. With no adapter the list is empty.
     */
    private static List<String> titles(Activity screen) {
        ListView list = screen.findViewById(R.id.genericList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.adapterTitle)).getText().toString());
        return titles;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Checks up to 300 times, with Host.idle(100) between checks (at most 30 s).
     */
    private static void waitText(Activity screen, int id, String expected) throws InterruptedException {
        for (int i = 0; i < 300 && !expected.equals(text(screen, id)); i++)
            Host.idle(100);
        assertEquals(expected, text(screen, id));
    }

    /**
     * Counts server log entries containing part as a substring. A fragment like "pa=221" therefore
     * also matches every longer entry that includes it.
     */
    private static int requests(String part) {
        return (int) StubServer.requests().stream().filter(r -> r.contains(part)).count();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any idling, so a condition already met costs no
        // time. After 300 Host.idle(100) steps the assert fails.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            Host.idle(100);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
