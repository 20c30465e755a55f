// Stand-in for the StimCom ultrasound SDK's StimCom: listens for and emits ultrasound codes.
// detectSignal(...) is the trigger: while detection runs, a heard code is delivered as a local
// broadcast "com.stimcom.sdk.action.RECEIVE_MESSAGES" that StimComBroadcastReceiver turns into
// onSignalDetected. Every emitted code is recorded (getEmissions) and the one on air is getEmission.
package com.stimcom.sdk.common;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.stimcom.sdk.common.detection.Detector;
import com.stimcom.sdk.common.detection.Proximity;
import com.stimcom.sdk.common.messages.broadcaster.StimComBroadcastReceiver;
import com.stimcom.sdk.common.model.Signal;

import java.util.ArrayList;
import java.util.List;

public class StimCom {

    private static final StimCom sInstance = new StimCom();

    private boolean mDetecting;
    private String mEmission;
    private final List<String> mEmissions = new ArrayList<String>();

    public static StimCom get() {
        return sInstance;
    }

    /** Trigger: the detector hears code. Returns false (nothing delivered) unless detection runs. */
    public static boolean detectSignal(Context context, String code, Proximity proximity) {
        if (!sInstance.mDetecting) {
            return false;
        }
        Intent intent = new Intent(StimComBroadcastReceiver.ACTION_RECEIVE_MESSAGES);
        intent.putExtra(StimComBroadcastReceiver.EXTRA_MESSAGE, StimComBroadcastReceiver.MESSAGE_SIGNAL_DETECTED);
        intent.putExtra(StimComBroadcastReceiver.EXTRA_DETECTOR_TYPE, Detector.Type.ULTRASOUND.name());
        intent.putExtra(StimComBroadcastReceiver.EXTRA_SIGNAL_CODE, code);
        intent.putExtra(StimComBroadcastReceiver.EXTRA_PROXIMITY, proximity.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    public void startDetection() {
        mDetecting = true;
    }

    public void stopDetection() {
        mDetecting = false;
    }

    public void startEmission(Signal signal) {
        mEmission = signal.code;
        mEmissions.add(signal.code);
    }

    public void stopEmission() {
        mEmission = null;
    }

    /** The code being emitted, null when silent. */
    public String getEmission() {
        return mEmission;
    }

    /** Every code emitted so far, oldest first. */
    public List<String> getEmissions() {
        return mEmissions;
    }
}
