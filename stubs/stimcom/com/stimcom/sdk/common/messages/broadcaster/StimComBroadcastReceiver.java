// Stand-in for the StimCom ultrasound SDK's StimComBroadcastReceiver: receives the SDK's messages
// (local broadcasts "com.stimcom.sdk.action.RECEIVE_MESSAGES") and turns a detected signal into
// onSignalDetected(...).
package com.stimcom.sdk.common.messages.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.stimcom.sdk.common.detection.Detector;
import com.stimcom.sdk.common.detection.Proximity;

/**
 * onReceive in this stub acts only on signal_detected messages, turning the detector type and
 * proximity extras back into enums with valueOf, so a missing or unknown name throws; it never
 * calls the other callbacks.
 */
public abstract class StimComBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGES = "com.stimcom.sdk.action.RECEIVE_MESSAGES";
    public static final String EXTRA_MESSAGE = "message";
    public static final String MESSAGE_SIGNAL_DETECTED = "signal_detected";
    public static final String EXTRA_DETECTOR_TYPE = "detector_type";
    public static final String EXTRA_SIGNAL_CODE = "signal_code";
    public static final String EXTRA_PROXIMITY = "proximity";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MESSAGE_SIGNAL_DETECTED.equals(intent.getStringExtra(EXTRA_MESSAGE))) {
            onSignalDetected(context, Detector.Type.valueOf(intent.getStringExtra(EXTRA_DETECTOR_TYPE)),
                    intent.getStringExtra(EXTRA_SIGNAL_CODE), Proximity.valueOf(intent.getStringExtra(EXTRA_PROXIMITY)));
        }
    }

    protected abstract void onGenericError(Context context, int requestId, String errorMessage);

    protected abstract void onGenericInfo(Context context, int requestId, String infoMessage);

    protected abstract void onDetectionStarted(Context context);

    protected abstract void onDetectionStopped(Context context);

    protected abstract void onEmissionStarted(Context context);

    protected abstract void onEmissionStopped(Context context);

    protected abstract void onDebugInformation(Context context, String message, Bundle parameters);

    protected abstract void onStimComReady(Context context);

    protected abstract void onSignalDetected(Context context, Detector.Type detectorType, String signalCode, Proximity proximity);
}
