// Stand-in for the CipherLab reader SDK's ClResult result codes.
package com.cipherlab.barcode.decoder;

public enum ClResult { S_OK, S_ERR, Err_InvalidParameter, Err_NotSupport }
