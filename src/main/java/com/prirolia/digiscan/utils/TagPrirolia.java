/*
 * Plain holder for a scanned tag's serial bytes, data bytes and barcode string; the setters store
 * the given references and the getters return them unchanged.
 */
package com.prirolia.digiscan.utils;

public class TagPrirolia {
	private byte[] mSerial;
	private byte[] mDatas;
	private String mBarcode;

	public void setSerial(byte[] serial) {
		mSerial = serial;
	}

	public byte[] getSerial() {
		return mSerial;
	}

	public void setDatas(byte[] datas) {
		mDatas = datas;
	}

	public byte[] getDatas() {
		return mDatas;
	}

	public void setBarcode(String barcode) {
		mBarcode = barcode;
	}

	public String getBarcode() {
		return mBarcode;
	}
}
