// Stand-in for the device's notification service client (outside code): told when the client
// connects to or loses the notification service.
package com.amazon.media.notifications;

public interface ServiceStateListener {
    void onConnected();

    void onDisconnected();
}
