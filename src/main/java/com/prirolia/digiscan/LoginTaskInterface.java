/*
 * Callback through which a login task hands its integer result to a listener.
 */
package com.prirolia.digiscan;

public interface LoginTaskInterface {
    void notifyLoginTaskInterface(Integer loginTaskResult);
}
