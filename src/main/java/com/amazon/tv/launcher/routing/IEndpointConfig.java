package com.amazon.tv.launcher.routing;

public interface IEndpointConfig {
    String getCatalogToken();

    /**
     * Gets the mb endpoint.
     *
     * @return mb endpoint
     */
    String getMbEndpoint();

    String getGeoContext();

    Experience getExperience();

    String getPrimeBaseUrl();

    /**
     * In the Karma-backed implementation this is true only for CALTRAIN.
     */
    boolean isFullExperience();

    boolean isDozerExperience();

    /**
     * Gets the home region.
     *
     * @return home region
     */
    String getHomeRegion();

    /**
     * Gets the vtr
     *
     * @return The vtr.
     */
    String getVTR();
}
