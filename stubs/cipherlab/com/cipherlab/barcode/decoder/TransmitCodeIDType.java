// Stand-in for the CipherLab reader SDK's TransmitCodeIDType setting values.
package com.cipherlab.barcode.decoder;

public enum TransmitCodeIDType { None }
