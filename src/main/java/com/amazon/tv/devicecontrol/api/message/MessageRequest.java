/*
 * Holds what one send needs: the directive to send, how long to wait for a reply, the Type used to
 * parse the reply, and the callback that receives the result. Instances are made through the
 * builder because the constructor is package-private. IntentMessageTransport reads the four values
 * through the getters when it sends.
 */
package com.amazon.tv.devicecontrol.api.message;

import com.amazon.tv.devicecontrol.commons.capability.DirectiveMessage;

import java.lang.reflect.Type;

/**
 * Container object that holds everything required to send a Directive within the system.
 */
public class MessageRequest<F> {
    /**
     * These fields are package-private, so other classes in this package can read or change them
     * directly without going through the builder.
     */
    DirectiveMessage requestPayload;
    private long responseTimeoutInMs;
    /**
     * Passed to Serializer.fromJson for the reply, so it may be a parameterized Type such as one
     * taken from a TypeToken.
     */
    Type responseType;
    MessageCallback<F> messageCallback;

    MessageRequest(DirectiveMessage requestPayload,
                          long responseTimeoutInMs,
                          Type responseType,
                          MessageCallback<F> messageCallback) {
        this.requestPayload = requestPayload;
        this.responseTimeoutInMs = responseTimeoutInMs;
        this.responseType = responseType;
        this.messageCallback = messageCallback;
    }

    public static <F> MessageRequestBuilder<F> builder() {
        return new MessageRequestBuilder<F>();
    }

    public MessageCallback<F> getMessageCallback() {
        return this.messageCallback;
    }

    public DirectiveMessage getRequestPayload() {
        return this.requestPayload;
    }

    public long getResponseTimeoutInMs() {
        return this.responseTimeoutInMs;
    }

    public Type getResponseType() {
        return this.responseType;
    }

    /**
     * Copies the four field references, not the objects they point to, so a request built from the
     * copy shares the same payload, type and callback.
     */
    public MessageRequestBuilder<F> toBuilder() {
        return new MessageRequestBuilder<F>()
                .requestPayload(this.requestPayload)
                .responseTimeoutInMs(this.responseTimeoutInMs)
                .responseType(this.responseType)
                .messageCallback(this.messageCallback);
    }

    public static class MessageRequestBuilder<F> {
        private DirectiveMessage requestPayload;
        /**
         * Stays 0 when never set. build applies no defaults or checks, so reference fields that
         * were never set reach the request as null.
         */
        private long responseTimeoutInMs;
        private Type responseType;
        private MessageCallback<F> messageCallback;

        MessageRequestBuilder() {
        }

        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public MessageRequest<F> build() {
            return new MessageRequest<F>(
                    this.requestPayload,
                    this.responseTimeoutInMs,
                    this.responseType,
                    this.messageCallback);
        }

        public MessageRequestBuilder<F> messageCallback(MessageCallback<F> messageCallback) {
            this.messageCallback = messageCallback;
            return this;
        }

        public MessageRequestBuilder<F> requestPayload(DirectiveMessage requestData) {
            this.requestPayload = requestData;
            return this;
        }

        public MessageRequestBuilder<F> responseTimeoutInMs(long responseTimeout) {
            this.responseTimeoutInMs = responseTimeout;
            return this;
        }

        public MessageRequestBuilder<F> responseType(Type responseType) {
            this.responseType = responseType;
            return this;
        }

        public String toString() {
            return "MessageRequest.MessageRequestBuilder(requestPayload="
                    + this.requestPayload
                    + ", responseTimeoutInMs="
                    + this.responseTimeoutInMs
                    + ", responseType="
                    + this.responseType
                    + ", messageCallback="
                    + this.messageCallback
                    + ")";
        }
    }
}
