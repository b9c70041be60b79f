package com.amazon.tv.analytics;

/**
 * HeroItemAnalyticsTracker casts selector results to this type, so registered factories must
 * implement it.
 */
public interface ItemAnalyticsFactory {
    /**
     * Enables creation of {@link AnalyticElement} for an item. Some factories will precache this
     * element. Others will always create a new one.
     */
    AnalyticElement createAnalyticElement(Object item, AnalyticElement parent, int appearPosition);

    /**
     * Creates the properties for the item
     */
    Props createProps(Object item);
}
