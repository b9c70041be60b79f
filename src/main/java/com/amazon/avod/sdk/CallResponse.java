package com.amazon.avod.sdk;

/**
 * Response delivered to a {@link ResponseHandler}: the outcome, a message and, on failure, the error code.
 */
public class CallResponse {

    private final Constants.CallResponseType mType;
    private final String mResponseMessage;
    private final String mErrorCode;

    public CallResponse(final Constants.CallResponseType type, final String responseMessage, final String errorCode) {
        mType = type;
        mResponseMessage = responseMessage;
        mErrorCode = errorCode;
    }

    public Constants.CallResponseType getType() {
        return mType;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
