// Stand-in for the CipherLab reader SDK's NotificationParams: the reader's beep and vibration.
package com.cipherlab.barcode.decoderparams;

import com.cipherlab.barcode.decoder.BeepType;
import com.cipherlab.barcode.decoder.Enable_State;

public class NotificationParams {
    public Enable_State enableVibrator = Enable_State.FALSE;
    public BeepType ReaderBeep = BeepType.Mute;
}
