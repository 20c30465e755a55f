/*
 * Keeps one Bluetooth serial link to a device and reports its life to a Handler. connect() starts
 * a ConnectThread that opens an RFCOMM socket; on success connected() replaces it with a
 * ConnectedThread that reads the stream, splits it into frames, ASCII notices and NMEA lines and
 * passes each one on, while write() sends bytes out on the same socket. Every change of mState
 * goes through setState, which posts it; a failed or lost link posts a toast and falls back
 * through start(). The synchronized methods guard mState and both thread fields, and each thread
 * checks those fields or its cancel flag to tell whether it has been replaced.
 */
package com.SynoLor.PMSyncService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Serial (SPP) link to the PM3. A connect thread opens the RFCOMM socket, a reader thread cuts
 * what the device sends into frames and hands them to SendCommand on that same thread, because
 * senders busy-wait on the Protocol mailboxes. State changes, the device name and toasts go to
 * the handler (codes as SettingsMain.MESSAGE_*).
 */
public class BluetoothChatService {
    private static final String TAG = "BluetoothChatService";

    // Serial Port Profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Connection states
    private static final int STATE_NONE = 0;
    /**
     * Set by start(); no listening socket is opened, so this state only means idle and ready for
     * connect().
     */
    private static final int STATE_LISTEN = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    // Handler messages
    private static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Codes 4 and 6 carry their text in a Bundle under "device_name" and "toast"; code 17 carries
     * the NMEA bytes as the message obj with their length in arg1.
     */
    private static final int MESSAGE_DEVICE_NAME = 4;
    private static final int MESSAGE_TOAST = 6;
    private static final int MESSAGE_GPS_NMEA = 17;

    // True once SendCommand.SysSetDateTimeFirst has set the device clock
    public static boolean FirsConnect = false;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Read and written only under the instance lock; write() copies the connected thread out under
     * that lock and sends after releasing it.
     */
    private int mState;

    /**
     * Starts in STATE_NONE without posting anything; no thread runs until connect().
     */
    public BluetoothChatService(Context context, Handler handler) {
        mState = STATE_NONE;
        mHandler = handler;
    }

