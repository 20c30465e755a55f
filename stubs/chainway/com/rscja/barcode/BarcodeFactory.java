// Stand-in for the Chainway SDK's BarcodeFactory: hands out the device's one barcode decoder.
package com.rscja.barcode;

public class BarcodeFactory {

    private static final BarcodeFactory sInstance = new BarcodeFactory();
    private final BarcodeDecoder mDecoder = new BarcodeDecoder();

    public static BarcodeFactory getInstance() {
        return sInstance;
    }

    public BarcodeDecoder getBarcodeDecoder() {
        return mDecoder;
    }
}
