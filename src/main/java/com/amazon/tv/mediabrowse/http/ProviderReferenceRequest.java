/*
 * Identifies a reference by provider and provider ID and builds its request URI from those two
 * values. Equality and hash code cover both fields and accept nulls, so instances work as keys in
 * the reference response cache.
 */
package com.amazon.tv.mediabrowse.http;

import android.net.Uri;

public class ProviderReferenceRequest extends SimpleMBRequestParams implements ReferenceRequest {
    private final String mProvider;
    private final String mProviderId;

    public ProviderReferenceRequest(String provider, String providerId) {
        mProvider = provider;
        mProviderId = providerId;
    }

    @Override
    public Uri getUri(String mediaBrowseServerUrl) {
        return MBUrlLibrary.getReferenceUri(mediaBrowseServerUrl, mProvider, mProviderId);
    }

    public String getProvider() {
        return mProvider;
    }

    public String getProviderId() {
        return mProviderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProviderReferenceRequest that = (ProviderReferenceRequest) o;

        return (mProvider != null ? mProvider.equals(that.mProvider) : that.mProvider == null) &&
               (mProviderId != null ? mProviderId.equals(that.mProviderId) : that.mProviderId == null);
    }

    @Override
    public int hashCode() {
        int result = mProvider != null ? mProvider.hashCode() : 0;
        // Combines the two hashes with the usual multiplier of 31. A null field contributes 0,
        // matching the null handling in equals.
        result = 31 * result + (mProviderId != null ? mProviderId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "provider: " + mProvider + ", providerId: " + mProviderId;
    }
}
