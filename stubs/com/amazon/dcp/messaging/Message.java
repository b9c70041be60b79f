// Stand-in for the device messaging service's message (outside code, no registry serves it).
// A message delivered by broadcast carries its topic and its payload bytes as intent extras.
package com.amazon.dcp.messaging;

import android.content.Intent;

public class Message {
    public static final String EXTRA_TOPIC = "com.amazon.dcp.messaging.extra.TOPIC";
    public static final String EXTRA_PAYLOAD = "com.amazon.dcp.messaging.extra.PAYLOAD";

    private final String mTopic;
    private final byte[] mPayload;

    public Message(String topic, byte[] payload) {
        mTopic = topic;
        mPayload = payload;
    }

    /**
     * Returns null when the intent holds no payload.
     */
    public static Message constructMessageFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload == null) {
            return null;
        }
        return new Message(intent.getStringExtra(EXTRA_TOPIC), payload);
    }

    public String getTopic() {
        return mTopic;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
