// Stand-in for the Prism profile service client: a failed profile request with its codes.
package com.amazon.prism.management.exceptions;

public class ProfileOperationException extends Exception {
    private final Integer mErrorCode;
    private final String mSubErrorCode;

    public ProfileOperationException(String message, Integer errorCode, String subErrorCode) {
        super(message);
        mErrorCode = errorCode;
        mSubErrorCode = subErrorCode;
    }

    public Integer getErrorCode() {
        return mErrorCode;
    }

    public String getSubErrorCode() {
        return mSubErrorCode;
    }
}
