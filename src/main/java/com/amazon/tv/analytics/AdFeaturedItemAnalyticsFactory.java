/*
 * Builds analytics props and elements for ad featured items by unwrapping the item the ad
 * displays. If that item is a FeaturedItem, the parent factory's props are used. Otherwise only
 * the base props are used. The video event variants start from the same props and add duration and
 * progress values.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedItem;

public class AdFeaturedItemAnalyticsFactory extends FeaturedItemAnalyticsFactory {
    /**
     * Ignores its argument and returns the argument-free createProps result, so non-featured
     * displayed items carry no item-specific props.
     */
    private Props createCommonProps(Object obj) {
        return createProps();
    }

    public AnalyticElement createAnalyticElement(Object obj, AnalyticElement analyticElement, int position) {
        // Ignores the item; the child is always named HeroItem at the given position, with the
        // parent element's id as its parent.
        return analyticElement.createChild("HeroItem", position);
    }

    public Props createProps(Object obj) {
        // Throws ClassCastException if obj is not an AdFeaturedItem.
        AdFeaturedItem adFeaturedItem = (AdFeaturedItem) obj;
        return adFeaturedItem.getDisplayedItem() instanceof FeaturedItem ? super.createProps(adFeaturedItem.getDisplayedItem()) : createCommonProps(adFeaturedItem.getDisplayedItem());
    }

    public Props createPropsForVideoPlayComplete(Object obj) {
        return createProps(obj);
    }

    /**
     * Adds duration under the key "duration" as an Integer on top of the item props; the stop
     * variant also adds progress.
     */
    public Props createPropsForVideoPlayStart(Object obj, int duration) {
        Props props = createProps(obj);
        props.put("duration", Integer.valueOf(duration));
        return props;
    }

    public Props createPropsForVideoPlayStop(Object obj, int duration, int progress) {
        Props props = createProps(obj);
        props.put("duration", Integer.valueOf(duration));
        props.put("progress", Integer.valueOf(progress));
        return props;
    }
}
