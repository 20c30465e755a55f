/*
 * Runs NFC reader mode only while the screen is in the foreground. onResume starts it with the
 * TagReaderCallback built in onCreate, and onPause stops it. Each tag comes back through
 * onTagReceived, which builds a text, logs it and posts it to the TextView on the UI thread.
 */
package com.prirolia.digiscan;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.MifareUltralightTagManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.prirolia.digiscan.utils.Utils;

/**
 * NFC tag test: shows the UID of each tag read and, for a MIFARE Ultralight, its first pages.
 */
public class NfcReaderActivity extends AppCompatActivity implements TagReaderCallback.AccountCallback {

    private static final String LOG_TAG = "NfcReaderActivity";
    /**
     * Only NFC-A tags are polled, and the platform's NDEF check is skipped, so any NFC-A tag is
     * handed over whatever it holds.
     */
    private static final int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    private TextView mDatas;
    private TagReaderCallback mTagReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_reader);
        mDatas = (TextView) findViewById(R.id.nfc_reader_datas);
        mTagReader = new TagReaderCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
        // Without an adapter, or with NFC off, only a message is shown; reader mode is tried again
        // on the next resume.
        if (nfc == null)
            mDatas.setText(R.string.NFC_unavailable);
        else if (!nfc.isEnabled())
            mDatas.setText(R.string.NFC_inactive);
        else
            nfc.enableReaderMode(this, mTagReader, READER_FLAGS, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
        if (nfc != null)
            nfc.disableReaderMode(this);
    }

    @Override
    public void onTagReceived(Tag tag) {
        String text = getString(R.string.settings_nfc_reader_uid) + " : " + Utils.ByteArrayToHexString(tag.getId(), tag.getId().length);
        // MifareUltralight.get returns null for other NFC-A tags, which then show only the UID.
        if (MifareUltralight.get(tag) != null)
            text += "\n\n" + new MifareUltralightTagManager().readAllDatas(tag);
        LogManager.getInstance();
        LogManager.write(0, LOG_TAG, "onTagReceived : " + text);

        // The Runnable can only capture a final local, and text was reassigned above.
        final String result = text;
        runOnUiThread(new Runnable() {
            public void run() {
                mDatas.setText(result);
            }
        });
    }
}
