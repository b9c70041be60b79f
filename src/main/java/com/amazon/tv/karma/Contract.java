package com.amazon.tv.karma;

/**
 * Names of the routing attributes and experiences the device's routing service (Karma) gives out.
 */
public final class Contract {

    private Contract() {
    }

    public enum Attribute {
        CATALOG_TOKEN,
        GEO_CONTEXT,
        MB_ENDPOINT,
        PRIME_BASE_URL
    }

    public enum Experience {
        CALTRAIN,
        LOADING,
        OFFLINE
    }
}
