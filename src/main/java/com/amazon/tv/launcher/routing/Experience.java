package com.amazon.tv.launcher.routing;

/**
 * Statuses returned by Karma's getExperience() API.
 */
public enum Experience {
    /**
     * KarmaEndpointConfig maps any unrecognised Karma experience, and any failure, to OFFLINE.
     */
    CALTRAIN,
    LOADING,
    OFFLINE,
    /**
     * The reduced experience LocalEndpointConfig reports where the country of residence lacks the
     * full one.
     */
    DOZER
}
