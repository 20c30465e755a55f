package com.prirolia.digiscan.utils;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * NFC reader callback that forwards each discovered tag to the registered callback.
 * 
 */
public class TagReaderCallback implements NfcAdapter.ReaderCallback {

	// APDU SELECT command header
	private static final String SELECT_APDU_HEADER = "00A40400";

	private static final byte[] SELECT_OK_SW = new byte[]{ (byte) 0x90, (byte) 0x00 };

	private static final String TAG = "TagReaderCallback";
	// callback receiving the discovered tags
	private WeakReference<AccountCallback> mAccountCallback;

	public interface AccountCallback {
		public void onTagReceived(Tag tag); 
	}

	/**
	 * The callback is held through a weak reference, so this reader does not keep the receiver
	 * alive.
	 */
	public TagReaderCallback(AccountCallback accountCallback) {
		mAccountCallback = new WeakReference<AccountCallback>(accountCallback);
	}

	@Override
	public void onTagDiscovered(Tag tag) {
		Log.d ("TagReaderCallback", "New tag discovered : " + tag.toString() + " (ID = " + Utils.ByteArrayToHexString(tag.getId(), tag.getId().length) + ")");
		mAccountCallback.get().onTagReceived(tag);
	}
}
