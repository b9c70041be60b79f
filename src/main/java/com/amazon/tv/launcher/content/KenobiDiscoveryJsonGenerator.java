/*
 * Builds the AlexaDiscoveryJson for one provider from three values fixed at construction: the
 * provider, a publish flag and a cookie map. When the flag is true, the result holds one
 * capability of type AlexaInterface for Alexa.RemoteVideoPlayer 3.1. Its config lists one
 * operation, one catalog pairing the catalog type with the provider, and the three entity types.
 * When the flag is false, the capability list is empty but the cookie is still included, so
 * callers always get a document to send.
 */
package com.amazon.tv.launcher.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KenobiDiscoveryJsonGenerator {
    /**
     * Arrays.asList gives a fixed-size list that every config built here shares, so set() on it
     * would change all of them.
     */
    public static final List<String> ENTITY_TYPES = Arrays.asList("Season", "Episode", "Video");
    public static final String CAPABILITY_INTERFACE = "Alexa.RemoteVideoPlayer";
    public static final String CAPABILITY_TYPE = "AlexaInterface";
    public static final String CAPABILITY_VERSION = "3.1";
    public static final String SEARCH_PLAY_OPERATION = "SearchAndPlay";
    public static final String CATALOG_TYPE = "VIDEO_INGESTION_IDENTIFIER";
    private final String provider;
    private final boolean publishCapabilities;
    /**
     * Passed into the result as given, with no copy made.
     */
    private final Map<String, String> cookie;

    public KenobiDiscoveryJsonGenerator(String provider, boolean publishCapabilities, Map<String, String> cookie) {
        this.provider = provider;
        this.publishCapabilities = publishCapabilities;
        this.cookie = cookie;
    }

    /**
     * Only type, interface and version come from the arguments; the config always comes from
     * constructCapabilityConfig.
     */
    private AlexaDiscoveryJson.AlexaCapability constructAlexaCapability(String type, String iface, String version) {
        return new AlexaDiscoveryJson.AlexaCapability(type, iface, version, constructCapabilityConfig());
    }

    private AlexaDiscoveryJson.AlexaCapability.AlexaCapabilityConfig constructCapabilityConfig() {
        final List<String> supportedOperations = Collections.singletonList(SEARCH_PLAY_OPERATION);
        // Sized for exactly one entry, because only one catalog is ever added.
        final List<AlexaDiscoveryJson.AlexaCapability.AlexaCapabilityConfig.AlexaCapabilityConfigCatalog> supportedCatalogs = new ArrayList<>(1);
        supportedCatalogs.add(constructConfigCatalog(CATALOG_TYPE, provider));
        return new AlexaDiscoveryJson.AlexaCapability.AlexaCapabilityConfig(supportedOperations, supportedCatalogs, ENTITY_TYPES);
    }

    /**
     * The provider parameter shadows the field; the only caller passes the field.
     */
    private AlexaDiscoveryJson.AlexaCapability.AlexaCapabilityConfig.AlexaCapabilityConfigCatalog constructConfigCatalog(String catalogType, String provider) {
        return new AlexaDiscoveryJson.AlexaCapability.AlexaCapabilityConfig.AlexaCapabilityConfigCatalog(catalogType, provider);
    }

    public AlexaDiscoveryJson constructAlexaDiscoveryJson() {
        final List<AlexaDiscoveryJson.AlexaCapability> capabilities;

        // Example: when the flag is false, constructAlexaDiscoveryJson returns the cookie plus an
        // immutable empty capabilities list.
        if (publishCapabilities) {
            capabilities = Collections.singletonList(constructAlexaCapability(CAPABILITY_TYPE, CAPABILITY_INTERFACE, CAPABILITY_VERSION));
        } else {
            capabilities = Collections.emptyList();
        }
        return new AlexaDiscoveryJson(this.cookie, capabilities);
    }
}
