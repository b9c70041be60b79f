// Stand-in for the Coral service client library: a failure on the client side (connection, parsing).
package com.amazon.CoralAndroidClient.Exception;

public class NativeException extends java.lang.Exception {
    public NativeException(String message) {
        super(message);
    }

    public NativeException(Throwable cause) {
        super(cause);
    }

    public NativeException(String message, Throwable cause) {
        super(message, cause);
    }
}
