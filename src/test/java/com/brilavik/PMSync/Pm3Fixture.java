package com.brilavik.PMSync;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.SynoLor.PMSyncService.SendCommand;
import com.prirolia.digiscan.Host;
import com.prirolia.digiscan.R;
import com.prirolia.pm3stub.Pm3Device;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the PM3 (Bluetooth on, the PM3 paired under its name and MAC address, the
 * connect permission granted) and the steps a user takes on the PMSync screens.
 */
public final class Pm3Fixture {
    public static final String MAC = "00:1B:2C:3D:4E:5F";

    private Pm3Fixture() {
    }

    /** Bluetooth on, the PM3 switched on and paired with the phone. */
    public static Pm3Device pair() {
        Pm3Device pm3 = switchOn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(pm3.device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(pm3.device)));
        return pm3;
    }

    /** Bluetooth on, the PM3 switched on, in range and not paired yet. */
    public static Pm3Device switchOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("PM3");
        return new Pm3Device(device);
    }

    /** What the Bluetooth stack reports while the phone discovers: the PM3 in range, then the end. */
    public static void discover(Pm3Device pm3) {
        if (!BluetoothAdapter.getDefaultAdapter().isDiscovering()) return;
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, pm3.device));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The console linked to the PM3 through its Connect menu and the paired devices' list. */
    public static PM3TestActivity console() throws Exception {
        PM3TestActivity console = (PM3TestActivity) Host.launch(PM3TestActivity.class);
        shadowOf(console).clickMenuItem(R.id.connect);
        Activity list = Host.next(5);
        ListView paired = list.findViewById(R.id.paired_devices);
        tap(paired, "PM3\n" + MAC);
        Host.idle(100);
        await(() -> console.findViewById(R.id.scanbutton).isEnabled(), 5);
        return console;
    }

    /** The console's list, as shown. */
    public static List<String> lines(PM3TestActivity console) {
        ListAdapter ad = ((ListView) console.findViewById(R.id.in)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) lines.add(String.valueOf(ad.getItem(i)));
        return lines;
    }

    /** The PM3 switched off, and the app's process ended (its link and threads end with it; Host resets its static state). */
    public static void end(Pm3Device pm3) throws Exception {
        pm3.close();
        if (SendCommand.mBluetoothChatService != null) SendCommand.mBluetoothChatService.stop();
        // the screens' progress threads end within this test, as the process they belong to
        for (Class<?> screen : new Class<?>[] {PM3TestActivity.class, SettingsMain.class})
            for (String name : new String[] {"progressAutoConnectThread", "progressNFCThread"}) {
                Field thread = screen.getDeclaredField(name);
                thread.setAccessible(true);
                if (thread.get(null) != null)
                    ((Thread) thread.get(null)).join(5000);
            }
        Host.idle(100);
    }

    /** Taps a preference of a settings screen, opening the sub-screen that holds it first. */
    public static void click(PreferenceActivity a, String key) {
        Preference p = a.findPreference(key);
        if (!tap(a.getListView(), p)) {
            for (int i = 0; i < a.getPreferenceScreen().getPreferenceCount(); i++) {
                Preference outer = a.getPreferenceScreen().getPreference(i);
                if (outer instanceof PreferenceScreen && ((PreferenceScreen) outer).findPreference(key) != null) {
                    tap(a.getListView(), outer);
                    Dialog d = ((PreferenceScreen) outer).getDialog();
                    tap((ListView) d.findViewById(android.R.id.list), p);
                    d.dismiss();
                }
            }
        }
    }

    /** Taps the row of a list that shows the given item; false when no row shows it. */
    public static boolean tap(ListView list, Object item) {
        ListAdapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            if (ad.getItem(i) == item || item.equals(ad.getItem(i))) {
                list.performItemClick(ad.getView(i, null, list), i, ad.getItemId(i));
                return true;
            }
        }
        return false;
    }

    /** Back pressed: the screen finishes and the system destroys it. */
    public static void back(Activity a) throws InterruptedException {
        a.onBackPressed();
        Host.idle(100);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Lets time pass until the condition holds (at most maxSeconds of real time); false when it never did. */
    public static boolean await(BooleanSupplier done, int maxSeconds) throws InterruptedException {
        long end = System.currentTimeMillis() + maxSeconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Host.idle(50);
        }
        return true;
    }
}
