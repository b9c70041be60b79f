// Stand-in for the mobile weblab (A/B test) client library: a failed weblab operation.
package com.amazon.weblab.mobile.model;

public class MobileWeblabException extends Exception {
    public MobileWeblabException(String message) {
        super(message);
    }

    public MobileWeblabException(Throwable cause) {
        super(cause);
    }
}
