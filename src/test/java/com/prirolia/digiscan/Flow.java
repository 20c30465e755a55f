package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the way from the start to the event screen, as a user takes them, against the stand-in
 * server (started here unless one runs; StubServer.start() first gives a fresh one).
 */
public final class Flow {

    /** A user of the stand-in's data file. */
    public static final String LOGIN = "scanner1";
    public static final String PASSWORD = "alpha123";

    private Flow() {
    }

    /**
     * Provisions the device with the running stand-in (started if none), launches the start and
     * returns the screen it routes to.
     */
    public static Activity start() throws Exception {
        Host.provision(StubServer.url() != null ? StubServer.url() : StubServer.start());
        Host.launch(SplashActivity.class);
        return Host.next(10);
    }

    /** Types login and password on the login screen, taps "Log in", returns the screen the app opens (or null). */
    public static Activity logIn(Activity login, String name, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return Host.next(10);
    }

    /** The zone list, after logging in as LOGIN from the start. */
    public static ZoneListActivity loggedIn() throws Exception {
        return (ZoneListActivity) logIn(start(), LOGIN, PASSWORD);
    }

    /**
     * Waits up to 30 s for the row of a generic_list screen whose title shows text (or, when text is
     * null, whose rep id is repId), taps it and returns the screen the app opens.
     */
    public static Activity pick(Activity list, String text, String repId) throws Exception {
        ListView rows = list.findViewById(R.id.genericList);
        for (int wait = 0; wait < 300; wait++, Host.idle(100))
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                TextView title = row.findViewById(R.id.adapterTitle);
                if (text != null ? text.contentEquals(title.getText()) : repId.equals(((Map<?, ?>) rows.getAdapter().getItem(i)).get("id"))) {
                    rows.performItemClick(row, i, i);
                    return Host.next(10);
                }
            }
        throw new AssertionError("no row " + (text != null ? text : "rep " + repId) + " on " + list.getClass().getSimpleName());
    }

    /**
     * The event screen after logging in, choosing the zone and the event (a pont or "All events" too)
     * and, for an event with several performances, the rep (null: all its reps), and downloading its tickets.
     */
    public static EventActivity eventScreen(String zoneLabel, String eventTitle, Integer repId) throws Exception {
        Activity screen = pick(pick(loggedIn(), zoneLabel, null), eventTitle, null);
        if (screen instanceof RepListActivity)
            screen = pick(screen, null, String.valueOf(repId == null ? 0 : repId));
        return (EventActivity) Host.next(60);
    }

    /**
     * The scan screen after eventScreen(...) and its Scan button, on a device whose user once allowed
     * the camera (with no vendor model the screen scans with the camera).
     */
    public static ScanActivity scanScreen(String zoneLabel, String eventTitle, Integer repId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        eventScreen(zoneLabel, eventTitle, repId).findViewById(R.id.btn_scan).performClick();
        return (ScanActivity) Host.next(10);
    }
}
