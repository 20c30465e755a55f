package com.prirolia.digiscan;

/**
 * Interface to manage callback from a stamp sending task
 */
public interface SendStampsTaskInterface {
    /**
     * updateType is interpreted by the implementer; SettingsActivity acts only on 0 and 2.
     */
    public void notifySendStampTaskFinished(int updateType);
}
