/*
 * Names two data sources. Each carries a fixed capability string, which getCapabilityString
 * returns unchanged.
 */
package com.amazon.tv.launcher.startup;

public enum FeatureRotatorDataSource {
    SEARCH_AND_PLAY("SearchAndPlay"),
    SEARCH_AND_DISPLAY_RESULTS("SearchAndDisplayResults");

    private final String capabilityString;

    private FeatureRotatorDataSource(String capabilityString) {
        this.capabilityString = capabilityString;
    }

    public final String getCapabilityString() {
        return this.capabilityString;
    }
}
