package com.prirolia.digiscan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.prirolia.digiscan.database.Ticket;
import com.prirolia.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** What the drawer, settings and configuration tests share: the start, log in, a user's taps and typing. */
final class SettingsFixture {

    /** Drawer entries by action code (NavigationFragment): 1 change event ... 8 current event. */
    static final int[] NAV = {0, R.id.btn_change_event, R.id.layout_nav_bluetooth, R.id.layout_nav_settings,
            R.id.layout_nav_authorization, R.id.layout_nav_legal, R.id.layout_nav_disconnect, R.id.layout_nav_cashless,
            R.id.navEventLayout};

    private SettingsFixture() {
    }

    /** The start against a new stand-in server: returns the log-in screen. */
    static Activity start() throws Exception {
        StubServer.start();
        return Flow.start();
    }

    /** Logs in from the log-in screen as scanner1; returns the screen the app opens. */
    static Activity logIn(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.et_login)).setText("scanner1");
        ((EditText) login.findViewById(R.id.et_password)).setText("alpha123");
        login.findViewById(R.id.btn_login).performClick();
        return Host.next(10);
    }

    /** Taps drawer entry action on screen; code, when not null, is typed into the security code dialog. */
    static void tapDrawer(Activity screen, int action, String code) throws Exception {
        screen.findViewById(NAV[action]).performClick();
        if (code != null)
            answer(code);
    }

    /** Taps drawer entry action (see tapDrawer) and returns the screen it opens. */
    static Activity drawer(Activity screen, int action, String code) throws Exception {
        tapDrawer(screen, action, code);
        return Host.next(3);
    }

    /** The drawer entries shown on screen, as their action codes, e.g. "345". */
    static String shown(Activity screen) {
        StringBuilder codes = new StringBuilder();
        for (int action = 1; action < NAV.length; action++)
            if (screen.findViewById(NAV[action]).getVisibility() == View.VISIBLE)
                codes.append(action);
        return codes.toString();
    }

    /** A stamp taken while offline, waiting in the stamps table to be sent. */
    static void pendingStamp(String barcode, String rep) {
        ContentValues v = new ContentValues();
        v.put("barcode", barcode);
        v.put("repID", rep);
        v.put("stampDate", "20260101120000");
        v.put("isStamping", 0);
        v.put("stampAction", "8");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Ticket.Tickets.STAMP_CONTENT_URI, v);
    }

    static String prefs(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Lets up to maxSeconds pass until a dialog other than a progress dialog shows. */
    static AlertDialog awaitDialog(int maxSeconds) throws InterruptedException {
        for (int step = 0; step < maxSeconds * 10; step++) {
            if (dialog() != null && dialog().isShowing() && !(dialog() instanceof ProgressDialog))
                return dialog();
            Host.idle(100);
        }
        return null;
    }

    /** Lets up to maxSeconds pass until a toast shows; returns its text. */
    static String awaitToast(int maxSeconds) throws InterruptedException {
        for (int step = 0; step < maxSeconds * 10 && ShadowToast.getLatestToast() == null; step++)
            Host.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types text into the latest dialog's field and presses OK. */
    static void answer(String text) throws InterruptedException {
        AlertDialog d = dialog();
        edit(d.getWindow().getDecorView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    static void press(int button) throws InterruptedException {
        dialog().getButton(button).performClick();
        Host.idle(100);
    }

    /** Picks row index in the latest dialog's list (a list preference's choices). */
    static void choose(int index) throws InterruptedException {
        ListView list = dialog().getListView();
        list.performItemClick(null, index, list.getAdapter().getItemId(index));
        Host.idle(100);
    }

    /** The preference screen shown in a settings screen's container. */
    static PreferenceFragment screen(Activity activity, int id) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(id);
    }

    /** Taps the row of a preference in a preference screen's list. */
    static void tap(PreferenceFragment fragment, String key) throws InterruptedException {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                Host.idle(100);
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    static String summary(PreferenceFragment fragment, String key) {
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    private static EditText edit(View v) {
        if (v instanceof EditText)
            return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null)
                    return e;
            }
        return null;
    }
}
