package com.amazon.tv.launcher.routing;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.support.dozer.DozerExperience;

/**
 * Endpoint config without Karma; endpoint values are not available and the experience
 * is derived from the country of residence.
 */
public class LocalEndpointConfig implements IEndpointConfig {

    private final DozerExperience mDozerExperience;
    private final BuellerSettings mBuellerSettings;

    public LocalEndpointConfig(DozerExperience dozerExperience, BuellerSettings buellerSettings) {
        mDozerExperience = dozerExperience;
        mBuellerSettings = buellerSettings;
    }

    /**
     * With no Karma there is no token, so EndpointConfigCache caches null.
     */
    public String getCatalogToken() {
        return null;
    }

    public String getGeoContext() {
        return null;
    }

    public String getHomeRegion() {
        return null;
    }

    public String getMbEndpoint() {
        return null;
    }

    public String getPrimeBaseUrl() {
        return null;
    }

    public String getVTR() {
        return null;
    }

    public Experience getExperience() {
        // DOZER experience unless the country of residence supports the full experience
        return mDozerExperience.isFullExperienceCor(mBuellerSettings.getCountryOfResidence()) ?
                Experience.CALTRAIN : Experience.DOZER;
    }

    /**
     * Always the inverse of isFullExperience. LOADING and OFFLINE are never reported by this
     * config.
     */
    public boolean isDozerExperience() {
        return !mDozerExperience.isFullExperienceCor(mBuellerSettings.getCountryOfResidence());
    }

    public boolean isFullExperience() {
        return mDozerExperience.isFullExperienceCor(mBuellerSettings.getCountryOfResidence());
    }

}
