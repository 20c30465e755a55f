// Stand-in for the CipherLab reader SDK's TriggerType setting values.
package com.cipherlab.barcode.decoder;

public enum TriggerType { LevelMode, PresentationMode }
