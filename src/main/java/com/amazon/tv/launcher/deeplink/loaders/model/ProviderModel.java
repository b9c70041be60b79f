/*
 * Immutable pair of provider and provider id. ReferenceLoader copies both into its request and
 * hands this same instance back to its loader callback with the result.
 */
package com.amazon.tv.launcher.deeplink.loaders.model;

/**
 * Data object for communicating with the {@link com.amazon.tv.launcher.deeplink.loaders.ReferenceLoader}
 */
public class ProviderModel {
    private final String mProvider;
    private final String mProviderId;

    public ProviderModel(final String provider, final String providerId) {
        mProvider = provider;
        mProviderId = providerId;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getProviderId() {
        return mProviderId;
    }
}
