/*
 * Maps each analytics property key to the exact string name used for it in metrics payloads.
 * Callers use getValue to obtain that string instead of the enum constant's own name.
 */
package com.amazon.ftv.profilepickersharedlib.analytics;

/**
 * Keys to be used for analytics/metrics
 */
public enum AnalyticsKeys {
    PROPS_KEY_ID("id"),
    PROPS_KEY_NAME("name"),
    PROPS_KEY_OPTIONNAME("optionName"),
    PROPS_KEY_ISKIDPROFILE("isKidProfile"),
    PROPS_KEY_ISSHAREDPROFILE("isSharedProfile"),
    PROPS_KEY_PARENT("parent"),
    PROPS_KEY_SCREENID("screenId"),
    PROPS_KEY_NUMPROFILES("numProfiles"),
    PROPS_KEY_NUMKIDPROFILES("numKidProfiles"),
    PROPS_KEY_POSITION("position"),
    PROPS_KEY_LAUNCHSOURCE("launchSource");

    /**
     * Fixed per constant at declaration, for example PROPS_KEY_NUMPROFILES holds "numProfiles".
     */
    private final String value;

    AnalyticsKeys(final String mkey) {
        this.value = mkey;
    }

    public final String getValue() {
        return this.value;
    }
}
