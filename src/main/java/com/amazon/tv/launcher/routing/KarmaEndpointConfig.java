/*
 * Implements IEndpointConfig by reading each value through KarmaWrapper on every call; nothing is
 * cached here, so repeated calls each go back to Karma. Experience comes from Karma for the
 * country of residence held in BuellerSettings and is mapped onto the launcher's Experience enum,
 * and isFullExperience and isDozerExperience compare against that mapped value.
 */
package com.amazon.tv.launcher.routing;

import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.karma.Contract;
import com.amazon.tv.karma.UnsupportedExperienceException;
import com.amazon.tv.util.Utils;

/**
 * Endpoint config backed by Karma.
 */
public class KarmaEndpointConfig implements IEndpointConfig {
    private static final String TAG = Utils.safeTag(KarmaEndpointConfig.class.getSimpleName());

    private final KarmaWrapper mKarmaWrapper;
    private final BuellerSettings mBuellerSettings;
    /**
     * Returned when Karma rejects the experience request, which matches the value the switch gives
     * for any unmapped Karma experience.
     */
    private static final Experience DEFAULT_EXPERIENCE = Experience.OFFLINE;

    public KarmaEndpointConfig(KarmaWrapper karmaWrapper, BuellerSettings buellerSettings) {
        mKarmaWrapper = karmaWrapper;
        mBuellerSettings = buellerSettings;
    }

    @Override
    public String getCatalogToken() {
        return mKarmaWrapper.get(Contract.Attribute.CATALOG_TOKEN);
    }

    @Override
    public Experience getExperience() {
        try {
            Contract.Experience experience =
                    mKarmaWrapper.getExperience(mBuellerSettings.getCountryOfResidence());
            // Only CALTRAIN and LOADING map by name; every other Karma value falls to OFFLINE.
            switch (experience) {
                case CALTRAIN:
                    return Experience.CALTRAIN;
                case LOADING:
                    return Experience.LOADING;
                default:
                    return Experience.OFFLINE;
            }
        } catch (UnsupportedExperienceException e) {
            Log.e(TAG, "Got UnsupportedExperienceException: ", e);
            Log.e(TAG, "Returning default experience");
            return DEFAULT_EXPERIENCE;
        }
    }

    /**
     * Gets the mb endpoint.
     *
     * @return mb endpoint
     */
    public String getMbEndpoint() {
        return mKarmaWrapper.get(Contract.Attribute.MB_ENDPOINT);
    }

    public String getGeoContext() {
        return mKarmaWrapper.get(Contract.Attribute.GEO_CONTEXT);
    }

    public String getPrimeBaseUrl() {
        return mKarmaWrapper.get(Contract.Attribute.PRIME_BASE_URL);
    }

    /**
     * Each call re-queries Karma through getExperience rather than reusing an earlier result.
     */
    public boolean isFullExperience() {
        return getExperience() == Experience.CALTRAIN;
    }

    public boolean isDozerExperience() {
        return getExperience() == Experience.DOZER;
    }

    /**
     * Gets the home region.
     *
     * @return home region
     */
    public String getHomeRegion() {
        return mKarmaWrapper.getHomeRegion();
    }

    /**
     * Gets the vtr.
     *
     * @return vtr
     */
    public String getVTR() {
        return mKarmaWrapper.getVTR();
    }
}
