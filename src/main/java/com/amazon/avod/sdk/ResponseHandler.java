package com.amazon.avod.sdk;

/**
 * Callback used when responding to the prepare and teardown methods of {@link AivPlayback}.
 *
 */
public interface ResponseHandler {

    /**
     * Called to deliver the specified response.
     *
     * @param response  The response to be handled.
     */
    void handleResponse(final CallResponse response);
}
