package com.prirolia.digiscan;

/**
 * Interface pour la communication entre fragment et service
 */
public interface SynchroServiceListener {
    /**
     * Receives the number of stamps recorded by an upload.
     */
    public void notifyStampsUpdate(SynchroService service, int stampsNumber);
    /**
     * state takes the SynchroService TYPE_TASK values; the service always passes an empty msg.
     */
    public void notifyServiceUpdate(SynchroService service, int state, String msg);
}
