/*
 * Lazily loads and caches the data a details view needs for one video item: the TV series model,
 * the episode to show next, and the viewing options. Each getter returns whatever is cached,
 * starting a request on first use. A null field means the data was never requested, and
 * Optional.absent() means it was requested but has not arrived. The data is chained: viewing
 * options for a TV item need the episode, and the episode needs the series model, so one getter
 * call may start the earlier requests and return null until they finish. Results that arrive later
 * reach the single listener through ListenerNotifier. Results delivered during the request call
 * itself are only reported when mAlwaysNotify is set.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider;

import android.util.Log;

import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.TvLoader;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

public class VideoItemDataLoader {
    private static final String TAG = VideoItemDataLoader.class.getSimpleName();

    private final ServiceController mController;
    private final ListenerNotifier mListenerNotifier;
    private final boolean mOptimizeTvViewingOptionsCall;
    private final VideoItem mVideoItem;

    /**
     * Null until getEpisodeToShow first gets a series model; absent while the episode request is
     * outstanding.
     */
    private Optional<TvEpisode> mEpisodeToShow;
    /**
     * Null until shouldShowLinearExperience first evaluates it, which defaults it to false.
     */
    private Boolean mLinearExperienceActive;
    private Optional<TvLoader.SeriesModel> mSeriesModel;
    private Optional<ViewingOptions> mOptions;
    /**
     * When true, results delivered synchronously during a request also notify the listener, not
     * only later ones.
     */
    private boolean mAlwaysNotify;

    public interface Listener {

        void onDataLoaded();

        default void onNextUpLoaded() {
        }

    }

    /**
     * Forwards load callbacks to at most one listener; calls made while no listener is set are
     * dropped.
     */
    private static class ListenerNotifier implements ObjectCallback<Void> {
        private Listener mListener;

        private ListenerNotifier() {
        }

        public void onCallback(Void result) {
            if (this.mListener != null) {
                this.mListener.onDataLoaded();
            }
        }

        public void onNextUpCallback() {
            if (this.mListener != null) {
                this.mListener.onNextUpLoaded();
            }
        }

        public void setListener(Listener listener) {
            this.mListener = listener;
        }
    }

    /**
     * Receives TvLoader results, stores them in the outer loader's Optional fields and optionally
     * reports them to the listener.
     */
    class SeriesRequester extends TvLoader.TvRequester {
        private boolean mNotifyListener;

        public SeriesRequester(boolean notifyListener) {
            this.mNotifyListener = notifyListener;
        }

        public void setNotifyListener(boolean notifyListener) {
            this.mNotifyListener = notifyListener;
        }

        public void onModelReturned(TvLoader.SeriesModel model) {
            VideoItemDataLoader.this.mSeriesModel = Optional.of(model);
            // Setting the flag here keeps it true for every later result from this requester.
            if (VideoItemDataLoader.this.mAlwaysNotify) {
                this.mNotifyListener = true;
            }
            if (this.mNotifyListener) {
                VideoItemDataLoader.this.mListenerNotifier.onCallback(null);
            }
        }

        public void onNextUpEpisodeReturned(TvEpisode val) {
            VideoItemDataLoader.this.mEpisodeToShow = Optional.of(val);
            if (VideoItemDataLoader.this.mAlwaysNotify) {
                this.mNotifyListener = true;
            }
            if (this.mNotifyListener) {
                VideoItemDataLoader.this.mListenerNotifier.onNextUpCallback();
            }
        }

        /**
         * Only logs, so mSeriesModel stays absent and getSeriesModel keeps returning null without
         * retrying.
         */
        public void onFatalError(String errorMessage) {
            Log.e(TAG, "series model failed to load");
        }
    }

    public VideoItemDataLoader(VideoItem item, ServiceController controller) {
        this(item, controller, false);
    }

    /**
     * The optimize flag becomes the useLimitedRequest argument when getEpisodeToShow has to load
     * the series model.
     */
    public VideoItemDataLoader(VideoItem item, ServiceController controller, boolean optimizeTvViewingOptionsCall) {
        this.mLinearExperienceActive = null;
        this.mAlwaysNotify = false;
        Preconditions.checkNotNull(item, "Cannot create a VideoItemDataLoader with a null videoItem");
        Preconditions.checkNotNull(controller, "Cannot create a VideoItemDataLoader with a null service controller");
        this.mVideoItem = item;
        this.mController = controller;
        this.mOptimizeTvViewingOptionsCall = optimizeTvViewingOptionsCall;
        this.mListenerNotifier = new ListenerNotifier();
    }

    /**
     * For linear experience or non-TV items this is the item's own ref; otherwise it is the
     * episode's ref, which may start the series and episode loads and gives null until the episode
     * is known.
     */
    private String getViewingOptionsRef() {
        if (shouldShowLinearExperience() || !Util.isTvItem(this.mVideoItem)) {
            return this.mVideoItem.getVORef();
        }
        VideoItem episodeToShow = getEpisodeToShow();
        if (episodeToShow != null) {
            return episodeToShow.getVORef();
        }
        return null;
    }

    /**
     * True only when the treatments contain LIVE_UX; a null item or null treatments give false.
     */
    private boolean isLiveTvItem() {
        return (this.mVideoItem == null || this.mVideoItem.getTreatments() == null || !this.mVideoItem.getTreatments().contains(Item.Treatment.LIVE_UX)) ? false : true;
    }

    /**
     * Only a series or season that is not live can use the linear experience, and then the cached
     * flag decides.
     */
    private boolean shouldShowLinearExperience() {
        if ((!(this.mVideoItem instanceof TvSeries) && !(this.mVideoItem instanceof TvSeason)) || isLiveTvItem()) {
            return false;
        }
        if (this.mLinearExperienceActive == null) {
            this.mLinearExperienceActive = false;
        }
        return this.mLinearExperienceActive.booleanValue();
    }

    /**
     * If the series model is not available yet, this returns null without marking the episode as
     * requested, so a later call tries again. Once marked, a synchronous cache hit fills
     * mEpisodeToShow before the return.
     */
    public TvEpisode getEpisodeToShow() {
        if (this.mEpisodeToShow == null) {
            TvLoader.SeriesModel seriesModel = getSeriesModel(this.mOptimizeTvViewingOptionsCall);
            if (seriesModel == null) {
                return null;
            }
            this.mEpisodeToShow = Optional.absent();
            CallMeMaybeMbCallback<TvEpisode> callback = new CallMeMaybeMbCallback<TvEpisode>(this.mController, this.mListenerNotifier, false) {
                protected void onReceiveSuccessResult(String ref, TvEpisode episode) {
                    VideoItemDataLoader.this.mEpisodeToShow = Optional.of(episode);
                    if (VideoItemDataLoader.this.mAlwaysNotify) {
                        setNotifyCallback(true);
                    }
                    super.onReceiveSuccessResult(ref, episode);
                }
            };
            this.mController.requestCacheableObject(seriesModel.getEpisodeRefToShow(), callback);
            // Enabled only after the request returns, so a synchronous result is returned directly
            // rather than also notified, unless mAlwaysNotify is set.
            callback.setNotifyCallback(true);
        }
        return (TvEpisode) this.mEpisodeToShow.orNull();
    }

    /**
     * Null if never requested, absent while pending; unlike getEpisodeToShow this starts no
     * request.
     */
    public Optional<TvEpisode> getOptionalEpisodeToShow() {
        return this.mEpisodeToShow;
    }

    public Optional<TvLoader.SeriesModel> getOptionalSeriesModel() {
        return this.mSeriesModel;
    }

    public Optional<ViewingOptions> getOptionalViewOptions() {
        return this.mOptions;
    }

    public TvLoader.SeriesModel getSeriesModel() {
        return getSeriesModel(false);
    }

    /**
     * Makes a single attempt: a non-TV item or a failed load leaves the field absent, so later
     * calls return null.
     */
    public TvLoader.SeriesModel getSeriesModel(boolean useLimitedRequest) {
        if (this.mSeriesModel == null) {
            this.mSeriesModel = Optional.absent();
            if (Util.isTvItem(this.mVideoItem)) {
                SeriesRequester requester = new SeriesRequester(false);
                // The TvLoader constructor starts the load and the instance is not kept; results
                // arrive through the requester at HIGH base priority.
                new TvLoader(this.mController, this.mVideoItem.getRef(), new IncrementingPriorityProvider(this.mController, ServiceRequestPriority.HIGH), requester, true, true, useLimitedRequest);
                // Results delivered synchronously during construction are returned directly; only later ones notify
                requester.setNotifyListener(true);
            }
        }
        return (TvLoader.SeriesModel) this.mSeriesModel.orNull();
    }

    public VideoItem getVideoItem() {
        return this.mVideoItem;
    }

    /**
     * A null ref returns null without marking options as requested. For example, on a series the
     * first call starts the series load and returns null; after the episode arrives, a later call
     * requests its options.
     */
    public ViewingOptions getViewingOptions() {
        if (this.mOptions == null) {
            String optionsRef = getViewingOptionsRef();
            if (optionsRef == null) {
                return null;
            }
            this.mOptions = Optional.absent();
            CallMeMaybeMbCallback<ViewingOptions> callback = new CallMeMaybeMbCallback<ViewingOptions>(this.mController, this.mListenerNotifier, false) {
                protected void onReceiveSuccessResult(String ref, ViewingOptions viewingOptions) {
                    VideoItemDataLoader.this.mOptions = Optional.of(viewingOptions);
                    if (VideoItemDataLoader.this.mAlwaysNotify) {
                        setNotifyCallback(true);
                    }
                    super.onReceiveSuccessResult(ref, viewingOptions);
                }
            };
            this.mController.requestCacheableObject(optionsRef, callback);
            callback.setNotifyCallback(true);
        }
        return (ViewingOptions) this.mOptions.orNull();
    }

    /**
     * Picks the item whose viewing options apply: the series itself for linear experience,
     * otherwise the episode once known, falling back to the item.
     */
    public VideoItem getViewingOptionsVideoItem() {
        if (shouldShowLinearExperience()) {
            return this.mVideoItem;
        }
        if (Util.isTvItem(this.mVideoItem)) {
            VideoItem episodeToShow = getEpisodeToShow();
            if (episodeToShow != null) {
                return episodeToShow;
            }
        }
        return this.mVideoItem;
    }

    /**
     * Affects only results received after this call.
     */
    public void setAlwaysNotify(boolean alwaysNotify) {
        this.mAlwaysNotify = alwaysNotify;
    }

    /**
     * Replaces any previous listener; null stops notifications.
     */
    public void setListener(Listener listener) {
        this.mListenerNotifier.setListener(listener);
    }
}
