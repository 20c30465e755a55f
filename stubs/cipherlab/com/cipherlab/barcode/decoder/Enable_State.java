// Stand-in for the CipherLab reader SDK's Enable_State setting values.
package com.cipherlab.barcode.decoder;

public enum Enable_State { FALSE, TRUE }
