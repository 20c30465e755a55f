// Stand-in for the CipherLab reader SDK's OutputEnterChar setting values.
package com.cipherlab.barcode.decoder;

public enum OutputEnterChar { None, Return }
