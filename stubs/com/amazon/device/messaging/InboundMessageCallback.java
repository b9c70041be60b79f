// Stand-in for the cloud messaging client's inbound message callback (outside code, no registry serves it).
package com.amazon.device.messaging;

public interface InboundMessageCallback {
    void messageReceived(String requestId, String topic, byte[] payload);
}
