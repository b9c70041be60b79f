/*
 * Routes named messages to callbacks: each Receiver is filed under its own message string, and
 * dispatchMessage calls every callback under that name with its Receiver, a source tag and a
 * payload. A Receiver may also carry a target state and a translated message, and Jackson can
 * build one from JSON.
 */
package com.amazon.tv.sceneflow.scene;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class MessageHub {
    /**
     * Receiver does not override equals or hashCode, so entries are keyed by identity: registering
     * the same instance again replaces its callback, while a copy is a separate entry.
     */
    private final Map<String, Map<Receiver, ReceiverCallback>> mMessageMap = new HashMap();

    public interface ReceiverCallback {
        void onReceive(Receiver receiver, Object sourceTag, Object payload);
    }

    public static class Receiver {
        private final String mMessage;
        @JsonProperty("targetState")
        private String mTargetState;
        @JsonProperty("translatedMessage")
        private String mTranslatedMessage;

        public Receiver(Receiver other) {
            this.mMessage = other.mMessage;
            this.mTargetState = other.mTargetState;
            this.mTranslatedMessage = other.mTranslatedMessage;
        }

        @JsonCreator
        public Receiver(@JsonProperty("message") String message) {
            this.mMessage = message;
        }

        public Receiver(String message, String targetState, String translatedMessage) {
            this(message);
            this.mTargetState = targetState;
            this.mTranslatedMessage = translatedMessage;
        }

        public boolean shouldApplyTargetState() {
            return this.mTranslatedMessage == null;
        }

        public String getTranslatedMessage() {
            return this.mTranslatedMessage;
        }

        /**
         * The translation wins: ("a", null, "b") gives "b", ("a", null, null) gives "a".
         */
        public String getActiveMessage() {
            return this.mTranslatedMessage != null ? this.mTranslatedMessage : this.mMessage;
        }

        public String getMessage() {
            return this.mMessage;
        }

        public String getTargetState() {
            return this.mTargetState;
        }

        public void setTargetState(String targetState) {
            this.mTargetState = targetState;
        }

        public void setTranslatedMessage(String translatedMessage) {
            this.mTranslatedMessage = translatedMessage;
        }
    }

    /**
     * Callback order follows HashMap, not registration; registering a new receiver or
     * unregistering one under this message from inside a callback alters the map mid-iteration,
     * which HashMap rejects with ConcurrentModificationException.
     */
    public void dispatchMessage(String message, Object sourceTag, Object payload) {
        Map<Receiver, ReceiverCallback> receiverMap = (Map) this.mMessageMap.get(message);
        if (receiverMap != null) {
            for (Map.Entry<Receiver, ReceiverCallback> e : receiverMap.entrySet()) {
                e.getValue().onReceive(e.getKey(), sourceTag, payload);
            }
        }
    }

    public void registerReceiver(Receiver receiver, ReceiverCallback callback) {
        Map<Receiver, ReceiverCallback> receivers = (Map) this.mMessageMap.get(receiver.getMessage());
        if (receivers == null) {
            receivers = new HashMap();
            this.mMessageMap.put(receiver.getMessage(), receivers);
        }
        receivers.put(receiver, callback);
    }

    /**
     * Because mMessage is final the receiver is looked up in the bucket it was registered in; an
     * emptied bucket stays in the map.
     */
    public void unregisterReceiver(Receiver receiver) {
        Map<Receiver, ReceiverCallback> receivers = (Map) this.mMessageMap.get(receiver.getMessage());
        if (receivers != null) {
            receivers.remove(receiver);
        }
    }
}
