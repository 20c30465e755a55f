package com.prirolia.digiscan;

import android.view.View;

import com.prirolia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.prirolia.digiscan.SettingsFixture.awaitDialog;
import static com.prirolia.digiscan.SettingsFixture.message;
import static com.prirolia.digiscan.SyncFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ping and push messages (PingService, bound by every screen) on the zone list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {

    private ZoneListActivity zones;

    @Before
    public void zoneList() throws Exception {
        StubServer.start();
        zones = Flow.loggedIn();
        waitFor(() -> requests("pa=13 lg=scanner1") == 1);
    }

    /** Job 3: a notification of the server shows at the next ping (the screen comes back to the front); the log rows go with it. */
    @Test
    public void serverNotificationReachesTheUserAndTheLogRowsGoUp() throws Exception {
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.matches("pa=13 .* -> [1-9]\\d* log rows, 0 notifications")));
        assertEquals(0, logRows());
        StubServer.push("Gate change", "VIP guests use door B");
        awayAndBack();
        waitFor(() -> requests("pa=13 lg=scanner1") == 2);
        assertEquals("You have 1 new notification :\n\nGate change : VIP guests use door B", message(awaitDialog(5)));
    }

    /** The warning icon and the Session's isConnected follow a server that stops answering and comes back; its notifications then, numbered. */
    @Test
    public void warningIconFollowsTheServer() throws Exception {
        StubServer.stop();
        awayAndBack();
        waitFor(() -> !connected());
        assertEquals(View.VISIBLE, zones.findViewById(R.id.window_warning).getVisibility());
        serverBack(null);
        StubServer.push("Gate change", "VIP guests use door B");
        StubServer.push("Bar", "Closes at 23:00");
        awayAndBack();
        waitFor(() -> connected());
        assertEquals(View.GONE, zones.findViewById(R.id.window_warning).getVisibility());
        assertEquals("You have 2 new notifications :\n\n1) Gate change : VIP guests use door B\n2) Bar : Closes at 23:00", message(awaitDialog(1)));
    }
}
