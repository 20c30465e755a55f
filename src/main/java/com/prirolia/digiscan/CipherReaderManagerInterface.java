/*
 * Callback through which the service reports reader events and scan data.
 */
package com.prirolia.digiscan;

public interface CipherReaderManagerInterface {
    public void notifyCipherReaderService(String state, String data);
}
