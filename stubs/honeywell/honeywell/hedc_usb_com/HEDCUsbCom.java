// Stand-in for the Honeywell USB scanner SDK's HEDCUsbCom: the link to a scanner on the USB port.
// scan(...) is the trigger on the last created link: the scanner reports itself connected the first
// time (connection state listener), then, during a reading session, delivers the barcode bytes to
// the barcode listener. Menu commands are acknowledged by echoing them back.
package honeywell.hedc_usb_com;

import android.content.Context;

public class HEDCUsbCom {

    public enum ConnectionState { Disconnected, Connected }

    public interface OnConnectionStateListener {
        void OnConnectionStateEvent(ConnectionState state);
    }

    public interface OnBarcodeListener {
        void OnBarcodeData(byte[] data, int length);
    }

    public interface OnImageListener {
        void OnImageData(byte[] rawimage, int sizeImage);
    }

    private static final short OK = 0;
    private static final short NOT_CONNECTED = -1;

    private static HEDCUsbCom sLast;

    private final OnConnectionStateListener mStateListener;
    private final OnBarcodeListener mBarcodeListener;
    private boolean mConnected;
    private boolean mReading;
    private byte mTriggerMode;

    public HEDCUsbCom(Context context, OnConnectionStateListener stateListener, OnBarcodeListener barcodeListener,
                      OnImageListener imageListener) {
        mStateListener = stateListener;
        mBarcodeListener = barcodeListener;
        sLast = this;
    }

    /** Trigger: the scanner reads barcode. Returns whether the bytes were delivered. */
    public static boolean scan(String barcode) {
        HEDCUsbCom com = sLast;
        if (com == null) {
            return false;
        }
        if (!com.mConnected) {
            com.mConnected = true;
            com.mStateListener.OnConnectionStateEvent(ConnectionState.Connected);
        }
        if (!com.mReading) {
            return false;
        }
        byte[] data = barcode.getBytes();
        com.mBarcodeListener.OnBarcodeData(data, data.length);
        return true;
    }

    public short StartReadingSession() {
        mReading = mConnected;
        return mConnected ? OK : NOT_CONNECTED;
    }

    public short StopReadingSession() {
        mReading = false;
        return mConnected ? OK : NOT_CONNECTED;
    }

    public short SetTriggerMode(byte mode) {
        mTriggerMode = mode;
        return mConnected ? OK : NOT_CONNECTED;
    }

    public short SendMenuCommand(byte[] cmd, int cmdLen, byte[] out, int outSize, int[] bytesReturned, int timeoutMs) {
        if (!mConnected) {
            bytesReturned[0] = 0;
            return NOT_CONNECTED;
        }
        int n = Math.min(cmdLen, outSize);
        System.arraycopy(cmd, 0, out, 0, n);
        bytesReturned[0] = n;
        return OK;
    }
}
