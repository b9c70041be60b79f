// Stand-in for the device's cloud messaging client (outside code, no registry serves it). No
// cloud service reaches this host: the client connects to an in-process service on the main
// thread, keeps the topic subscriptions, hands a delivered message to the topic's callback and
// keeps the responses sent back for each request.
package com.amazon.device.messaging;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class CloudMessagingClient {
    private final Map<String, InboundMessageCallback> mSubscriptions = new HashMap<>();
    private final Map<String, byte[]> mResponses = new HashMap<>();

    public CloudMessagingClient(ContextWrapper contextWrapper, final ConnectionCallback connectionCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectionCallback.serviceConnected(CloudMessagingClient.this);
            }
        });
    }

    public synchronized void subscribe(String topic, InboundMessageCallback callback) throws CloudMessagingException {
        if (topic == null || callback == null) {
            throw new CloudMessagingException("topic and callback are required");
        }
        mSubscriptions.put(topic, callback);
    }

    public synchronized void sendResponse(String requestId, byte[] payload) throws CloudMessagingException {
        if (requestId == null) {
            throw new CloudMessagingException("no request to answer");
        }
        mResponses.put(requestId, payload);
    }

    /**
     * Delivers a message as the service would; returns false when nobody subscribed to the topic.
     */
    public boolean deliver(String requestId, String topic, byte[] payload) {
        InboundMessageCallback callback;
        synchronized (this) {
            callback = mSubscriptions.get(topic);
        }
        if (callback == null) {
            return false;
        }
        callback.messageReceived(requestId, topic, payload);
        return true;
    }

    public synchronized byte[] getResponse(String requestId) {
        return mResponses.get(requestId);
    }
}
