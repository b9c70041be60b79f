// Stand-in for the device messaging service's upload helper (outside code, no registry serves
// it). There is no messaging service on this host: messages are kept in a per-process queue in
// the order given; a ReplaceExistingDeliveryOption drops an older message of the same account
// and topic.
package com.amazon.dcp.messaging;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessagingHelper {

    /** One queued upload. */
    public static final class QueuedMessage {
        public final String account;
        public final String topic;
        public final byte[] payload;

        QueuedMessage(String account, String topic, byte[] payload) {
            this.account = account;
            this.topic = topic;
            this.payload = payload;
        }
    }

    private static final List<QueuedMessage> sQueue = new ArrayList<>();

    private MessagingHelper() {
    }

    public static void queueMessageAsUser(Context context, String account, String topic, byte[] payload,
            DeliveryOption[] options) {
        synchronized (sQueue) {
            if (options != null) {
                for (DeliveryOption option : options) {
                    if (option instanceof ReplaceExistingDeliveryOption) {
                        Iterator<QueuedMessage> it = sQueue.iterator();
                        while (it.hasNext()) {
                            QueuedMessage m = it.next();
                            if (topic.equals(m.topic) && (account == null ? m.account == null : account.equals(m.account))) {
                                it.remove();
                            }
                        }
                    }
                }
            }
            sQueue.add(new QueuedMessage(account, topic, payload));
        }
    }

    public static List<QueuedMessage> getQueuedMessages() {
        synchronized (sQueue) {
            return new ArrayList<>(sQueue);
        }
    }
}
