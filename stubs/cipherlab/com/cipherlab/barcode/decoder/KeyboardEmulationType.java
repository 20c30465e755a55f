// Stand-in for the CipherLab reader SDK's KeyboardEmulationType setting values.
package com.cipherlab.barcode.decoder;

public enum KeyboardEmulationType { None, KeyEvent }
