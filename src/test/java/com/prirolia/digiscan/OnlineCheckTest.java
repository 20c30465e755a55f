package com.prirolia.digiscan;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.prirolia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prirolia.digiscan.ScanFixture.setting;
import static com.prirolia.digiscan.ScanFixture.text;
import static com.prirolia.digiscan.SyncFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online check of the scan screen (CheckOnlineTask, page 281) for tickets sold after the download; the
 * sync is off, so that they stay unknown on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineCheckTest {

    private Activity event;

    @Before
    public void eventScreen() throws Exception {
        StubServer.start();
        Host.model("RS50");
        event = Flow.eventScreen("Main entrance", "Spring concert", null);
        setting("sync", false);
        StubServer.sell("ticket|101000000031|101031|101|2|1|1|Blanc|Lea|0600010131|D 08:00:00|7:Row F 1|");
        StubServer.sell("ticket|101000000032|101032|101|2|1|1|Blanc|Max|0600010132|D 08:00:00|7:Row F 2|");
    }

    /** Job 4: with the setting on, a scanned ticket and the search's "check online" button ask the server. */
    @Test
    public void scanAndSearchCheckOnline() throws Exception {
        setting("scanCheckOnlineActive", true);
        Activity scan = scanScreen(event, false);
        assertEquals("Valid", scan(scan, "101000000031"));
        assertEquals("Blanc Lea", text(scan, R.id.name));
        search(scan, "101000000032");
        assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_check).getVisibility());
        scan.findViewById(R.id.btn_check).performClick();
        assertEquals("Valid", shown(scan, "101000000032"));
        assertEquals(2, requests("pa=281"));
    }

    /** The server's other answers: used up (stamped on another terminal), unknown to it; and no answer at all. */
    @Test
    public void usedUnknownOrUnansweredTicketsAreNotValid() throws Exception {
        setting("scanCheckOnlineActive", true);
        Activity scan = scanScreen(event, false);
        otherTerminal(8, "101000000031");
        assertEquals("Already stamped", scan(scan, "101000000031"));
        assertEquals("Not valid", scan(scan, "999999"));
        StubServer.stop();
        assertEquals("", scan(scan, "101000000032"));
        assertEquals("Unknown ticket", text(scan, R.id.instruction));
    }

    /** With the setting off, the ticket stays unknown and the search offers no check. */
    @Test
    public void settingOffAsksNothing() throws Exception {
        Activity scan = scanScreen(event, false);
        scan(scan, "101000000031");
        assertEquals("Unknown ticket", text(scan, R.id.instruction));
        search(scan, "101000000032");
        assertEquals(View.GONE, scan.findViewById(R.id.btn_check).getVisibility());
        assertEquals(0, requests("pa=281"));
    }

    /** Opens the search of the scan screen and types text into its field; returns once the search has run. */
    private static void search(Activity scan, String text) throws InterruptedException {
        scan.findViewById(R.id.action_search).performClick();
        Host.idle(100);
        EditText field = scan.findViewById(R.id.editSearch);
        field.requestFocus();
        // the field the user taps is the activity's focus (Robolectric only reports a focus set so)
        shadowOf(scan).setCurrentFocus(field);
        field.setText(text);
        waitFor(() -> scan.findViewById(R.id.msgSearch).isShown());
        assertEquals("No ticket found", text(scan, R.id.msgSearch));
    }
}
