/*
 * Carries one operation request made of an operation name, a payload and a callback, assembled
 * through a fluent builder. Each builder setter stores its value and returns the same builder so
 * calls can chain, and build passes the current values to a new request. Both constructors are
 * package-private, so code outside this package gets requests only through builder().
 */
package com.amazon.tv.devicecontrol.api.capability.control.request;

import com.amazon.tv.devicecontrol.api.capability.DirectiveCallback;
import com.amazon.tv.devicecontrol.commons.capability.Payload;

@SuppressWarnings("WeakerAccess")
public class OperationRequest {
    private String operation;
    private Payload payload;
    private DirectiveCallback callback;

    OperationRequest(String operation, Payload payload, DirectiveCallback callback) {
        this.operation = operation;
        this.payload = payload;
        this.callback = callback;
    }

    public static OperationRequestBuilder builder() {
        return new OperationRequestBuilder();
    }

    public DirectiveCallback getCallback() {
        return callback;
    }
    public String getOperation() {
        return operation;
    }
    public Payload getPayload() {
        return payload;
    }

    public static class OperationRequestBuilder {
        private DirectiveCallback callback;
        private String operation;
        private Payload payload;

        OperationRequestBuilder() {
        }

        /**
         * No field is checked, so any value never set reaches the request as null. The builder can
         * be reused, and each call returns a separate request holding the values set at that
         * moment.
         */
        public OperationRequest build() {
            return new OperationRequest(this.operation, this.payload, this.callback);
        }

        public OperationRequest.OperationRequestBuilder callback(DirectiveCallback callback) {
            this.callback = callback;
            return this;
        }

        public OperationRequest.OperationRequestBuilder operation(String operation) {
            this.operation = operation;
            return this;
        }

        public OperationRequest.OperationRequestBuilder payload(Payload payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public String toString() {
            return "OperationRequest.OperationRequestBuilder(operation=" + this.operation + ", payload=" + this.payload + ", callback=" + this.callback + ")";
        }
    }
}
