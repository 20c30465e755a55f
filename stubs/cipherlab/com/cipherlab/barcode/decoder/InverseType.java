// Stand-in for the CipherLab reader SDK's InverseType setting values.
package com.cipherlab.barcode.decoder;

public enum InverseType { AutoDetect }
