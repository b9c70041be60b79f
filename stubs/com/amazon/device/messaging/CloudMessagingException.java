// Stand-in for the cloud messaging client's failure (outside code, no registry serves it).
package com.amazon.device.messaging;

public class CloudMessagingException extends Exception {
    public CloudMessagingException(String message) {
        super(message);
    }
}
