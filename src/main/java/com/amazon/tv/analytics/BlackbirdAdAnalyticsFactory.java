/*
 * Turns a banner ad item into analytics data: a BannerAd child of the row element at the item's
 * index, and props naming the ad's concrete class, placement and role, plus the click intent URL
 * when the ad is a static image ad.
 */
package com.amazon.tv.analytics;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.StaticImageAd;

/**
 * Factory for creating analytics for ad items
 */

public class BlackbirdAdAnalyticsFactory implements ItemAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(Object item, AnalyticElement rowAnalyticElement, int index) {
        return rowAnalyticElement.createChild("BannerAd", index);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(Object item) {
        BlackbirdAd ad = (BlackbirdAd) item;
        Props props = createProps();
        props.put("adType", ad.getClass().getSimpleName());
        props.put("adPlacementName", ad.getPlacementName());
        // Concatenating with an empty string stores the role as text whatever type getAdRole
        // returns.
        props.put("adRole", "" + ad.getAdRole());
        if(ad instanceof StaticImageAd) {
            StaticImageAd imageAd = (StaticImageAd) ad;
            props.put("adIntentAction", imageAd.getClickIntentUrl());
        }
        return props;
    }
}
