/*
 * Routes featured rotator analytics to two trackers: one for the rotator as a whole and one for
 * the hero items inside it. Each rotator appearance is recorded on the rotator tracker and then
 * clears the item tracker's elements, so item events after it start from an empty item set. Item
 * appear calls read the rotator tracker's current element at call time and hand it to the item
 * tracker as the parent. Every item-level method first sets the item tracker's kso item type from
 * the item, then forwards the event.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics;
import com.amazon.tv.sceneflow.scene.SceneNode;

import javax.inject.Inject;

public class FeaturedRotatorAnalytics {
    private final HeroRotatorAnalyticsTracker mHeroRotatorAnalyticsTracker;
    private final HeroItemAnalyticsTracker mHeroItemAnalyticsTracker;

    /**
     * Injection entry point; builds its own fresh pair of trackers.
     */
    @Inject
    public FeaturedRotatorAnalytics() {
        this(new HeroRotatorAnalyticsTracker(), new HeroItemAnalyticsTracker());
    }

    /**
     * Package-private so callers in this package can supply their own tracker instances.
     */
    FeaturedRotatorAnalytics(HeroRotatorAnalyticsTracker hratracker, HeroItemAnalyticsTracker hiatracker) {
        mHeroRotatorAnalyticsTracker = hratracker;
        mHeroItemAnalyticsTracker = hiatracker;
    }

    public boolean createHeroRotatorAnalyticElement(FeaturedRotatorMetricalytics.ScreenInfo fullItemScreenData) {
        return mHeroRotatorAnalyticsTracker.createAnalyticElement(fullItemScreenData);
    }

    public boolean createHeroRotatorAnalyticElement(SceneNode si) {
        return mHeroRotatorAnalyticsTracker.createAnalyticElement(si);
    }

    public void onRotatorVisible(FeaturedRotatorMetricalytics.ScreenInfo fullItemScreenData) {
        mHeroRotatorAnalyticsTracker.trackAppear(fullItemScreenData);
        // Item elements are cleared after the rotator appear is tracked, on every overload of this
        // method.
        mHeroItemAnalyticsTracker.clearAnalyticElements();
    }

    public void onRotatorVisible(SceneNode si) {
        mHeroRotatorAnalyticsTracker.trackAppear(si);
        mHeroItemAnalyticsTracker.clearAnalyticElements();
    }

    public void onRotatorVisible(SceneNode si, String treatment) {
        mHeroRotatorAnalyticsTracker.trackAppear(si, treatment);
        mHeroItemAnalyticsTracker.clearAnalyticElements();
    }

    public void trackFocus(Object item) {
        // Set before trackFocus so the item tracker holds this item's type when it records the
        // event; each item method below follows the same order.
        mHeroItemAnalyticsTracker.setKsoItemType(LTSUtil.getKsoItemTypeFromItem(item));
        mHeroItemAnalyticsTracker.trackFocus(item);
    }

    public void trackItemAppear(Object item, int index) {
        // Read at call time, so the item is parented to whatever element the rotator tracker holds
        // right now.
        AnalyticElement rotator = mHeroRotatorAnalyticsTracker.getAnalyticElement();
        mHeroItemAnalyticsTracker.setKsoItemType(LTSUtil.getKsoItemTypeFromItem(item));
        mHeroItemAnalyticsTracker.trackAppear(item, index, rotator);
    }

    public void trackItemClick(Object item, boolean withCoachmark) {
        mHeroItemAnalyticsTracker.setKsoItemType(LTSUtil.getKsoItemTypeFromItem(item));
        mHeroItemAnalyticsTracker.trackClick(item, withCoachmark);
    }

    public void trackPartialVideoItemAppear(Object item, int index) {
        // Same parent lookup as trackItemAppear, but the item tracker records a partial
        // appearance.
        AnalyticElement rotator = mHeroRotatorAnalyticsTracker.getAnalyticElement();
        mHeroItemAnalyticsTracker.setKsoItemType(LTSUtil.getKsoItemTypeFromItem(item));
        mHeroItemAnalyticsTracker.trackPartialAppear(item, index, rotator);
    }

    public void trackVideoComplete(Object item) {
        mHeroItemAnalyticsTracker.setKsoItemType(LTSUtil.getKsoItemTypeFromItem(item));
        mHeroItemAnalyticsTracker.trackVideoComplete(item);
    }

    public void trackVideoStart(Object item, int selectedPos, boolean showPlayIcon) {
        mHeroItemAnalyticsTracker.setKsoItemType(LTSUtil.getKsoItemTypeFromItem(item));
        mHeroItemAnalyticsTracker.trackVideoStart(item, selectedPos, showPlayIcon);
    }

    public void trackVideoStop(Object item, int adapterPosition, int heroListLocation) {
        mHeroItemAnalyticsTracker.setKsoItemType(LTSUtil.getKsoItemTypeFromItem(item));
        mHeroItemAnalyticsTracker.trackVideoStop(item, adapterPosition, heroListLocation);
    }
}
