/*
 * Backs a season's browse tile, whose cover title and description are both the season-number
 * format string. It never looks up viewing options: its override waits only for the season and
 * then passes null options, so inherited logic that needs options sees them as absent.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.res.Resources;

import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;

public class SeasonBrowseItem extends VideoBrowseItem<TvSeason> {

    SeasonBrowseItem(ServiceController serviceController,
        TvSeason tvSeason,
        VideoItemActions videoItemAction, VideoItemDataLoaderFactory videoItemDataFactory,
        TvBrowseMiniDetailsItemFactory tvBrowseMiniDetailsItemFactory,
        ClickStreamContext clickStreamContext,
        IUrlInstructionBuilder urlInstructionBuilder,
        PlaybackManager playbackManager, VideoRatingRestrictionHelper videoRatingRestrictionHelper,
        TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        // Dereferences tvSeason for its ref, so the season must be non-null here.
        super(TvSeason.class, serviceController, tvSeason.getRef(), videoItemAction,
            videoItemDataFactory,
            tvBrowseMiniDetailsItemFactory, clickStreamContext, urlInstructionBuilder, playbackManager, videoRatingRestrictionHelper, tvBrowseAnalyticsTracker);
    }

    @Override
    public void getCoverDescription(Resources resources, ObjectCallback<String> callback) {
        // Seasons have no separate description, so the title text is reused.
        getCoverTitle(resources, callback);
    }

    @Override
    public void getCoverTitle(final Resources resources, final ObjectCallback<String> callback) {
        runWhenVideoItemLoaded(new VideoItemRunnable<TvSeason>() {
            @Override
            public void run(TvSeason videoItem) {
                if (callback != null) {
                    String videoCoverTitle = null;
                    if (videoItem != null) {
                        // Null when the season failed to load; otherwise the season number fills
                        // the format resource.
                        videoCoverTitle = resources.getString(R.string.seasonNameFormat, videoItem.getSeasonNumber());
                    }

                    callback.onCallback(videoCoverTitle);
                }
            }
        });
    }

    /**
     * Any caller waiting on viewing options, such as subtitle or progress logic, gets the loaded
     * season and null options instead of a separate options load.
     */
    @Override
    protected void runWhenViewingOptionsLoaded(final ViewingOptionsRunnable runnable) {
        runWhenVideoItemLoaded(new VideoItemRunnable<TvSeason>() {
            @Override
            public void run(TvSeason videoItem) {
                runnable.run(videoItem, null);
            }
        });
    }
}
