/*
 * Sends appear, partial-appear, focus, click and video start, stop and complete events for
 * featured-rotator items, building each event's element and props through factories chosen by the
 * item's class. Two selectors map item classes to factories: the item selector serves appear,
 * partial appear, focus and click, and the video selector serves the three video events. Elements
 * are cached per item and only trackAppear and trackPartialAppear fill that cache, so every other
 * event is dropped for an item with no cached element and an appear must come first. Each event's
 * props also get the current item type and the item's ad metadata fields.
 */
package com.amazon.tv.analytics;

import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Consolidates analytics tracking for items in the featured rotator (AdFeaturedItems + FeaturedItems). Encapsulates the
 * creating and caching of AnalyticElements and the creation of the props sent with the analytic event
 */
public class HeroItemAnalyticsTracker {
    /**
     * Maps each item to the AnalyticElement last stored for it. The map is keyed by the item's
     * equals and hashCode, so equal items share one element. It uses raw types, so every read is
     * cast.
     */
    private final Map mAnalyticElements;
    private final Analytics mAnalytics;
    private final IMetricsReporter mMetricsReporter;
    private final AnalyticsFactorySelector mItemAnalyticsFactorySelector;
    private final AnalyticsFactorySelector mVideoAnalyticsFactorySelector;
    /**
     * Added as "itemType" to the props of every event. It stays UNKNOWN until setKsoItemType is
     * called, and a change affects only events sent after it.
     */
    private KsoItemType mKsoItemType = KsoItemType.UNKNOWN;

    public HeroItemAnalyticsTracker() {
        // Takes the analytics and metrics services from the shared Dependencies holder.
        this(Dependencies.get().getAnalytics(), Dependencies.get().getMetrics());
    }

    /**
     * Package-private, so code in this package can pass in its own Analytics and metrics reporter.
     */
    HeroItemAnalyticsTracker(Analytics analytics, IMetricsReporter metricsReporter) {
        mAnalytics = analytics;
        mMetricsReporter = metricsReporter;

        // The same two factory instances go into both selectors. Each must therefore implement
        // both ItemAnalyticsFactory and VideoAnalyticsFactory, or the casts in the track methods
        // throw ClassCastException.
        FeaturedItemAnalyticsFactory featuredItemAnalyticsFactory = new FeaturedItemAnalyticsFactory();
        AdFeaturedItemAnalyticsFactory adFeaturedItemAnalyticsFactory = new AdFeaturedItemAnalyticsFactory();

        mItemAnalyticsFactorySelector = new AnalyticsFactorySelector();
        mItemAnalyticsFactorySelector.addFactory(FeaturedItem.class, featuredItemAnalyticsFactory);
        mItemAnalyticsFactorySelector.addFactory(ItemCard.class, new FeaturedItemCardAnalyticsFactory());
        mItemAnalyticsFactorySelector.addFactory(AdFeaturedItem.class, adFeaturedItemAnalyticsFactory);

        // ItemCard is registered only in the item selector. It can get appear, focus and click
        // events, but it has no entry here for video events.
        mVideoAnalyticsFactorySelector = new AnalyticsFactorySelector();
        mVideoAnalyticsFactorySelector.addFactory(FeaturedItem.class, featuredItemAnalyticsFactory);
        mVideoAnalyticsFactorySelector.addFactory(AdFeaturedItem.class, adFeaturedItemAnalyticsFactory);

        mAnalyticElements = new HashMap();
    }

    /**
     * After this, focus, click and video events are ignored for every item until that item appears
     * or partially appears again.
     */
    public void clearAnalyticElements() {
        mAnalyticElements.clear();
    }

    public void setKsoItemType(KsoItemType ksoItemType) {
        mKsoItemType = ksoItemType;
    }

