// Stand-in for the device's recommendations service client (outside code): told when the client
// connects to or loses the recommendations service.
package com.amazon.media.recommendations;

public interface ServiceStateListener {
    void onConnected();

    void onDisconnected();
}
