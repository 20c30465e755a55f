// Stand-in for the CipherLab reader SDK's UserPreference: the reader's decoding preferences.
package com.cipherlab.barcode.decoderparams;

import com.cipherlab.barcode.decoder.Enable_State;
import com.cipherlab.barcode.decoder.InverseType;
import com.cipherlab.barcode.decoder.TransmitCodeIDType;
import com.cipherlab.barcode.decoder.TriggerType;

public class UserPreference {
    public TriggerType triggerMode = TriggerType.LevelMode;
    public InverseType negativeBarcodes = InverseType.AutoDetect;
    public int timeoutBetweenSameSymbol;
    public Enable_State decodingAimingPattern = Enable_State.TRUE;
    public Enable_State decodingIllumination = Enable_State.TRUE;
    public TransmitCodeIDType transmitCodeIdChar = TransmitCodeIDType.None;
}
