// Stand-in for the Prism profile service client: the id of one request.
package com.amazon.prism.management.requests;

public final class RequestContext {
    private final String mRequestId;

    private RequestContext(String requestId) {
        mRequestId = requestId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getRequestId() {
        return mRequestId;
    }

    public static final class Builder {
        private String mRequestId;

        public Builder requestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        public RequestContext build() {
            return new RequestContext(mRequestId);
        }
    }
}