    /**
     * Tracks an item appear.
     *
     * @param item           the object that appeared
     * @param appearPosition the appear position
     * @param parent         the parent element
     */
    public void trackAppear(Object item, int appearPosition, AnalyticElement parent) {
        // Guava throws NullPointerException with this message, so nothing is logged or sent for a
        // null item.
        Preconditions.checkNotNull(item, "Item should never be null");

        Timber.d("trackAppear[position=" + appearPosition + "]: item=" + item);

        ItemAnalyticsFactory itemAnalyticsFactory = ((ItemAnalyticsFactory)mItemAnalyticsFactorySelector.getFactory(item));

        // An item whose class has no factory is logged and skipped, and nothing is cached for it.
        if (itemAnalyticsFactory == null) {
            Timber.d("trackAppear[position=" + appearPosition + "]: no analytics factory found for item class: " +
                    item.getClass());
            return;
        }

        AnalyticElement element;
        // The element is built only on an item's first appear, and later appears reuse it. The
        // position and parent from that first appear therefore stay until the cache is cleared or
        // a partial appear replaces the element. For example, an item first seen at position 2 and
        // later at position 5 still reports the element made for 2.
        if (!mAnalyticElements.containsKey(item)) {
            element = itemAnalyticsFactory.createAnalyticElement(item, parent, appearPosition);
            mAnalyticElements.put(item, element);
        } else {
            element = (AnalyticElement)mAnalyticElements.get(item);
        }

        Props props = itemAnalyticsFactory.createProps(item);
        // Put after the factory's props, so it replaces any itemType the factory set. The ad
        // metadata fields are applied after it.
        props.put("itemType", mKsoItemType.toString());

        LTSUtil.getAdMetadataFields(item, null).setAdMetadataFieldsToProps(props);

        mAnalytics.trackAppear(element, props);
    }

    public void trackClick(Object item, boolean IsAutoIngress) {
        Preconditions.checkNotNull(item, "Item should never be null");

        Timber.d("trackClick: item=" + item);

        ItemAnalyticsFactory itemAnalyticsFactory = (ItemAnalyticsFactory)mItemAnalyticsFactorySelector.getFactory(item);

        if (itemAnalyticsFactory == null) {
            Timber.d("trackClick: no analytics factory found for item class: " + item.getClass());
            return;
        }

        // A click on an item that never appeared, or has not appeared since clearAnalyticElements,
        // finds no element and is dropped without an event.
        AnalyticElement element = (AnalyticElement)mAnalyticElements.get(item);
        if (element == null) {
            Timber.d("trackClick: Ignoring click because there is no analytic element for item=" + item);
            return;
        }

        Props props = itemAnalyticsFactory.createProps(item);
        props.put("itemType", mKsoItemType.toString());
        props.put("navMethod", IsAutoIngress ? "autoIngress" : "click");

        LTSUtil.getAdMetadataFields(item, null).setAdMetadataFieldsToProps(props);

        mAnalytics.trackClick(element, props);
    }

    public void trackFocus(Object item) {
        Preconditions.checkNotNull(item, "Item should never be null");

        Timber.d("trackFocus item=" + item);

        ItemAnalyticsFactory itemAnalyticsFactory = ((ItemAnalyticsFactory)mItemAnalyticsFactorySelector.getFactory(item));

        if (itemAnalyticsFactory == null) {
            Timber.d("trackFocus: no analytics factory found for item class: " + item.getClass());
            return;
        }

        // Focus, like click, needs an element cached by an earlier appear or partial appear.
        AnalyticElement element = (AnalyticElement)mAnalyticElements.get(item);
        if (element == null) {
            Timber.d("trackFocus: Ignoring focus because there is no analytic element for item=" + item);
            return;
        }

        Props props = itemAnalyticsFactory.createProps(item);
        props.put("itemType", mKsoItemType.toString());
        LTSUtil.getAdMetadataFields(item, null).setAdMetadataFieldsToProps(props);

        mAnalytics.trackFocus(element, props);
    }

    public void trackPartialAppear(Object item, int appearPosition, AnalyticElement parent) {
        Preconditions.checkNotNull(item, "Item should never be null");

        Timber.d("trackPartialAppearPosition=" + appearPosition + "]: item=" + item);

        ItemAnalyticsFactory itemAnalyticsFactory = ((ItemAnalyticsFactory)mItemAnalyticsFactorySelector.getFactory(item));

        if (itemAnalyticsFactory == null) {
            Timber.d("trackPartialAppearPosition=" + appearPosition + "]: no analytics factory found for item class: " +
                    item.getClass());
            return;
        }

        // Unlike trackAppear, this makes a new element on every call from this call's position and
        // parent. It replaces the cached element only after the event is sent, so later appears,
        // clicks, focus and video events all use the newest partial-appear element.
        AnalyticElement element = itemAnalyticsFactory.createAnalyticElement(item, parent, appearPosition);

        Props props = itemAnalyticsFactory.createProps(item);
        props.put("itemType", mKsoItemType.toString());
        LTSUtil.getAdMetadataFields(item, null).setAdMetadataFieldsToProps(props);

        mAnalytics.trackPartialAppear(element, props);

        mAnalyticElements.put(item, element);
    }

