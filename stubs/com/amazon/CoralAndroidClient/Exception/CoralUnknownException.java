// Stand-in for the Coral service client library: a service error of a type the client does not know.
package com.amazon.CoralAndroidClient.Exception;

public class CoralUnknownException extends CoralException {
    private final String mType;
    private final String mBody;

    public CoralUnknownException(String type, String body) {
        super(type);
        mType = type;
        mBody = body;
    }

    public String getType() {
        return mType;
    }

    public String getBody() {
        return mBody;
    }
}
