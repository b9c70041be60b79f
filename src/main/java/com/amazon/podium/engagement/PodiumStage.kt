/*
 * Maps a marketplace id and stage name to a service endpoint, and a marketplace id to a region,
 * using fixed lookup tables in the companion object. Both lookups use getValue, so any key not in
 * a table throws NoSuchElementException instead of returning null.
 */
package com.amazon.podium.engagement

/**
 * Constants for Podium stage
 */
class PodiumStage {
    /**
     * Defines Podium regional endpoints
     */
    enum class Region {
        NA,
        EU,
        FE,
    }

    /**
     * Defines Podium service endpoints
     */
    enum class ServiceEndpoint(
        val endpoint: String
    ) {
        BETA_NA("https://beta-na.service.example/external/"),
        GAMMA_NA("https://gamma-na.service.example/"),
        PROD_NA("https://prod-na.service.example/"),
    }

    companion object {
        /**
         * Keyed on the pair (marketplaceId, stage). Only one marketplace id appears, with the
         * stages beta, gamma and prod.
         */
        private val SERVICE_ENDPOINT_MAP: Map<Pair<String, String>, ServiceEndpoint> =
            mapOf(
                Pair("ATVPDKIKX0DER", "beta") to ServiceEndpoint.BETA_NA,
                Pair("ATVPDKIKX0DER", "gamma") to ServiceEndpoint.GAMMA_NA,
                Pair("ATVPDKIKX0DER", "prod") to ServiceEndpoint.PROD_NA
            )

        private val MARKETPLACE_TO_REGION_MAP: Map<String, Region> =
            mapOf(
                "ATVPDKIKX0DER" to Region.NA
            )

        /**
         * The stage must match exactly and is case-sensitive: (id, "prod") gives PROD_NA, but (id,
         * "Prod") throws.
         */
        fun getServiceEndpoint(
            marketplaceId: String,
            stage: String
        ): ServiceEndpoint {
            return SERVICE_ENDPOINT_MAP.getValue(Pair(marketplaceId, stage))
        }

        fun getServiceRegion(marketplaceId: String): Region {
            return MARKETPLACE_TO_REGION_MAP.getValue(marketplaceId)
        }
    }
}
