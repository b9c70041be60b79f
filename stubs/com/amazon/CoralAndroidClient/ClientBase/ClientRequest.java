// Stand-in for the Coral service client library: an operation name with its JSON payload.
package com.amazon.CoralAndroidClient.ClientBase;

public class ClientRequest {
    private final String mOperation;
    private final String mPayload;

    public ClientRequest(String operation, String payload) {
        mOperation = operation;
        mPayload = payload;
    }

    public String getOperation() {
        return mOperation;
    }

    public String getPayload() {
        return mPayload;
    }
}
