// Stand-in for the CipherLab reader SDK's ReaderManager: the app's handle on the device's barcode
// reader service. Once created, it announces the service as connected (SERVICE_CONNECTED broadcast,
// posted like the service's answer). While the reader is active, scan(...) is the trigger: it
// delivers the decoded barcode as the PASS_DATA_2_APP broadcast with extra "Decoder_Data", framed
// by the configured prefix and suffix. Get_/Set_ calls read and keep the reader settings.
package com.cipherlab.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cipherlab.barcode.decoder.ClResult;
import com.cipherlab.barcode.decoderparams.NotificationParams;
import com.cipherlab.barcode.decoderparams.ReaderOutputConfiguration;
import com.cipherlab.barcode.decoderparams.UserPreference;

import java.lang.reflect.Field;

public class ReaderManager {

    private static ReaderManager sInstance;

    private final Context mContext;
    private boolean mActive;
    private final UserPreference mUserPreference = new UserPreference();
    private final ReaderOutputConfiguration mOutput = new ReaderOutputConfiguration();
    private final NotificationParams mNotification = new NotificationParams();

    private ReaderManager(Context context) {
        mContext = context;
    }

    public static ReaderManager InitInstance(Context context) {
        final ReaderManager manager = new ReaderManager(context.getApplicationContext());
        sInstance = manager;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sInstance == manager) {
                    manager.mContext.sendBroadcast(new Intent("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED"));
                }
            }
        });
        return manager;
    }

    /** Trigger: the reader decodes barcode. Returns false (nothing delivered) unless a reader is active. */
    public static boolean scan(String barcode) {
        ReaderManager manager = sInstance;
        if (manager == null || !manager.mActive) {
            return false;
        }
        Intent intent = new Intent("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP");
        intent.putExtra("Decoder_Data", manager.mOutput.szPrefixCode + barcode + manager.mOutput.szSuffixCode);
        manager.mContext.sendBroadcast(intent);
        return true;
    }

    public void SetActive(boolean active) {
        mActive = active;
    }

    public boolean GetActive() {
        return mActive;
    }

    public void Release() {
        mActive = false;
        if (sInstance == this) {
            sInstance = null;
        }
    }

    public ClResult Get_UserPreferences(UserPreference out) {
        return copy(mUserPreference, out);
    }

    public ClResult Set_UserPreferences(UserPreference in) {
        return copy(in, mUserPreference);
    }

    public ClResult Get_ReaderOutputConfiguration(ReaderOutputConfiguration out) {
        return copy(mOutput, out);
    }

    public ClResult Set_ReaderOutputConfiguration(ReaderOutputConfiguration in) {
        return copy(in, mOutput);
    }

    public ClResult Get_NotificationParams(NotificationParams out) {
        return copy(mNotification, out);
    }

    public ClResult Set_NotificationParams(NotificationParams in) {
        return copy(in, mNotification);
    }

    private static ClResult copy(Object from, Object to) {
        if (from == null || to == null) {
            return ClResult.Err_InvalidParameter;
        }
        try {
            for (Field f : from.getClass().getFields()) {
                f.set(to, f.get(from));
            }
            return ClResult.S_OK;
        } catch (IllegalAccessException e) {
            return ClResult.S_ERR;
        }
    }
}
