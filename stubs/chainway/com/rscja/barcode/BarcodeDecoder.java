// Stand-in for the Chainway SDK's BarcodeDecoder: the device's built-in scanner. scan(...) is the
// trigger: while the decoder is open, it hands the decoded barcode (result code 1) to the decode
// callback set on it.
package com.rscja.barcode;

import android.content.Context;

import com.rscja.deviceapi.entity.BarcodeEntity;

public class BarcodeDecoder {

    public interface DecodeCallback {
        void onDecodeComplete(BarcodeEntity barcodeEntity);
    }

    private boolean mOpen;
    private DecodeCallback mCallback;

    BarcodeDecoder() {
    }

    /** Trigger: the scanner decodes barcode. Returns whether it was delivered. */
    public static boolean scan(String barcode) {
        BarcodeDecoder decoder = BarcodeFactory.getInstance().getBarcodeDecoder();
        if (!decoder.mOpen || decoder.mCallback == null) {
            return false;
        }
        decoder.mCallback.onDecodeComplete(new BarcodeEntity(1, barcode));
        return true;
    }

    public boolean open(Context context) {
        mOpen = true;
        return true;
    }

    public void close() {
        mOpen = false;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        mCallback = callback;
    }
}