    /**
     * mState changes only here after construction, so the handler receives every transition as
     * arg1 of MESSAGE_STATE_CHANGE, in call order.
     */
    private synchronized void setState(int state) {
        Log.d(TAG, "setState() " + mState + " -> " + state);
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    // Drops any link and waits for connect(); the PM3 is always reached by connecting to it
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /**
     * Cancelling first leaves at most one attempt or link alive. The new thread can't reach
     * connected() before this method returns, because that step needs the same lock.
     */
    public synchronized void connect(BluetoothDevice device) {
        Log.d(TAG, "connect to: " + device);
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Runs on the ConnectThread while it holds the instance lock. That thread clears
     * mConnectThread first, so cancelThreads here doesn't close the socket being handed over.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        cancelThreads();
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();

        Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        mHandler.sendMessage(msg);

        // Posted after the device name, so the handler sees the name before STATE_CONNECTED.
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Bytes are dropped silently unless connected. The lock is released before the write, so a
     * slow write doesn't hold up connect(), stop() or the threads.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED) return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    /**
     * Callers hold the instance lock. Each cancel sets the thread's flag before closing its
     * socket, so the failure the close causes inside that thread is not reported as a lost or
     * failed link.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private void sendToast(String text) {
        Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString("toast", text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Reached only from the ConnectThread, outside the lock; start() takes the lock itself and
     * resets to STATE_LISTEN.
     */
    private void connectionFailed() {
        sendToast("Unable to connect device");
        start();
    }

    /**
     * Called by the reader thread only when its read fails without a cancel.
     */
    private void connectionLost() {
        sendToast("Device connection was lost");
        start();
    }

    /**
     * Opens the socket off the caller's thread, then hands it to connected() and, on the first
     * link, sets the device clock.
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;
        /**
         * Volatile because cancel() runs on another thread than run().
         */
        private volatile boolean mmCanceled = false;

        ConnectThread(BluetoothDevice device) {
            mmDevice = device;
            BluetoothSocket tmp = null;
            try {
                // If creation fails the socket stays null; run() catches Exception rather than
                // only IOException, so that case takes the same failure path.
                tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                Log.e(TAG, "create() failed", e);
            }
            mmSocket = tmp;
        }

        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // An active discovery slows the connection, so it is stopped first.
            if (adapter != null) adapter.cancelDiscovery();
            try {
                mmSocket.connect();
            } catch (Exception e) {
                Log.e(TAG, "connect() failed", e);
                cancel();
                synchronized (BluetoothChatService.this) {
                    // If connect() or stop() has already replaced or cleared this thread, the
                    // failure is stale and nothing is reported.
                    if (mConnectThread != this) return;
                    mConnectThread = null;
                }
                connectionFailed();
                return;
            }
            synchronized (BluetoothChatService.this) {
                // A cancel between the successful connect and this lock has already closed the
                // socket, so the link is abandoned without touching the state.
                if (mmCanceled) return;
                mConnectThread = null;
                connected(mmSocket, mmDevice);
            }
            // Outside the lock: it waits for the device's reply, which the reader thread delivers
            if (Protocol.DateTime && !FirsConnect) {
                // The timestamp is local time as year, month, day, hour, minute and second in 14
                // digits with no separators; Locale.US keeps the digits ASCII.
                SendCommand.SysSetDateTimeFirst(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
            }
        }

        void cancel() {
            mmCanceled = true;
            try {
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * Owns the open socket: reads and dispatches incoming data in run(), and writes on the
     * caller's thread.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private volatile boolean mmCanceled = false;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            // buffer is reused for every read; pending carries the tail that dispatch could not
            // finish into the next pass.
            byte[] buffer = new byte[1024];
            byte[] pending = new byte[0];
            while (true) {
                try {
                    // Blocks until data arrives; closing the socket from cancel() makes it throw,
                    // which ends the loop.
                    int bytes = mmInStream.read(buffer);
                    if (bytes < 0) throw new IOException("end of stream");
                    // Joins the unfinished tail and the new bytes, e.g. 2 pending bytes and 10
                    // read give a 12-byte array with the pending ones first.
                    byte[] data = Arrays.copyOf(pending, pending.length + bytes);
                    System.arraycopy(buffer, 0, data, pending.length, bytes);
                    pending = dispatch(data);
                } catch (IOException e) {
                    Log.e(TAG, "disconnected", e);
                    // A deliberate cancel also lands here, so the flag keeps it from being
                    // reported as a lost link.
                    if (!mmCanceled) connectionLost();
                    break;
                }
            }
        }

        /**
         * Hands every complete piece to SendCommand: STX frames (LL+HL*256+5 bytes) to PacketData,
         * ASCII ending in EOT to NotiASCII, NMEA lines ('$' to LF) to the handler while the GPS
         * bypass is on. NUL padding is skipped. Returns the bytes of an unfinished piece.
         */
        private byte[] dispatch(byte[] data) {
            int pos = 0;
            while (pos < data.length) {
                if (data[pos] == 0x00) {
                    pos++;
                } else if (data[pos] == 0x02) {
                    // STX plus both length bytes must be present before the length can be
                    // computed; otherwise the bytes wait for the next read.
                    if (data.length - pos < 3) break;
                    // The 5 covers STX, LL, HL, TYPE and LRC, which the length bytes don't count;
                    // e.g. LL 0x06 and HL 0x01 give 6 + 256 + 5 = 267 bytes.
                    int len = (data[pos + 1] & 0xff) + (data[pos + 2] & 0xff) * 256 + 5;
                    // The frame has not fully arrived, so it stays in the returned tail from its
                    // STX.
                    if (data.length - pos < len) break;
                    SendCommand.PacketData(Arrays.copyOfRange(data, pos, pos + len));
                    pos += len;
                } else {
                    // A '$' starts an NMEA line that ends at LF; any other byte starts ASCII text
                    // that ends at EOT.
                    byte end = data[pos] == '$' ? (byte) '\n' : (byte) 0x04;
                    int i = pos;
                    while (i < data.length && data[i] != end && data[i] != 0x02) i++;
                    // No terminator yet, so the piece stays pending and is scanned again with the
                    // next read.
                    if (i == data.length) break;
                    if (data[i] == 0x02) {
                        // no terminator before the next frame: drop the stray bytes
                        pos = i;
                        continue;
                    }
                    // The piece includes its terminator.
                    byte[] piece = Arrays.copyOfRange(data, pos, i + 1);
                    if (end == 0x04) {
                        SendCommand.NotiASCII(piece);
                    } else if (Protocol.GPS_NMEA_POWER && Protocol.GPS_NMEA_BYPASS) {
                        // When either flag is off the line is consumed and dropped.
                        mHandler.obtainMessage(MESSAGE_GPS_NMEA, piece.length, -1, piece).sendToTarget();
                    }
                    // Continues after the terminator, so several pieces in one read are all
                    // dispatched.
                    pos = i + 1;
                }
            }
            // The unfinished tail starts at pos and is empty when everything was consumed.
            return Arrays.copyOfRange(data, pos, data.length);
        }

        /**
         * Runs on the caller's thread; a write error is only logged.
         */
        void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        /**
         * Sets the flag before closing, because the close wakes run() with an IOException that
         * must not count as a lost link.
         */
        void cancel() {
            mmCanceled = true;
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connected socket failed", e);
            }
        }
    }
}
