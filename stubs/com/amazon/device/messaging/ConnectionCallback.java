// Stand-in for the cloud messaging client's connection callback (outside code, no registry serves it).
package com.amazon.device.messaging;

public interface ConnectionCallback {
    void serviceConnected(CloudMessagingClient client);

    void serviceDisconnected(CloudMessagingClient client);
}
