package com.prirolia.digiscan;

/**
 * Receives each ping's notification count and text from PingService.
 */
public interface PushNotificationListener {
    void notifyPushNotification(Integer result, String notifs);
}
