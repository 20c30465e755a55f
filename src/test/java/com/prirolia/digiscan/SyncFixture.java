package com.prirolia.digiscan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.cipherlab.barcode.ReaderManager;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.utils.Utils;
import com.prirolia.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static com.prirolia.digiscan.ScanFixture.setting;
import static com.prirolia.digiscan.ScanFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the sync, ping and online check tests share: the server going down and back, another terminal, the totem's reader. */
final class SyncFixture {

    private SyncFixture() {
    }

    /** The event screen's Scan button, with the totem screen on or off: the scan screen it opens, once its sync runs. */
    static Activity scanScreen(Activity event, boolean totem) throws Exception {
        setting("totemScanScreen", totem);
        event.findViewById(R.id.btn_scan).performClick();
        Activity screen = Host.next(5);
        assertEquals(totem ? ScanTotemActivity.class : ScanActivity.class, screen.getClass());
        Host.idle(500);
        return screen;
    }

    /** The laser reader reads code; returns the status the scan screen shows once the app has handled it. */
    static String scan(Activity screen, String code) throws InterruptedException {
        assertTrue("reader armed for " + code, ReaderManager.scan(code));
        return shown(screen, code);
    }

    /** The status the scan screen shows once it shows code and its tasks are done. */
    static String shown(Activity screen, String code) throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int ticket = screen instanceof ScanTotemActivity ? R.id.ticket : R.id.barcode;
        waitFor(() -> tasks.getActiveCount() == 0 && code.equals(text(screen, ticket)));
        return text(screen, R.id.status);
    }

    /** The Home key: the app's screen is stopped. */
    static Activity home() throws ReflectiveOperationException {
        return Host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("android", Activity.class.getName()));
    }

    /** Home, then back to the app's screen from the recent apps: it is stopped and started again. */
    static void awayAndBack() throws Exception {
        home().finish();
        Host.idle(100);
    }

    /** The server comes back at its address; with password, scanner1's password was changed there meanwhile. */
    static void serverBack(String password) throws Exception {
        int port = new URL(Host.session().getString("prirolia_url", "")).getPort();
        if (password != null) {
            Path data = Files.createTempFile("stubserver", ".txt");
            Path given = Paths.get("stubs/server/stubserver-data.txt");
            Files.write(data, new String(Files.readAllBytes(given), StandardCharsets.UTF_8)
                    .replace("user|scanner1|" + Flow.PASSWORD, "user|scanner1|" + password).getBytes(StandardCharsets.UTF_8));
            System.setProperty("digiscan.server.data", data.toString());
        }
        try {
            StubServer.start(port);
        } finally {
            System.clearProperty("digiscan.server.data");
        }
    }

    /** scanner2, logged in on a second device, sends a stamp (action 8) or an unstamp (16) of barcode (rep 101). */
    static void otherTerminal(int action, String barcode) throws Exception {
        String entry = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + barcode + ":2:101";
        String body = "d={\"pa\":61,\"lg\":\"scanner2\",\"pw\":\"" + Utils.md5("bravo456") + "\",\"se\":\"AN2\",\""
                + (action == 8 ? "cl" : "dl") + "\":\"" + entry + "\"}";
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() == 200 && new String(c.getInputStream().readAllBytes()).equals("1\n"));
    }

    /** Entries left on the device for a ticket. */
    static int remaining(String barcode) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Ticket.Tickets.TICKET_CONTENT_URI,
                new String[] {"nbRemaining"}, "barcode=?", new String[] {barcode}, null)) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Stamps kept on the device, still to be sent. */
    static int pending() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Ticket.Tickets.STAMP_CONTENT_URI,
                null, "isStamping=0", null, null)) {
            return c.getCount();
        }
    }

    /** Rows of the app's log kept on the device, still to be sent. */
    static int logRows() {
        try (Cursor c = DatabaseTicketsManager.getInstance().getReadableDatabase().rawQuery("select _id from log", null)) {
            return c.getCount();
        }
    }

    static int requests(String part) {
        return (int) StubServer.requests().stream().filter(r -> r.contains(part)).count();
    }

    static boolean connected() {
        return Host.session().getBoolean("isConnected", true);
    }

    /** Lets up to 40 s of the device's real time pass until condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int wait = 0; wait < 400 && !met; wait++) {
            Host.idle(500);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }
}
