// Stand-in for the Point Mobile PM80 SDK's ScanManager: an app's handle on the device's built-in
// scanner. scan(...) is the trigger: when a manager has the API initialised with the trigger key and
// decoding enabled, the decoded text becomes the device's pending result and the
// "device.common.USERMSG" broadcast is sent; aDecodeGetResult then hands that result over. The
// aDecodeSet... calls keep their values; what the scanner received is listed in received.
package device.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import device.common.DecodeResult;

public class ScanManager {

    private static final List<ScanManager> sManagers = new ArrayList<ScanManager>();
    private static String sPending;

    /** What the scanner received, oldest first: "APIInit", "APIDeinit", or a setting as "BeepEnable=1". */
    public static final List<String> received = new ArrayList<String>();

    private int mResultType, mBeep, mPostfix, mPrefix, mAimId, mSymId, mVibrator, mTrigger = 1,
            mTriggerMode, mTerminator, mDecode = 1;

    /** Trigger: the scanner decodes barcode. Returns whether it was delivered. */
    public static boolean scan(Context context, String barcode) {
        for (ScanManager manager : sManagers) {
            if (manager.mTrigger == 1 && manager.mDecode == 1) {
                sPending = barcode;
                context.sendBroadcast(new Intent("device.common.USERMSG"));
                return true;
            }
        }
        return false;
    }

    public void aDecodeGetResult(DecodeResult result) {
        result.setText(sPending);
        sPending = null;
    }

    public void aDecodeAPIInit() { sManagers.add(this); received.add("APIInit"); }
    public void aDecodeAPIDeinit() { sManagers.remove(this); received.add("APIDeinit"); }
    public void aDecodeSetResultType(int value) { mResultType = set("ResultType", value); }
    public void aDecodeSetBeepEnable(int value) { mBeep = set("BeepEnable", value); }
    public void aDecodeSetPostfixEnable(int value) { mPostfix = set("PostfixEnable", value); }
    public void aDecodeSetPrefixEnable(int value) { mPrefix = set("PrefixEnable", value); }
    public void aDecodeSetResultAimIdEnable(int value) { mAimId = set("ResultAimIdEnable", value); }
    public void aDecodeSetResultSymIdEnable(int value) { mSymId = set("ResultSymIdEnable", value); }
    public void aDecodeSetVibratorEnable(int value) { mVibrator = set("VibratorEnable", value); }
    public void aDecodeSetTriggerEnable(int value) { mTrigger = set("TriggerEnable", value); }
    public void aDecodeSetTriggerMode(int value) { mTriggerMode = set("TriggerMode", value); }
    public void aDecodeSetTerminator(int value) { mTerminator = set("Terminator", value); }
    public void aDecodeSetDecodeEnable(int value) { mDecode = set("DecodeEnable", value); }

    private static int set(String name, int value) {
        received.add(name + "=" + value);
        return value;
    }
}
