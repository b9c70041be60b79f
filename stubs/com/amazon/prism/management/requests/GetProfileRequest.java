// Stand-in for the Prism profile service client: asks for one profile of a program.
package com.amazon.prism.management.requests;

public final class GetProfileRequest {
    private final AuthProof mProof;
    private final String mProfileId;
    private final String mProgramName;
    private final RequestContext mContext;

    private GetProfileRequest(Builder builder) {
        mProof = builder.mProof;
        mProfileId = builder.mProfileId;
        mProgramName = builder.mProgramName;
        mContext = builder.mContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public AuthProof getProof() {
        return mProof;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public RequestContext getContext() {
        return mContext;
    }

    public static final class Builder {
        private AuthProof mProof;
        private String mProfileId;
        private String mProgramName;
        private RequestContext mContext;

        public Builder proof(AuthProof proof) {
            mProof = proof;
            return this;
        }

        public Builder profileId(String profileId) {
            mProfileId = profileId;
            return this;
        }

        public Builder programName(String programName) {
            mProgramName = programName;
            return this;
        }

        public Builder context(RequestContext context) {
            mContext = context;
            return this;
        }

        public GetProfileRequest build() {
            return new GetProfileRequest(this);
        }
    }
}
