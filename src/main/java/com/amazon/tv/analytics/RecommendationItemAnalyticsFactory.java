/*
 * Creates "CarouselItem" child elements for recommendation items, named after each item's display
 * name, with empty props.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.sale.RecommendationItem;

import timber.log.Timber;

public class RecommendationItemAnalyticsFactory implements ItemAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(Object data, AnalyticElement parent, int index) {
        if( data instanceof RecommendationItem) {
            RecommendationItem recommendationItem = (RecommendationItem) data;
            return parent.createChild(recommendationItem.getDisplayName(), "CarouselItem", index);
        }
        // Data of any other type is logged as a should-not-happen case. It still gets an unnamed
        // child, so tracking continues.
        Timber.wtf("Expected item of type RecommendationItem");
        return parent.createChild("CarouselItem", index);
    }

    @Override
    public Props createProps(Object data) {
        // The data argument is not used, so the props are always empty.
        return createProps();
    }

    public Props createProps() {
        Props props = new Props();

        return props;
    }
}
