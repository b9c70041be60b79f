// Stand-in for the Prism profile service client: who asks, and the token that proves it.
package com.amazon.prism.management.requests;

public final class AuthProof {
    private final String mCustomerDirectedId;
    private final String mAccessToken;

    private AuthProof(Builder builder) {
        mCustomerDirectedId = builder.mCustomerDirectedId;
        mAccessToken = builder.mAccessToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getCustomerDirectedId() {
        return mCustomerDirectedId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public static final class Builder {
        private String mCustomerDirectedId;
        private String mAccessToken;

        public Builder customerDirectedId(String customerDirectedId) {
            mCustomerDirectedId = customerDirectedId;
            return this;
        }

        public Builder accessToken(String accessToken) {
            mAccessToken = accessToken;
            return this;
        }

        public AuthProof build() {
            return new AuthProof(this);
        }
    }
}
