/*
 * Sends click and remote-button analytics for TV episodes and trailers, building each event as a
 * Props map of the item's type, ref and action details. Both episode click methods share one
 * helper and differ only in their browseItemType string. They, like remote episode playback, then
 * pass the viewing options, the same AnalyticElement and this tracker's shared set to
 * ViewingOptionAnalyticsUtil. Trailer playback sends its event alone, with no viewing-option data.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.analytics.util.ViewingOptionAnalyticsUtil;
import com.amazon.tv.launcher.content.ContentUtil;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;

import java.util.HashSet;
import java.util.Set;

public class TvBrowseAnalyticsTracker {
    private final Analytics mAnalytics;
    /**
     * Created once per tracker and handed to every trackViewingOptionData call, so whatever the
     * utility keeps in it lasts across all events of this tracker instance.
     */
    private final Set mViewingOptionsTrackedSet = new HashSet();

    public TvBrowseAnalyticsTracker(Analytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * Holds the props common to both episode click paths; the caller supplies the element so the
     * same instance is reused for the viewing-option data that follows.
     */
    private void trackEpisodeItemClick(TvEpisode tvEpisode, Action action, AnalyticElement analyticElement,
            String browseItemType) {
        Props props = new Props();
        props.put("mbType", tvEpisode.getType());
        props.put("mbRef", tvEpisode.getRef());
        props.put("seasonRef", tvEpisode.getSeasonRef());
        props.put("seriesRef", tvEpisode.getSeriesRef());
        props.put("optionId", action.getOptionId());
        props.put("type", action.getActionType().toString());
        props.put("browseItemType", browseItemType);
        mAnalytics.trackClick(analyticElement, props);
    }

    public void trackEpisodeActionItemClick(TvEpisode tvEpisode, ViewingOptions viewingOptions, Action action) {
        AnalyticElement analyticElement = new AnalyticElement("TvBrowseItem");
        trackEpisodeItemClick(tvEpisode, action, analyticElement, "actionItem");
        ViewingOptionAnalyticsUtil.trackViewingOptionData(viewingOptions, analyticElement, mViewingOptionsTrackedSet,
                mAnalytics);
    }

    public void trackEpisodeCarouselItemClick(TvEpisode tvEpisode, ViewingOptions viewingOptions, Action action) {
        AnalyticElement analyticElement = new AnalyticElement("TvBrowseItem");
        trackEpisodeItemClick(tvEpisode, action, analyticElement, "carouselItem");
        ViewingOptionAnalyticsUtil.trackViewingOptionData(viewingOptions, analyticElement, mViewingOptionsTrackedSet,
                mAnalytics);
    }

    public void trackEpisodePlaybackFromRemote(TvEpisode tvEpisode, ViewingOptions viewingOptions) {
        // Remote playback is credited to the primary option; with no primary option nothing is
        // sent, not even the viewing-option data.
        ViewingOption primary = ViewingOptionUtils.getPrimaryViewingOption(viewingOptions);
        if (primary == null) {
            return;
        }
        AnalyticElement analyticElement = new AnalyticElement("PlayButton");
        Props props = new Props();
        props.put("mbType", tvEpisode.getType());
        props.put("mbRef", tvEpisode.getRef());
        props.put("type", "option");
        // Unlike the click path, the option id comes from the primary ViewingOption rather than
        // from an Action, and type is fixed to option.
        props.put("optionId", Integer.valueOf(primary.getOptionId()));
        props.put("seasonRef", tvEpisode.getSeasonRef());
        props.put("seriesRef", tvEpisode.getSeriesRef());
        mAnalytics.trackRemoteButtonPress(analyticElement, props);
        ViewingOptionAnalyticsUtil.trackViewingOptionData(viewingOptions, analyticElement, mViewingOptionsTrackedSet,
                mAnalytics);
    }

    public void trackTrailerPlaybackFromRemote(VideoItem videoItem) {
        // Trailer events carry trailerId instead of an option id and skip the viewing-option data.
        String trailerId = ContentUtil.getTrailerId(videoItem);
        AnalyticElement analyticElement = new AnalyticElement("PlayButton");
        Props props = new Props();
        props.put("type", "trailer");
        props.put("trailerId", trailerId);
        props.put("mbType", videoItem.getType());
        props.put("mbRef", videoItem.getRef());
        mAnalytics.trackRemoteButtonPress(analyticElement, props);
    }
}
