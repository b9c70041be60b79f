package com.amazon.alexa.hint.client;

/**
 * The hints the Hint Service answered for one request.
 */
public class HintResponse {
    private final String mRequestId;
    private final Hint[] mHints;

    public HintResponse(final String requestId, final Hint[] hints) {
        mRequestId = requestId;
        mHints = hints;
    }

    public String getRequestId() {
        return mRequestId;
    }

    /**
     * @return the hints, or null when the service sent none
     */
    public Hint[] getHints() {
        return mHints;
    }
}
