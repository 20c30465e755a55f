// Stand-in for the Chainway SDK's BarcodeEntity: one decode result (code 1 = success) and its text.
package com.rscja.deviceapi.entity;

public class BarcodeEntity {

    private final int mResultCode;
    private final String mBarcodeData;

    public BarcodeEntity(int resultCode, String barcodeData) {
        mResultCode = resultCode;
        mBarcodeData = barcodeData;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getBarcodeData() {
        return mBarcodeData;
    }
}
