/*
 * Backs a TV episode's browse tile: click and play handling plus its cover title, description,
 * subtitle, progress and play-icon flag, each answered through a callback once the superclass has
 * loaded the episode or its viewing options. A click builds the primary action from the viewing
 * options, records it with the analytics tracker and hands it to the action executor selector. The
 * play button instead passes the loaded episode to a lazily obtained play executor selector. The
 * cover title comes from the series template when the series has one, otherwise from a
 * season/episode format string, and the description falls back to the episode subtitle when no
 * title results.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PrimaryEntitledViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Templates;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;

import dagger.Lazy;

/**
 * Missing episode or viewing-option data is reported to callbacks as false or null rather than
 * dropped.
 */
public class EpisodeBrowseItem extends VideoBrowseItem<TvEpisode> {

    /**
     * Runs the primary action built on a click; the play button uses the separate play selector
     * below.
     */
    private final VideoItemActionExecutorSelector mVideoActionExecutorSelector;
    /**
     * Held as a Lazy, so the play selector is only resolved on the first get(), which happens on a
     * play-button press.
     */
    private Lazy<VideoItemPlayExecutorSelector> mVideoItemPlayExecutorSelector;
    /**
     * Kept here as well as passed to the superclass, because the click handler calls an
     * episode-specific tracking method on it.
     */
    private TvBrowseAnalyticsTracker mTvBrowseAnalyticsTracker;

    /**
     * Delegates to the full constructor with newly created loader and mini-details factories.
     */
    EpisodeBrowseItem(ServiceController serviceController, String ref,
        VideoItemActions videoItemAction,
        ClickStreamContext clickStreamContext,
        IUrlInstructionBuilder urlInstructionBuilder,
        VideoItemActionExecutorSelector videoActionExecutorSelector,
        PlaybackManager playbackManager, Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector, VideoRatingRestrictionHelper videoRatingRestrictionHelper,
        TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        this(serviceController, ref, videoItemAction,
            new VideoItemDataLoaderFactory(), new TvBrowseMiniDetailsItemFactory(),
            clickStreamContext,
            urlInstructionBuilder, videoActionExecutorSelector, playbackManager, videoItemPlayExecutorSelector, videoRatingRestrictionHelper, tvBrowseAnalyticsTracker);
    }

    /**
     * Accepts both factories explicitly; otherwise identical to the shorter constructor.
     */
    EpisodeBrowseItem(ServiceController serviceController, String ref,
                      VideoItemActions videoItemAction,
                      VideoItemDataLoaderFactory videoItemDataFactory,
                      TvBrowseMiniDetailsItemFactory tvBrowseMiniDetailsItemFactory,
                      ClickStreamContext clickStreamContext,
                      IUrlInstructionBuilder urlInstructionBuilder,
                      VideoItemActionExecutorSelector videoActionExecutorSelector,
                      PlaybackManager playbackManager, Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector, VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                      TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        // TvEpisode.class fixes the item type, which is why the loaded-item runnables in this
        // class receive a TvEpisode.
        super(TvEpisode.class, serviceController, ref, videoItemAction,
            videoItemDataFactory,
            tvBrowseMiniDetailsItemFactory, clickStreamContext, urlInstructionBuilder, playbackManager, videoRatingRestrictionHelper, tvBrowseAnalyticsTracker);
        mVideoActionExecutorSelector = videoActionExecutorSelector;
        mVideoItemPlayExecutorSelector = videoItemPlayExecutorSelector;
        mTvBrowseAnalyticsTracker = tvBrowseAnalyticsTracker;

    }

    /**
     * True only when the model, its series and the series templates are all non-null, so callers
     * can dereference getSeries().getTemplates() directly.
     */
    private boolean doesSeriesHaveTemplate(TvLoader.SeriesModel seriesModel) {
        return seriesModel != null && seriesModel.getSeries() != null &&
            seriesModel.getSeries().getTemplates() != null;
    }

    @Override
    public void executeClick(final Context context, final ObjectCallback<Boolean> callback) {
        // Needs the viewing options as well as the item, since the primary action is derived from
        // both.
        runWhenViewingOptionsLoaded(new ViewingOptionsRunnable() {
            @Override
            public void run(VideoItem videoItem, ViewingOptions viewingOptions) {
                // Either piece missing means there is nothing to act on, so the click is reported
                // as failed.
                if (videoItem == null || viewingOptions == null) {
                    if (callback != null) {
                        callback.onCallback(false);
                    }
                } else {
                    ViewingOptionAction primaryViewingOptionAction = getVideoItemActions().createPrimaryAction(videoItem, viewingOptions);
                    // When createPrimaryAction returns null, nothing is executed and the callback
                    // receives false.
                    if (primaryViewingOptionAction != null) {
                        // The runnable receives the general VideoItem type, so the cast is guarded
                        // and analytics are recorded only for episodes.
                        if (videoItem instanceof TvEpisode) {
                            mTvBrowseAnalyticsTracker.trackEpisodeCarouselItemClick((TvEpisode)videoItem, viewingOptions, primaryViewingOptionAction.getAction());
                        }

                        // The executor's outcome is relayed unchanged: onSuccess becomes true,
                        // onFailure becomes false.
                        mVideoActionExecutorSelector.findAndExecute(
                            context,
                            primaryViewingOptionAction,
                            new IExecutorCallback() {
                                @Override
                                public void onFailure(Object action) {
                                    if (callback != null) {
                                        callback.onCallback(false);
                                    }
                                }
                                @Override
                                public void onSuccess(Object action) {
                                    if (callback != null) {
                                        callback.onCallback(true);
                                    }
                                }
                            },
                            getClickStreamContext(),
                            null);
                    } else if (callback != null) {
                        callback.onCallback(false);
                    }
                }
            }
        });
    }

