/*
 * Value object pairing a CdaRequest with a provider id, with equality and hash built from both
 * fields.
 */
package com.amazon.tv.launcher.datasource;

/**
 * Pairs a {@link CdaRequest} with the id of a data provider.
 */
public class CdaFilter {

    private final CdaRequest mRequest;
    private final String mProviderId;

    public CdaFilter(CdaRequest request, String providerId) {
        mRequest = request;
        mProviderId = providerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CdaFilter that = (CdaFilter) o;

        // Both fields must be non-null: a null request or provider id on this side throws
        // NullPointerException here and in hashCode.
        if (!mRequest.equals(that.mRequest)) {
            return false;
        }
        return mProviderId.equals(that.mProviderId);

    }

    public String getProviderId() {
        return mProviderId;
    }

    public CdaRequest getRequest() {
        return mRequest;
    }

    @Override
    public int hashCode() {
        int result = mRequest.hashCode();
        // Combines as 31 * requestHash + providerHash, e.g. hashes 1 and 2 give 33.
        result = 31 * result + mProviderId.hashCode();
        return result;
    }
}
