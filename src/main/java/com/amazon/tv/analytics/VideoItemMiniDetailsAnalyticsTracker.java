package com.amazon.tv.analytics;

public class VideoItemMiniDetailsAnalyticsTracker {
    private final Analytics mAnalytics;

    public VideoItemMiniDetailsAnalyticsTracker(Analytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * Note that mbRef comes before mbType. optionIsPlayable is sent under the prop of the same
     * name.
     */
    public void trackViewingOptionBadgesImpression(String mbRef, String mbType, boolean optionIsPlayable) {
        AnalyticElement analyticElement = new AnalyticElement("MiniDetailsViewingOptionBadges");
        Props props = new Props();
        props.put("mbRef", mbRef);
        props.put("mbType", mbType);
        props.put("optionIsPlayable", Boolean.valueOf(optionIsPlayable));
        mAnalytics.trackAppear(analyticElement, props);
    }
}
