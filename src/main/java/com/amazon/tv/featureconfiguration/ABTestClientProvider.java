package com.amazon.tv.featureconfiguration;

import com.amazon.weblab.mobile.IMobileWeblabClient;
import com.amazon.weblab.mobile.MobileWeblabClientFactory;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;

/**
 * Holds no state of its own.
 */
public final class ABTestClientProvider {

    /**
     * Generates the AB Test client given the specified attributes/configuration/libraryClientConfiguration through the factory.
     *
     * @param attributes                Information about the client utilizing AB Test
     * @param configuration             AB Test client library configuration
     * @param libraryClientConfiguration Client library configuration
     * @return an AB Test client
     */
    public IMobileWeblabClient createProvider(
        final MobileWeblabClientAttributes attributes,
        final MobileWeblabRuntimeConfiguration configuration,
        final ClientConfiguration libraryClientConfiguration) {
        // Only the session, marketplace, account id and context come from the library
        // configuration; the caller supplies the attributes and runtime configuration separately.
        return MobileWeblabClientFactory.createMobileWeblabClient(
            attributes,
            configuration,
            libraryClientConfiguration.getSessionId(),
            libraryClientConfiguration.getMarketplaceId(),
            libraryClientConfiguration.getAccountId(),
            libraryClientConfiguration.getContext());
    }
}
