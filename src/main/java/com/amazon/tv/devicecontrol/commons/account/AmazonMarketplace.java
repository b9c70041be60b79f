/*
 * Maps each marketplace constant to an ID string and to one of three regions, and each region
 * carries a short lowercase ID of its own. getById scans the constants in declaration order and
 * compares IDs with equals, so the match is case-sensitive. A null or unknown ID falls back to US
 * instead of returning null or throwing.
 */
package com.amazon.tv.devicecontrol.commons.account;

/**
 * Amazon marketplaces constants.
 */
public enum AmazonMarketplace {
    US("ATVPDKIKX0DER", Region.NA),

    CA("A2EUQ1WTGCTBG2", Region.NA),

    MX("A1AM78C64UM0Y8", Region.NA),

    BR("A2Q3Y263D00KWC", Region.NA),

    CO("A1ZXRLSQW2V54D", Region.NA),

    CL("A2WDZJZ5TCRMLH", Region.NA),

    /**
     * The region is whatever constant is passed here, not a geographic rule: IN, AE and ZA all map
     * to EU.
     */
    UK("A1F83G8C2ARO7P", Region.EU),

    DE("A1PA6795UKMFR9", Region.EU),

    FR("A13V1IB3VIYZZH", Region.EU),

    IT("APJ6JRA9NG5V4", Region.EU),

    ES("A1RKKUPIHCS9HS", Region.EU),

    NL("A1805IZSGTT6HS", Region.EU),

    PL("A1C3SOZRARQ6R3", Region.EU),

    SE("A2NODRKZP88ZB9", Region.EU),

    BE("AMEN7PMS3EDWL", Region.EU),

    TR("A33AVAJ2PDY3EV", Region.EU),

    AE("A2VIGQ35RCS4UG", Region.EU),

    SA("A17E79C6D8DWNP", Region.EU),

    EG("ARBP9OOSHTCHU", Region.EU),

    IN("A21TJRUUN4KGV", Region.EU),

    NG("A3OCL2LJ6GDH9T", Region.EU),

    ZA("AE08WJ6YKNBMC", Region.EU),

    IE("A28R8C7NBKEWEA", Region.EU),

    JP("A1VC38T7YXB528", Region.FE),

    AU("A39IBJ37TRP1C6", Region.FE),

    SG("A19VAU5U5O7RUS", Region.FE);

    public enum Region {
        NA("na"),
        EU("eu"),
        FE("fe");

        private final String id;

        Region(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }

    private final String id;
    private final Region region;

    AmazonMarketplace(final String id, Region region) {
        this.id = id;
        this.region = region;
    }

    public String getId() {
        return id;
    }

    /**
     * Gets the region for this marketplace
     *
     * @return The marketplace region
     */
    public Region getRegion() {
        return this.region;
    }

    /**
     * Gets an Amazon Marketplace by ID.
     *
     * @param id Amazon marketplace ID
     * @return Amazon marketplace (US marketplace by default)
     */
    public static AmazonMarketplace getById(String id) {
        // Linear scan over all 26 constants. values() builds a fresh array on every call.
        for (AmazonMarketplace marketplace : AmazonMarketplace.values()) {
            if (marketplace.id.equals(id)) {
                return marketplace;
            }
        }

        // Reached for null, unknown or differently cased IDs. For example, getById("x") returns
        // US, so a US result may also mean that nothing matched.
        return US;
    }
}
