// Stand-in for the CipherLab reader SDK's BeepType setting values.
package com.cipherlab.barcode.decoder;

public enum BeepType { Mute }
