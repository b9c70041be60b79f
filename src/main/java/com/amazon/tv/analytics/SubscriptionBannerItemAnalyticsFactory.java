/*
 * Describes subscription banner items as "SubscriptionBanner" children at their row position.
 * Their props are copied from the banner's URIs, launch intent string and signup flag.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.data.SubscriptionBannerItem;

public class SubscriptionBannerItemAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(Object item, AnalyticElement rowAnalyticElement,
                                                 int position) {
        return rowAnalyticElement.createChild("SubscriptionBanner", position);
    }

    @Override
    public Props createProps(Object data) {
        // Data must be a SubscriptionBannerItem; any other type throws on the cast.
        SubscriptionBannerItem subscriptionBannerItem = (SubscriptionBannerItem) data;

        Props props = createProps();

        // itemSource is fixed to "mb" for every banner.
        props.put("itemSource", "mb");
        props.put("backgroundUri", subscriptionBannerItem.getBackgroundUri());
        props.put("hasSignupBanner", subscriptionBannerItem.getHasSignupBanner());
        props.put("launchUri", subscriptionBannerItem.getLaunchIntentString());
        props.put("logoUri", subscriptionBannerItem.getLogoUri());

        return props;
    }

    public Props createProps() {
        return new Props();
    }
}
