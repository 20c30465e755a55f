// Stand-in for the CipherLab reader SDK's ReaderOutputConfiguration: how the reader outputs a barcode.
package com.cipherlab.barcode.decoderparams;

import com.cipherlab.barcode.decoder.Enable_State;
import com.cipherlab.barcode.decoder.KeyboardEmulationType;
import com.cipherlab.barcode.decoder.OutputEnterChar;
import com.cipherlab.barcode.decoder.OutputEnterWay;

public class ReaderOutputConfiguration {
    public KeyboardEmulationType enableKeyboardEmulation = KeyboardEmulationType.None;
    public OutputEnterWay autoEnterWay = OutputEnterWay.Disable;
    public OutputEnterChar autoEnterChar = OutputEnterChar.None;
    public Enable_State showCodeLen = Enable_State.FALSE;
    public Enable_State showCodeType = Enable_State.FALSE;
    public String szPrefixCode = "";
    public String szSuffixCode = "";
    public char useDelim;
}
