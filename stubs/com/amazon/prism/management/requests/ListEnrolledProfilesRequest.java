// Stand-in for the Prism profile service client: asks for the profiles enrolled in a program.
package com.amazon.prism.management.requests;

public final class ListEnrolledProfilesRequest {
    private final AuthProof mProof;
    private final RequestContext mContext;
    private final String mProgramName;

    private ListEnrolledProfilesRequest(Builder builder) {
        mProof = builder.mProof;
        mContext = builder.mContext;
        mProgramName = builder.mProgramName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AuthProof getProof() {
        return mProof;
    }

    public RequestContext getContext() {
        return mContext;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public static final class Builder {
        private AuthProof mProof;
        private RequestContext mContext;
        private String mProgramName;

        public Builder proof(AuthProof proof) {
            mProof = proof;
            return this;
        }

        public Builder context(RequestContext context) {
            mContext = context;
            return this;
        }

        public Builder programName(String programName) {
            mProgramName = programName;
            return this;
        }

        public ListEnrolledProfilesRequest build() {
            return new ListEnrolledProfilesRequest(this);
        }
    }
}