    @Override
    public void executePlayButton(final Context context, final ObjectCallback<Boolean> callback) {
        // Play only needs the episode itself, not its viewing options, unlike a click.
        runWhenVideoItemLoaded(new VideoItemRunnable<TvEpisode>() {
            @Override
            public void run(TvEpisode videoItem) {
                if (videoItem == null) {
                    if (callback != null) {
                        callback.onCallback(false);
                    }
                } else {
                    // Lazy.get() creates the selector on first use and returns the same instance
                    // afterwards.
                    mVideoItemPlayExecutorSelector.get().findAndExecute(
                        context,
                        videoItem,
                        new IExecutorCallback() {
                            @Override
                                public void onFailure(Object videoItem) {
                                if (callback != null) {
                                    callback.onCallback(false);
                                }
                            }
                            @Override
                            public void onSuccess(Object action) {
                                if (callback != null) {
                                    callback.onCallback(true);
                                }
                            }
                        },
                        getClickStreamContext(),
                        null);
                }
            }
        });
    }

    @Override
    public void getCoverDescription(Resources resources, final ObjectCallback<String> callback) {
        // Title first: a non-null cover title is also used as the description, and only a null
        // title falls back to the episode subtitle.
        getCoverTitle(resources, new ObjectCallback<String>() {
            @Override
            public void onCallback(String coverTitle) {
                if (coverTitle == null) {
                    runWhenVideoItemLoaded(new VideoItemRunnable<TvEpisode>() {
                        @Override
                        public void run(TvEpisode videoItem) {
                            String desc = videoItem != null ? videoItem.getSubtitle() : null;
                            callback.onCallback(desc);
                        }
                    });
                } else {
                    callback.onCallback(coverTitle);
                }
            }
        });
    }

    public void getCoverSubtitle(final ObjectCallback<String> callback) {
        runWhenViewingOptionsLoaded(new ViewingOptionsRunnable() {
            @Override
            public void run(VideoItem videoItem, ViewingOptions viewingOptions) {
                if (callback != null) {
                    // Null when the options or their presentation are missing, so the subtitle
                    // simply stays empty.
                    String auxText = viewingOptions == null || viewingOptions.getPresentation() == null ? null : viewingOptions.getPresentation().getAuxText();
                    callback.onCallback(auxText);
                }
            }
        });
    }

    @Override
    public void getCoverTitle(final Resources resources, final ObjectCallback<String> callback) {
        runWhenVideoItemLoaded(new VideoItemRunnable<TvEpisode>() {
            @Override
            public void run(final TvEpisode videoItem) {
                if (callback != null) {
                    // The series model is needed to decide between the series template and the
                    // default format.
                    getSeriesModel(videoItem, new ObjectCallback<TvLoader.SeriesModel>() {
                        @Override
                        public void onCallback(TvLoader.SeriesModel seriesModel) {
                            String title = null;

                            if (doesSeriesHaveTemplate(seriesModel)) {
                                Templates templates = seriesModel.getSeries().getTemplates();
                                // A series with templates but no overlay display yields a null
                                // title immediately, which makes getCoverDescription fall back to
                                // the subtitle.
                                if (templates.getEpisodeOverlayDisplay() == null) {
                                    callback.onCallback(null);
                                    return;
                                }
                                if (videoItem != null) {
                                    // String.replaceAll treats each token resource as a regular
                                    // expression; for season 2, episode 5, every match of the
                                    // season token becomes "2" and every match of the episode
                                    // token becomes "5".
                                    title = templates.getEpisodeOverlayDisplay()
                                            .replaceAll(resources.getString(R.string.token_season_number),
                                                    String.valueOf(videoItem.getSeasonNumber()))
                                            .replaceAll(resources.getString(R.string.token_episode_number),
                                                    String.valueOf(videoItem.getEpisodeNumberInSeason()));
                                }
                            } else {
                                // Without a series template the season and episode numbers fill
                                // the standard episode name format resource.
                                if (videoItem != null) {
                                    title = resources.getString(R.string.episodeNameFormat,
                                            videoItem.getSeasonNumber(), videoItem.getEpisodeNumberInSeason());
                                }
                            }
                            // Reaches here with null when the episode itself failed to load.
                            callback.onCallback(title);
                        }
                    });
                }
            }
        });
    }

    public void getProgressBar(final ObjectCallback<Integer> callback) {
        runWhenViewingOptionsLoaded(new ViewingOptionsRunnable() {
            @Override
            public void run(VideoItem videoItem, ViewingOptions viewingOptions) {
                if (callback != null) {
                    if (viewingOptions != null) {
                        // Progress is derived from the viewing options alone; with no options the
                        // callback gets null instead.
                        Integer viewingOptionsProgress = ViewingOptionUtils.getViewingProgress(viewingOptions);
                        callback.onCallback(viewingOptionsProgress);
                    } else {
                        callback.onCallback(null);
                    }
                }
            }
        });
    }

    public void shouldShowPlayIcon(final ObjectCallback<Boolean> callback) {
        // The play icon appears only when an entitled primary action exists; a null action gives
        // false.
        getPrimaryEntitledAction(new ObjectCallback<PrimaryEntitledViewingOptionAction>() {
            @Override
            public void onCallback(PrimaryEntitledViewingOptionAction primaryEntitledViewingOptionAction) {
                if (callback != null) {
                    callback.onCallback(primaryEntitledViewingOptionAction != null);
                }
            }
        });
    }
}
