package com.amazon.tv.analytics;

public class VideoItemMiniDetailsAnalyticsTracker {
    private final Analytics mAnalytics;

    public VideoItemMiniDetailsAnalyticsTracker(Analytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * str is the mbRef and str2 the mbType; note that the ref comes before the type. z becomes
     * optionIsPlayable.
     */
    public void trackViewingOptionBadgesImpression(String str, String str2, boolean z) {
        AnalyticElement analyticElement = new AnalyticElement("MiniDetailsViewingOptionBadges");
        Props props = new Props();
        props.put("mbRef", str);
        props.put("mbType", str2);
        props.put("optionIsPlayable", Boolean.valueOf(z));
        mAnalytics.trackAppear(analyticElement, props);
    }
}
