// Stand-in for the Coral service client library: an error the service answered with.
package com.amazon.CoralAndroidClient.Exception;

public class CoralException extends java.lang.Exception {
    public CoralException() {
        super();
    }

    public CoralException(String message) {
        super(message);
    }
}
