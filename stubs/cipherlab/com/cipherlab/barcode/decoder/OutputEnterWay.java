// Stand-in for the CipherLab reader SDK's OutputEnterWay setting values.
package com.cipherlab.barcode.decoder;

public enum OutputEnterWay { Disable, SuffixData }
