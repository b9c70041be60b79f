package com.amazon.tv.devicecontrol.api.message;

/**
 * The abstraction of sending message
 */
public interface MessageTransport {
    /**
     * Send a directive message
     */
    void sendMessage(MessageRequest messageRequest);
}
