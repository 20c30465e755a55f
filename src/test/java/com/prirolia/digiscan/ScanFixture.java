package com.prirolia.digiscan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.stubserver.StubServer;

import net.sourceforge.zbar.ImageScanner;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the scan screen tests share: the screen after the start, a barcode before the camera, the result panel. */
final class ScanFixture {

    /** Tickets of the stand-in's Spring concert (rep 101). */
    static final String VALID = "101000000011", STAMPED = "101000000001", CANCELLED = "101000000005",
            TWO_ENTRIES = "101000000008", PROOF = "101000000009", UNLIMITED = "101000000010", UNKNOWN = "999000000001";
    /** Vibration patterns of NotificationsManager's defaults: valid, not valid, warning. */
    static final long[] VALID_BUZZ = {0, 200, 100, 200, 100}, NOT_VALID_BUZZ = {0, 1000, 0},
            WARNING_BUZZ = {0, 400, 100, 400, 100, 400, 100};

    private static ScanActivity shown;

    private ScanFixture() {
    }

    /** The scan screen of the Spring concert at the main entrance (a new stand-in server), once its counters show. */
    static ScanActivity scanScreen() throws Exception {
        return scanScreen("Main entrance", "Spring concert", null);
    }

    static ScanActivity scanScreen(String zone, String event, Integer rep) throws Exception {
        StubServer.start();
        ScanActivity scan = shown = Flow.scanScreen(zone, event, rep);
        waitFor(() -> !text(scan, R.id.countTotal).equals("0"));
        return scan;
    }

    /**
     * The process ends: the scan screen goes, and with it the SynchroService it bound, whose timer
     * would otherwise post into the next test.
     */
    static void end() throws InterruptedException {
        if (shown != null && !shown.isDestroyed()) {
            shown.finish();
            Host.idle(100);
            Host.idle(100);
        }
        shown = null;
    }

    /**
     * Holds code before the camera: once the system has the preview's surface, the camera delivers a
     * frame, which the decoder reads.
     */
    static void camera(Activity scan, String code) throws Exception {
        CameraPreview preview = null;
        for (int i = 0; i < 50 && (preview = find(scan.getWindow().getDecorView(), CameraPreview.class)) == null; i++)
            Host.idle(100);
        Field wrapper = CameraPreview.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        Camera camera = ((CameraWrapper) wrapper.get(preview)).mCamera;
        if (!shadowOf(camera).isPreviewing())
            preview.showCameraPreview();
        Camera.Size size = camera.getParameters().getPreviewSize();
        ImageScanner.show(code);
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        Host.idle(100);
    }

    /** Lets time pass until the view id of screen shows expected. */
    static void waitText(Activity screen, int id, String expected) throws InterruptedException {
        waitFor(() -> expected.equals(text(screen, id)));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            Host.idle(100);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a view the user sees. */
    static void tap(Activity screen, int id) throws InterruptedException {
        View view = screen.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        Host.idle(100);
    }

    /** Sets a default setting, as the settings screens store it. */
    static void setting(String key, Object value) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        if (value instanceof Boolean)
            e.putBoolean(key, (Boolean) value);
        else
            e.putString(key, (String) value);
        e.commit();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The last vibration pattern played. */
    static long[] buzz() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    /** The first column of the first row of a query on the app's database (null when no row). */
    static String db(String sql, String... args) {
        try (Cursor c = DatabaseTicketsManager.getInstance().getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }
}
