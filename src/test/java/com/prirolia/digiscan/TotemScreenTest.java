package com.prirolia.digiscan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cipherlab.barcode.ReaderManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The totem scan screen, opened by the event screen's Scan button, with a CipherLab RS50's laser reader. */
@RunWith(RobolectricTestRunner.class)
public class TotemScreenTest {

    private EventActivity event;

    @Before
    public void eventScreenOfACipherLab() throws Exception {
        StubServer.start();
        ShadowBuild.setModel("RS50");
        event = Flow.eventScreen("Main entrance", "Spring concert", null);
    }

    /** Job 1, with the totem screen and a 3 s delay set in the advanced settings. */
    @Test
    public void validTicketIsStampedShownThenWelcomeAfterTheDelay() throws Exception {
        Activity advanced = Host.launch(SettingsAdvancedActivity.class);
        PreferenceFragment f = SettingsFixture.screen(advanced, R.id.container);
        SettingsFixture.tap(f, "totemScanScreen");
        SettingsFixture.tap(f, "delayForTotemBackToDefaultScreen");
        SettingsFixture.answer("3");
        advanced.finish();
        Activity totem = scanScreen();
        assertTrue(visible(totem, R.id.welcomeLayout));
        assertTrue(((ImageView) totem.findViewById(R.id.welcomeGif)).getDrawable() instanceof GifDrawable);

        assertEquals("Valid|Stamps remaining: 0|101000000006", scan(totem, "101000000006"));
        assertEquals(1, stamps("101000000006"));
        Host.idle(2800);
        assertFalse(visible(totem, R.id.welcomeLayout));
        Host.idle(400);
        assertTrue(visible(totem, R.id.welcomeLayout));
    }

    /** Job 2: already stamped, cancelled, unknown; the reader takes the next ticket each time. */
    @Test
    public void refusedTicketsShowWhyAndAreNotStamped() throws Exception {
        Activity totem = scanScreen();
        assertEquals("Already stamped||101000000001", scan(totem, "101000000001"));
        assertEquals("Cancelled||101000000005", scan(totem, "101000000005"));
        assertEquals("Unknown ticket||999999", scan(totem, "999999"));
        assertEquals(0, stamps("101000000001") + stamps("101000000005") + stamps("999999"));
        assertEquals("Valid|Stamps remaining: 0|101000000011", scan(totem, "101000000011"));
    }

    /** Job 3: a ticket the device lacks (sold after the download) and an unknown one go to the server. */
    @Test
    public void onlineCheckAsksTheServerForTicketsUnknownHere() throws Exception {
        prefs().putBoolean("scanCheckOnlineActive", true).commit();
        event.getContentResolver().delete(Ticket.Tickets.TICKET_CONTENT_URI, "barcode=?", new String[] {"101000000007"});
        Activity totem = scanScreen();
        assertEquals("Valid|Stamps remaining: 0|101000000007", scan(totem, "101000000007"));
        assertEquals(1, stamps("101000000007"));
        assertEquals("Not valid||999999", scan(totem, "999999"));
        assertEquals(0, stamps("999999"));
        assertEquals("Already stamped||101000000001", scan(totem, "101000000001"));
        assertEquals(2, requests("pa=281"));
        assertEquals(1, requests("cb=101000000007 cp=0 sv=2.3.6 -> status 1"));
    }

    /** Job 4: Back only returns to the welcome screen; stopped in kiosk mode, the screen starts again. */
    @Test
    public void kioskKeepsTheScreen() throws Exception {
        prefs().putBoolean("kiosk_setting", true).commit();
        Activity totem = scanScreen();
        totem.onBackPressed();
        scan(totem, "101000000001");
        totem.onBackPressed();
        assertTrue(visible(totem, R.id.welcomeLayout));
        totem.onBackPressed();
        Host.idle(100);
        assertFalse(totem.isFinishing());

        home();
        Activity again = Host.next(2);
        assertTrue(again instanceof ScanTotemActivity && again != totem && totem.isDestroyed());
        assertEquals("Cancelled||101000000005", scan(again, "101000000005"));
        prefs().putBoolean("kiosk_setting", false).commit();
        home();
        assertNull(Host.next(2));
    }

    /** Duplicate suppression (delayForSameScan, here 1 s, counted in the device's real time) after a stamp; a ticket without limit. */
    @Test
    public void sameTicketIsIgnoredForTheSameScanDelayThenAlreadyStamped() throws Exception {
        prefs().putString("delayForSameScan", "1").commit();
        Activity totem = scanScreen();
        scan(totem, "101000000006");
        assertEquals("Valid|Stamps remaining: 0|101000000006", scan(totem, "101000000006"));
        Thread.sleep(1100);
        assertEquals("Already stamped||101000000006", scan(totem, "101000000006"));
        assertEquals(1, stamps("101000000006"));

        scan(totem, "101000000010");
        Thread.sleep(1100);
        assertEquals("Valid|Stamps remaining: Unlimited|101000000010", scan(totem, "101000000010"));
        assertEquals(2, stamps("101000000010"));
    }

    /** Stamping off shows a valid ticket without stamping it; with no server answer the online check leaves it unknown. */
    @Test
    public void nothingIsStampedWithStampingOffOrNoServerAnswer() throws Exception {
        prefs().putBoolean("scanStampActive", false).putBoolean("scanCheckOnlineActive", true).commit();
        Activity totem = scanScreen();
        assertEquals("Valid|Stamps remaining: 1|101000000006", scan(totem, "101000000006"));
        StubServer.stop();
        assertEquals("Unknown ticket||999999", scan(totem, "999999"));
        assertEquals(0, stamps("101000000006"));
    }

    private static android.content.SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit();
    }

    /** The event screen's Scan button, with the totem screen on (set here unless set already). */
    private Activity scanScreen() throws Exception {
        Host.idle(100);
        if (!PreferenceManager.getDefaultSharedPreferences(event).contains("totemScanScreen"))
            prefs().putBoolean("totemScanScreen", true).commit();
        event.findViewById(R.id.btn_scan).performClick();
        Activity totem = Host.next(5);
        assertTrue(totem instanceof ScanTotemActivity);
        Host.idle(500);
        return totem;
    }

    /** The laser reader reads code (it must be armed); returns what the screen shows once the app has handled it. */
    private static String scan(Activity totem, String code) throws InterruptedException {
        assertTrue("reader armed for " + code, ReaderManager.scan(code));
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int wait = 0, still = 0; wait < 100 && still < 2; wait++) {
            Host.idle(100);
            boolean done = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && code.equals(text(totem, R.id.ticket));
            still = done ? still + 1 : 0;
        }
        return shown(totem);
    }

    private static String shown(Activity totem) {
        return text(totem, R.id.status) + "|" + text(totem, R.id.statusDetails) + "|" + text(totem, R.id.ticket);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Stamps kept on the device for a barcode, to be sent to the server. */
    private int stamps(String barcode) {
        try (Cursor c = event.getContentResolver().query(Ticket.Tickets.STAMP_CONTENT_URI, null,
                "barcode=? and stampAction=8 and isStamping=0", new String[] {barcode}, null)) {
            return c.getCount();
        }
    }

    private static int requests(String part) {
        return (int) StubServer.requests().stream().filter(r -> r.contains(part)).count();
    }

    /** The Home key: the home screen (another app's) comes on top and the app's screen is stopped. */
    private static void home() throws ReflectiveOperationException {
        Host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("android", Activity.class.getName()));
    }
}
