/*
 * Bluetooth device picker that returns a MAC address to its caller. onCreate fills one list with
 * the bonded devices and registers a receiver; the scan button starts discovery, whose
 * ACTION_FOUND broadcasts add unpaired devices to a second list while ACTION_DISCOVERY_FINISHED
 * restores the title. Both lists share one click listener, which cancels discovery, takes the
 * address from the end of the row text and finishes with RESULT_OK. Rows are built as name,
 * newline, address, and the listener relies on that layout.
 */
package com.brilavik.PMSync;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.digiscan.R;

import java.util.Set;

/**
 * Lists the paired devices and, on request, the devices found by discovery. A tap returns the
 * device's MAC address in EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
public class DeviceListActivity extends Activity {
    private static final String TAG = "DeviceListActivity";

    // Return Intent extra
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    /**
     * Used by discovery, by the click listener and by onDestroy.
     */
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        setTitle(R.string.select_device);

        // Set result CANCELED in case the user backs out
        setResult(Activity.RESULT_CANCELED);

        // Hiding the button means discovery is started from it once per screen.
        findViewById(R.id.button_scan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doDiscovery();
                v.setVisibility(View.GONE);
            }
        });

        ArrayAdapter<String> pairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesArrayAdapter);
        pairedListView.setOnItemClickListener(mDeviceClickListener);

        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered in onCreate and unregistered in onDestroy, so the two stay paired over the
        // activity's life.
        registerReceiver(mReceiver, filter);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        // Each row is the device name, a newline and its address, the layout the click listener
        // parses.
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            // A placeholder row; a tap on it fails the address check and returns nothing.
            pairedDevicesArrayAdapter.add(getResources().getText(R.string.none_paired).toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBtAdapter != null) {
            // Discovery belongs to the adapter, not the activity, so it would go on after this
            // screen closes unless cancelled here.
            mBtAdapter.cancelDiscovery();
        }
        unregisterReceiver(mReceiver);
    }

    private void doDiscovery() {
        Log.d(TAG, "doDiscovery()");
        setTitle(R.string.scanning);
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // A running discovery is cancelled so the new one starts from the beginning.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();
    }

    private final AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Stopped before returning because the caller will connect next, and discovery slows
            // connections.
            mBtAdapter.cancelDiscovery();

            // The MAC address is the last 17 characters of the row
            String info = ((TextView) v).getText().toString();
            // An address is six two-digit hex pairs and five colons, 17 characters; shorter rows
            // such as placeholders are ignored.
            if (info.length() < 17) return;
            String address = info.substring(info.length() - 17);
            // Rejects rows whose last 17 characters are not an address, e.g. the none-found text.
            if (!BluetoothAdapter.checkBluetoothAddress(address)) return;

            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    // Adds each discovered device that is not paired, and restores the title when discovery ends
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are already in the paired list, so they are not added twice.
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setTitle(R.string.select_device);
                // Only when discovery found nothing is the placeholder row added.
                if (mNewDevicesArrayAdapter.getCount() == 0) {
                    mNewDevicesArrayAdapter.add(getResources().getText(R.string.none_found).toString());
                }
            }
        }
    };
}
