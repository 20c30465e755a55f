package com.prirolia.digiscan;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.preference.PreferenceManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ServiceConnection;
import android.elo.peripheral.ELOPeripheralManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewRootImpl;

import com.prirolia.digiscan.database.DatabaseTicketsManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, and no more: Android launches each activity the app starts and
 * gives it the window focus, brings back the one below when a screen finishes, and lets time pass; here the start and the tests
 * do it. Services are created and bound by
 * Robolectric itself (-Drobolectric.bindRealServices=true in the pom); started as StartedServices says.
 */
public final class Host {

    private static Object process;
    private static final Map<Field, Object> initial = new HashMap<>();
    private static final Deque<ActivityController<? extends Activity>> shown = new ArrayDeque<>();
    private static ActivityController<? extends Activity> resumed;

    private Host() {
    }

    /** Session settings, as the app reads them. */
    public static android.content.SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Session", Context.MODE_PRIVATE);
    }

    /** Launches an activity as the system does: created, started, resumed and shown. */
    public static Activity launch(Intent intent) throws ReflectiveOperationException {
        device();
        settle(false);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (resumed != null)
            resumed.pause().stop();
        resumed = Robolectric.buildActivity(cls, intent).setup();
        shown.push(resumed);
        focus();
        return resumed.get();
    }

    /**
     * As Android does once screens finished (Back, finish()): they are destroyed and, when resumeBelow,
     * the screen below the finished one comes back, with its result when it set one.
     */
    private static void settle(boolean resumeBelow) {
        Activity finished = null;
        for (Iterator<ActivityController<? extends Activity>> i = shown.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> screen = i.next();
            if (!screen.get().isFinishing() && !screen.get().isDestroyed())
                continue;
            i.remove();
            if (screen == resumed) {
                resumed = null;
                finished = screen.get();
                if (!finished.isDestroyed())
                    screen.pause();
            }
            if (!screen.get().isDestroyed())
                screen.stop().destroy();
        }
        if (resumeBelow && finished != null && !shown.isEmpty()) {
            resumed = shown.peek();
            if (shadowOf(finished).getResultIntent() != null)
                shadowOf(resumed.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            resumed.restart().resume();
            focus();
        }
    }

    /** The screen in front has the window focus. */
    private static void focus() {
        ((ShadowViewRootImpl) Shadow.extract(resumed.get().getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A provisioned device: the app has run on it once (a first run clears all settings) and its
     * server address was set.
     */
    public static void provision(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("app_version", String.valueOf(BuildConfig.VERSION_CODE)).commit();
        session().edit().putString("prirolia_url", url).commit();
    }

    /** The static fields of the app's classes as a new process has them. */
    private static void remember() throws ReflectiveOperationException {
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(file).toString().replace('/', '.');
                if (!name.matches("com\\.(prirolia\\.digiscan|brilavik|SynoLor|jalmetro)\\..*\\.class") || name.matches(".*\\.R(\\$.*)?\\.class"))
                    continue;
                for (Field field : Class.forName(name.substring(0, name.length() - 6), true, Host.class.getClassLoader()).getDeclaredFields())
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        initial.put(field, copy(field.get(null)));
                    }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object copy(Object value) {
        if (value == null || !value.getClass().isArray())
            return value;
        Object copy = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
        System.arraycopy(value, 0, copy, 0, Array.getLength(value));
        return copy;
    }

    /** The device model the host reports; an Elo device also offers its peripheral service "elo". */
    public static void model(String model) {
        ShadowBuild.setModel(model);
        if (model.contains("Elo"))
            ((ShadowContextImpl) Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext()))
                    .setSystemService("elo", new ELOPeripheralManager());
    }

    /**
     * What every device has: an id, a camera, a sound device, a media store. Each test runs the app in a new
     * process: Robolectric keeps the classes of one test for the next, so the static fields of the
     * app's classes are set back here to what they were before the app first ran.
     */
    private static void device() throws ReflectiveOperationException {
        if (process != RuntimeEnvironment.getApplication()) {
            process = RuntimeEnvironment.getApplication();
            StartedServices.endProcess();
            shown.clear();
            resumed = null;
            if (DatabaseTicketsManager.getInstance() != null)
                DatabaseTicketsManager.getInstance().close();
            if (initial.isEmpty())
                remember();
            for (Map.Entry<Field, Object> field : initial.entrySet())
                field.getKey().set(null, copy(field.getValue()));
        }
        if (Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) == null)
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5eed1e55c0ffee00");
        // a back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // every sound the app loads is playable, a quarter of a second long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // the media store of the devices the app is made for, which files a ringtone by its path
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreOfDevice());
    }

    public static Activity launch(Class<? extends Activity> cls) throws ReflectiveOperationException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Lets up to maxSeconds of the app's time pass until it starts an activity, then launches it.
     * Returns the new activity, or null when the app started none.
     */
    public static Activity next(int maxSeconds) throws Exception {
        for (int step = 0; step < maxSeconds * 10; step++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null)
                return launch(intent);
            idle(100);
        }
        return null;
    }

    /** Lets ms of the app's time pass on the main thread, and some real time for its background threads. */
    public static void idle(long ms) throws InterruptedException {
        Thread.sleep(Math.max(10, ms / 5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // a screen the app starts comes on top: the one below a finished screen stays in the back
        settle(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    /**
     * Started services as Android runs them (Robolectric only records startService/stopService): the
     * service is created if needed and held as if bound by the system, so that a later bindService gets
     * the same instance; onStartCommand comes on the main thread; stopService lets go of it, and it is
     * destroyed once no client is bound. Registered in robolectric.properties.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class StartedServices extends ShadowContextImpl {
        private static final Map<ComponentName, ServiceConnection> held = new HashMap<>();
        private static final Map<ComponentName, Service> running = new HashMap<>();
        private static int startId;

        /** The process ends: its started services go with it, their timers and the work they queued. */
        static void endProcess() throws IllegalAccessException {
            for (Service service : running.values()) {
                service.onDestroy();
                for (Field field : service.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    if (field.get(service) instanceof Handler)
                        ((Handler) field.get(service)).removeCallbacksAndMessages(null);
                }
            }
            running.clear();
            held.clear();
        }

        @Implementation
        protected ComponentName startService(Intent service) {
            ComponentName name = super.startService(service);
            ComponentName c = service.getComponent();
            if (!held.containsKey(c)) {
                held.put(c, new ServiceConnection() {
                    @Override public void onServiceConnected(ComponentName n, IBinder b) { }
                    @Override public void onServiceDisconnected(ComponentName n) { }
                });
                RuntimeEnvironment.getApplication().bindService(service, held.get(c), Context.BIND_AUTO_CREATE);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                Object bound = ReflectionHelpers.getField(shadowOf(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
                Object record = ((Map<?, ?>) ReflectionHelpers.getField(bound, "records")).get(c);
                if (record != null) {
                    running.put(c, ReflectionHelpers.getField(record, "service"));
                    running.get(c).onStartCommand(service, 0, ++startId);
                }
            });
            return name;
        }

        @Implementation
        protected boolean stopService(Intent service) {
            super.stopService(service);
            running.remove(service.getComponent());
            ServiceConnection connection = held.remove(service.getComponent());
            if (connection != null)
                RuntimeEnvironment.getApplication().unbindService(connection);
            return connection != null;
        }
    }

    /** Files each inserted media row and gives it an id; the app only inserts. */
    private static final class MediaStoreOfDevice extends ContentProvider {
        private long rows;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++rows); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
