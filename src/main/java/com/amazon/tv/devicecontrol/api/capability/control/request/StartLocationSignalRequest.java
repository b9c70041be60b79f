/*
 * Wraps the callback for a start-location-signal request, built with a fluent builder whose
 * callback setter returns the same builder for chaining. The constructors are package-private, so
 * outside code creates requests through builder(). Build performs no check, so a request built
 * without a callback holds null.
 */
package com.amazon.tv.devicecontrol.api.capability.control.request;

import com.amazon.tv.devicecontrol.api.capability.DirectiveCallback;

@SuppressWarnings("WeakerAccess")
public class StartLocationSignalRequest {
    private DirectiveCallback callback;

    StartLocationSignalRequest(DirectiveCallback callback) {
        this.callback = callback;
    }

    public static StartLocationSignalRequestBuilder builder() {
        return new StartLocationSignalRequestBuilder();
    }

    /**
     * The location tracker reads this and passes it unchanged into the operation request it sends.
     */
    public DirectiveCallback getCallback() {
        return callback;
    }

    public static class StartLocationSignalRequestBuilder {
        private DirectiveCallback callback;

        StartLocationSignalRequestBuilder() {
        }

        public StartLocationSignalRequest build() {
            return new StartLocationSignalRequest(this.callback);
        }

        public StartLocationSignalRequestBuilder callback(DirectiveCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public String toString() {
            return "StartLocationSignalRequest.StartLocationSignalRequestBuilder(callback=" + this.callback + ")";
        }
    }
}