    public void trackVideoComplete(Object item) {
        Preconditions.checkNotNull(item, "Item should never be null");

        Timber.d("trackVideoComplete: item=" + item);

        // The selector's result is cast to VideoAnalyticsFactory. Only FeaturedItem and
        // AdFeaturedItem are registered in this selector.
        VideoAnalyticsFactory videoAnalyticsFactory =
                ((VideoAnalyticsFactory)mVideoAnalyticsFactorySelector.getFactory(item));

        if (videoAnalyticsFactory == null) {
            Timber.d("trackVideoComplete: no analytics factory found for item class: " + item.getClass());
            return;
        }

        // Video events reuse the element cached by the appear methods and never create one
        // themselves.
        AnalyticElement element = (AnalyticElement)mAnalyticElements.get(item);
        if (element == null) {
            Timber.d("trackVideoComplete: Ignoring event because there is no analytic element for item=" + item);
            return;
        }

        Props props = videoAnalyticsFactory.createPropsForVideoPlayComplete(item);
        props.put("itemType", mKsoItemType.toString());
        LTSUtil.getAdMetadataFields(item, null).setAdMetadataFieldsToProps(props);

        mAnalytics.trackVideoComplete(element, props);
    }

    public void trackVideoStart(Object item, int appearPosition, boolean isCollapsed) {
        Preconditions.checkNotNull(item, "Item should never be null");

        Timber.d("trackVideoStart: item=" + item);

        VideoAnalyticsFactory videoAnalyticsFactory = ((VideoAnalyticsFactory)mVideoAnalyticsFactorySelector
                .getFactory(item));

        if (videoAnalyticsFactory == null) {
            Timber.d("trackVideoStart: no analytics factory found for item class: " + item.getClass());
            return;
        }

        AnalyticElement element = (AnalyticElement)mAnalyticElements.get(item);
        if (element == null) {
            Timber.d("trackVideoStart: Ignoring event because there is no analytic element for item=" + item);
            return;
        }

        // appearPosition goes only into the start props. The element keeps the position it was
        // created with.
        Props props = videoAnalyticsFactory.createPropsForVideoPlayStart(item, appearPosition);
        props.put("visibilityMode", isCollapsed ? "COLLAPSED" : "EXPANDED");
        props.put("itemType", mKsoItemType.toString());
        LTSUtil.getAdMetadataFields(item, null).setAdMetadataFieldsToProps(props);

        mAnalytics.trackVideoStart(element, props);
    }

    public void trackVideoStop(Object item, int appearPosition, int percentage) {
        Preconditions.checkNotNull(item, "Item should never be null");

        Timber.d("trackVideoStop: item=" + item);

        VideoAnalyticsFactory videoAnalyticsFactory = ((VideoAnalyticsFactory)mVideoAnalyticsFactorySelector.getFactory(item));

        if (videoAnalyticsFactory == null) {
            Timber.d("trackVideoStop: no analytics factory found for item class: " + item.getClass());
            return;
        }

        AnalyticElement element = (AnalyticElement)mAnalyticElements.get(item);
        if (element == null) {
            Timber.d("trackVideoStop: Ignoring event because there is no analytic element for item=" + item);
            return;
        }

        // percentage is passed to the factory unchanged, and its range is not checked here.
        Props props = videoAnalyticsFactory.createPropsForVideoPlayStop(item, appearPosition, percentage);
        props.put("itemType", mKsoItemType.toString());
        LTSUtil.getAdMetadataFields(item, null).setAdMetadataFieldsToProps(props);

        mAnalytics.trackVideoStop(element, props);
    }
}
