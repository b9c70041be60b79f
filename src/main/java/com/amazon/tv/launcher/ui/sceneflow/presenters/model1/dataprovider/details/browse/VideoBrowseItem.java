/*
 * Gives one browse card a video item, fetched by reference through the service controller when
 * only a reference is given. It also supplies the item's viewing options, cover image URL, season
 * details and mini-details model. Callers get the item through runWhenVideoItemLoaded, which runs
 * work at once if the item is known and otherwise queues it and starts a single request. The
 * completion handler stores the result and drains the queue. Viewing options are layered on top of
 * this the same way, with their own queue and request flag. Viewing-options update events are
 * forwarded to the last mini-details item built here.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.eventbus.MbUpdateViewingOptionsEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PrimaryEntitledViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.ViewingOptionsUpdateListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseCoverDetails;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.SeasonBrowseDetails;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails.TvBrowseMiniDetailsItem;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.Queue;

abstract class VideoBrowseItem<T extends VideoItem> implements BrowseItem, ViewingOptionsUpdateListener {

    private static final String TAG = "VideoBrowseItem";
    protected final ServiceController mController;
    private final Class<T> mItemClazz;
    protected final String mRef;
    private final VideoItemDataLoaderFactory mVideoItemDataLoaderFactory;
    private final ClickStreamContext mClickStreamContext;
    private final VideoItemActions mVideoItemActions;
    private final TvBrowseMiniDetailsItemFactory mMiniDetailsItemFactory;
    private final IUrlInstructionBuilder mUrlInstructionBuilder;
    private final PlaybackManager mPlaybackManager;

    /**
     * Three states: null means the item has not been loaded yet, absent means loading finished
     * with no usable item (failure or wrong class), and present holds the loaded item.
     */
    private Optional<T> mVideoItem;
    /**
     * Same three states as mVideoItem: null until a response arrives, then absent or present; once
     * set it is not requested again for this instance.
     */
    private Optional<ViewingOptions> mViewingOptions = null;
    /**
     * Set while a fetch is outstanding so repeated calls only queue work instead of issuing
     * duplicate requests; cleared when the result is stored.
     */
    private boolean mIsRequestingVideoItem = false;
    private boolean mIsRequestingViewingOptions = false;
    /**
     * Work waiting for the video item, drained in FIFO order by setVideoItemAndFlushQueue.
     */
    private final Queue<VideoItemRunnable<T>> mPostVideoLoadedQueue = new LinkedList<>();
    private final Queue<ViewingOptionsRunnable> mPostViewingOptionsLoadedQueue = new LinkedList<>();
    /**
     * The most recently created mini-details item; each getBrowseMiniDetailsModel call replaces
     * it, so only the latest one receives forwarded updates.
     */
    private ViewingOptionsUpdateListener mViewingOptionsUpdateListener;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private TvBrowseAnalyticsTracker mTvBrowseAnalyticsTracker;

    /**
     * Builds an item that already has its video: the reference is read from it and the item is
     * stored at once, so later runWhenVideoItemLoaded calls run synchronously and no request is
     * made.
     */
    VideoBrowseItem(
            Class<T> itemClazz,
            ServiceController controller,
            T videoItem,
            VideoItemActions videoItemActions,
            VideoItemDataLoaderFactory videoItemDataLoaderFactory,
            TvBrowseMiniDetailsItemFactory miniDetailsItemFactory,
            ClickStreamContext clickStreamContext,
            IUrlInstructionBuilder urlInstructionBuilder,
            PlaybackManager playbackManager,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper
    ) {
        Preconditions.checkNotNull(controller, "Service controller cannot be null for a tv browse item");
        Preconditions.checkNotNull(videoItem, "video item cannot be null for a tv browse item");
        mItemClazz = itemClazz;
        mController = controller;
        mRef = videoItem.getRef();
        mVideoItemDataLoaderFactory = videoItemDataLoaderFactory;
        mMiniDetailsItemFactory = miniDetailsItemFactory;
        mVideoItemActions = videoItemActions;
        mClickStreamContext = clickStreamContext;
        mUrlInstructionBuilder = urlInstructionBuilder;
        mPlaybackManager = playbackManager;

        // The queue is still empty here, so this only stores the item and applies the class check;
        // a mismatched item is reported and stored as absent.
        setVideoItemAndFlushQueue(videoItem);
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    /**
     * Builds an item from a reference only; mVideoItem stays null, so the first
     * runWhenVideoItemLoaded call triggers the fetch.
     */
    VideoBrowseItem(
            Class<T> itemClazz,
            ServiceController controller,
            String ref,
            VideoItemActions videoItemActions,
            VideoItemDataLoaderFactory videoItemDataLoaderFactory,
            TvBrowseMiniDetailsItemFactory miniDetailsItemFactory,
            ClickStreamContext clickStreamContext,
            IUrlInstructionBuilder urlInstructionBuilder,
            PlaybackManager playbackManager,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
        Preconditions.checkNotNull(controller, "Service controller cannot be null for a tv browse item");
        mItemClazz = itemClazz;
        mController = controller;
        mRef = ref;
        mVideoItemActions = videoItemActions;
        mVideoItemDataLoaderFactory = videoItemDataLoaderFactory;
        mMiniDetailsItemFactory = miniDetailsItemFactory;
        mClickStreamContext = clickStreamContext;
        mUrlInstructionBuilder = urlInstructionBuilder;
        mPlaybackManager = playbackManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mTvBrowseAnalyticsTracker = tvBrowseAnalyticsTracker;
    }

    /**
     * Create {@code BrowseCoverDetails} for {@code videoItem}.
     *
     * @param videoItem          descriptor containing URL for cover art.
     * @param width              width of cover art.
     * @param height             height of cover art.
     * @param urlInstructionBuilder builder used to scale and crop the image URL.
     * @return model for browsecard cover.
     */
    static BrowseCoverDetails getCoverDetails(VideoItem videoItem, int width, int height, IUrlInstructionBuilder urlInstructionBuilder) {
        // A null item yields no cover rather than an empty model.
        if (videoItem == null) {
            return null;
        }
        final BrowseCoverDetails browseCover;

        final QualifiedImage qualifiedImage;
        // If this is an episode with a thumbnail, use it.
        if (videoItem instanceof TvEpisode && ((TvEpisode) videoItem).getEpisodeImage() != null) {
            qualifiedImage = ((TvEpisode) videoItem).getEpisodeImage();
        } else if (videoItem.hasWidescreenImage()) {
            // Else if we have a wide image use it.
            qualifiedImage = videoItem.getWidescreenImage();
        } else {
            // Else use the qualified image.
            qualifiedImage = videoItem.getQualifiedImage();
        }

        // Without any qualified image the plain image string is used unchanged; non-MSA images are
        // also used as-is, with no scale or crop instructions.
        if (qualifiedImage == null) {
            browseCover = new BrowseCoverDetails(true, videoItem.getImage());
        } else if (!qualifiedImage.getIsMsa()) {
            browseCover = new BrowseCoverDetails(true, qualifiedImage.getQualifiedImageUrl());
        } else {
            final int sourceImageWidth = qualifiedImage.getWidth();
            final int sourceImageHeight = qualifiedImage.getHeight();
            // Unknown source dimensions make the aspect ratio unusable, so the image is only
            // scaled to the target size without cropping.
            if (sourceImageWidth <= 0 || sourceImageHeight <= 0) {
                urlInstructionBuilder.scaleUpX(width);
                urlInstructionBuilder.scaleUpY(height);
                browseCover = new BrowseCoverDetails(true, urlInstructionBuilder.build(qualifiedImage.getQualifiedImageUrl()));
            } else {
                int cropShiftX = 0;
                int cropShiftY = 0;
                // Example: a 1920x1080 source for a 400x300 target gives 1.78 against 1.33, so the
                // first branch applies.
                final float sourceAspectRatio = (float) sourceImageWidth / sourceImageHeight;
                final float destAspectRatio = (float) width / height;
                if (sourceAspectRatio >= destAspectRatio) {
                    // The source is at least as wide as the destination, so
                    // scale the height to the target and then crop the x offset.
                    if (sourceImageHeight != height) {
                        urlInstructionBuilder.scaleUpY(height);
                    }
                    // Width of the image after scaling its height to the target.
                    final int destWidthBeforeCrop =
                            Math.round(sourceImageWidth * ((float) height / sourceImageHeight));
                    // Continuing the example: 1920 * (300/1080) rounds to 533, so cropShiftX =
                    // (533 - 400) / 2 = 66 and the crop keeps the horizontal centre.
                    cropShiftX = Math.max(0, (destWidthBeforeCrop - width) / 2);
                } else { // source aspect ratio < destination aspect ratio
                    // The source is narrower than the destination, so
                    // scale the width to the target and then crop the y offset.
                    if (sourceImageWidth != width) {
                        urlInstructionBuilder.scaleUpX(width);
                    }
                    // Height of the image after scaling its width to the target.
                    final int heightBeforeCrop =
                            Math.round(sourceImageHeight * ((float) width / sourceImageWidth));
                    // Example: a 1000x1000 source for a 400x225 target scales the width to 400,
                    // giving a height of 400, so cropShiftY = (400 - 225) / 2 = 87. Math.max
                    // guards against a negative shift from rounding.
                    cropShiftY = Math.max(0, (heightBeforeCrop - height) / 2);
                }
                // Crop will result in a center crop on the image if we only have to crop
                // in one direction.
                urlInstructionBuilder.crop(cropShiftX, cropShiftY, width, height);

                // The gradient sticker is added only on this cropped path, which is also the only
                // one that passes false to BrowseCoverDetails.
                urlInstructionBuilder.addGradientSticker("caltrainEpBrowseGradient");
                browseCover = new BrowseCoverDetails(false, urlInstructionBuilder.build(qualifiedImage.getQualifiedImageUrl()));
            }
        }
        // Instructions are added to the passed builder before build, and getCover passes the
        // shared mUrlInstructionBuilder each time.
        return browseCover;
    }

    /**
     * The callback is never invoked here.
     */
    @Override
    public void executeClick(Context context, ObjectCallback<Boolean> callback) {
        // Currently does nothing.
    }

    @Override
    public void executePlayButton(Context context, ObjectCallback<Boolean> callback) {
        // Currently does nothing.
    }

    @Override
    public void getBrowseDetailsModel(final ObjectCallback callback) {
        // A failed or mismatched load still reaches the callback, as season details wrapping a
        // null series model.
        runWhenVideoItemLoaded(new VideoItemRunnable<T>() {
            @Override
            public void run(T video) {
                if (video == null) {
                    callback.onCallback(new SeasonBrowseDetails(null));
                } else if (Util.isTvItem(video)) {
                    // The listener reports the series model once the loader finishes; the check
                    // below covers a model that is already available when the listener is
                    // attached.
                    final VideoItemDataLoader videoItemDataLoader = mVideoItemDataLoaderFactory.getLoader(video, mController);
                    videoItemDataLoader.setListener(new VideoItemDataLoader.Listener() {
                        @Override
                        public void onDataLoaded() {
                            callback.onCallback(new SeasonBrowseDetails(videoItemDataLoader.getSeriesModel()));
                        }
                    });

                    // The series model may already have been loaded synchronously.
                    if (videoItemDataLoader.getSeriesModel() != null) {
                        callback.onCallback(new SeasonBrowseDetails(videoItemDataLoader.getSeriesModel()));
                    }
                } else {
                    // Only TV items are handled; any other type throws from inside the runnable,
                    // which may run in the request's callback rather than in the caller.
                    throw new RuntimeException("Unhandled type: " + video.getType());
                }
            }
        });
    }

    @Override
    public void getBrowseMiniDetailsModel(final ObjectCallback callback) {
        runWhenVideoItemLoaded(new VideoItemRunnable<T>() {
            @Override
            public void run(T video) {
                // The video may be null here if loading failed; it is passed to the factory
                // unchanged.
                final TvBrowseMiniDetailsItem item = mMiniDetailsItemFactory.create(video, mController, mVideoItemActions, mClickStreamContext, mPlaybackManager, mVideoRatingRestrictionHelper, mTvBrowseAnalyticsTracker);
                // Registered as the target for onViewingOptionsUpdated, so update events reach the
                // item the caller is showing.
                mViewingOptionsUpdateListener = item;
                callback.onCallback(item);
            }
        });
    }

    protected ClickStreamContext getClickStreamContext() {
        return mClickStreamContext;
    }

    @Override
    public void getCover(final ObjectCallback callback, final int width, final int height, int upscaledSize) {
        runWhenVideoItemLoaded(new VideoItemRunnable<T>() {
            @Override
            public void run(T video) {
                callback.onCallback(getCoverDetails(video, width, height, mUrlInstructionBuilder));
            }
        });
    }

    /**
     * Waits for both the video item and its viewing options. It yields null when either is
     * missing, otherwise the action built from the stored item and the options.
     */
    protected void getPrimaryEntitledAction(final ObjectCallback callback) {
        runWhenViewingOptionsLoaded(new ViewingOptionsRunnable() {
            @Override
            public void run(VideoItem video, ViewingOptions viewingOptions) {
                // Reads the stored mVideoItem instead of the runnable's video argument; both refer
                // to the same loaded item.
                final PrimaryEntitledViewingOptionAction primaryEntitledAction = (viewingOptions == null || mVideoItem == null || !mVideoItem.isPresent())
                        ? null
                        : mVideoItemActions.createPrimaryEntitledAction(mVideoItem.get(), viewingOptions);
                callback.onCallback(primaryEntitledAction);
            }
        });
    }

    /**
     * Same series-loading pattern as getBrowseDetailsModel, but the raw series model is delivered
     * rather than a wrapper, and a null video yields null.
     */
    protected void getSeriesModel(VideoItem video, final ObjectCallback callback) {
        if (video == null) {
            callback.onCallback(null);
        } else {
            VideoItemDataLoader seriesLoader = mVideoItemDataLoaderFactory.getLoader(video, mController);
            seriesLoader.setListener(new VideoItemDataLoader.Listener() {
                @Override
                public void onDataLoaded() {
                    callback.onCallback(seriesLoader.getSeriesModel());
                }
            });

            // Check for loaded series model because it is possible the model was loaded synchronously.
            // If it's loaded, send it out to the callback.
            if (seriesLoader.getSeriesModel() != null) {
                callback.onCallback(seriesLoader.getSeriesModel());
            }
        }
    }

    /**
     * Public entry point; delivers the item, or null if loading failed, once it is known.
     */
    public void getVideoItem(final ObjectCallback callback) {
        runWhenVideoItemLoaded(new VideoItemRunnable<T>() {
            @Override
            public void run(final T videoItem) {
                callback.onCallback(videoItem);
            }
        });
    }

    protected VideoItemActions getVideoItemActions() {
        return mVideoItemActions;
    }

    /**
     * The request is made only when no fetch is outstanding; the queued runnables are run by
     * setVideoItemAndFlushQueue, never here.
     */
    private void getVideoItem() {
        if (mIsRequestingVideoItem) {
            return;
        }
        mIsRequestingVideoItem = true;
        mController.requestCacheableObject(mRef, new RedirectAwareCallback(mController) {
            @Override
            protected void onReceiveSuccessResult(String objectId, CacheableObject object) {
                // Unchecked cast to T; this call resolves to the T overload below. A wrong runtime
                // class is caught later by the check in setVideoItemAndFlushQueue.
                onReceiveSuccessResult(objectId, (T) object);
            }

            protected void onReceiveSuccessResult(String objectId, T item) {
                VideoBrowseItem.this.setVideoItemAndFlushQueue(item);
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode pResultCode, String pErrorMessage, String pExceptionStackTrace) {
                super.onReceiveFailureResult(pResultCode, pErrorMessage, pExceptionStackTrace);
                // Failure still flushes the queue with null so waiting callers are not left
                // pending, and it marks the item as loaded-but-absent.
                setVideoItemAndFlushQueue(null);
            }
        });
    }

    /**
     * Mirrors getVideoItem for the viewing-options reference taken from the loaded video item.
     */
    private void getViewingOptions(String vorRef) {
        if (mIsRequestingViewingOptions) {
            return;
        }
        mIsRequestingViewingOptions = true;

        mController.requestCacheableObject(vorRef, new RedirectAwareCallback(mController) {
            @Override
            protected void onReceiveSuccessResult(String objectId, CacheableObject object) {
                onReceiveSuccessResult(objectId, (ViewingOptions) object);
            }

            protected void onReceiveSuccessResult(String objectId, ViewingOptions item) {
                setViewingOptionsAndFlushQueue(item);
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode pResultCode, String pErrorMessage, String pExceptionStackTrace) {
                super.onReceiveFailureResult(pResultCode, pErrorMessage, pExceptionStackTrace);
                // As with the video item, a failure stores an absent value and runs queued work
                // with null options.
                setViewingOptionsAndFlushQueue(null);
            }
        });
    }

    @Override
    public void onViewingOptionsUpdated(MbUpdateViewingOptionsEvent mbUpdateViewingOptionsEvent) {
        // Events arriving before any mini-details model was created are dropped.
        if (mViewingOptionsUpdateListener != null) {
            mViewingOptionsUpdateListener.onViewingOptionsUpdated(mbUpdateViewingOptionsEvent);
        }
    }

    /**
     * mVideoItem being non-null, even when absent, counts as loaded, so a failed load is not
     * retried by later calls.
     */
    protected void runWhenVideoItemLoaded(VideoItemRunnable<T> runnable) {
        if (mVideoItem != null) {
            runnable.run(mVideoItem.orNull());
        } else {
            mPostVideoLoadedQueue.offer(runnable);
            getVideoItem();
        }
    }

    protected void runWhenViewingOptionsLoaded(final ViewingOptionsRunnable runnable) {
        runWhenVideoItemLoaded(new VideoItemRunnable<T>() {
            @Override
            public void run(T videoItem) {
                // With no video there is no viewing-options reference to request, so the runnable
                // runs at once with whatever options are cached, normally none.
                if (videoItem == null) {
                    runnable.run(null, mViewingOptions == null ? null : mViewingOptions.orNull());
                } else {
                    if (mViewingOptions != null) {
                        runnable.run(videoItem, mViewingOptions.orNull());
                    } else {
                        // Queue before requesting so the runnable is present when the response is
                        // flushed.
                        mPostViewingOptionsLoadedQueue.offer(runnable);
                        getViewingOptions(videoItem.getVORef());
                    }
                }

            }
        });
    }

    /**
     * Clears the request flag first, because this also runs from the failure path and the request
     * is over either way.
     */
    private void setVideoItemAndFlushQueue(T videoItem) {
        mIsRequestingVideoItem = false;

        // A non-null item of the wrong class is reported through UnhandledException and treated as
        // missing, so runnables never receive an unexpected subtype.
        if (videoItem != null && !mItemClazz.isAssignableFrom(videoItem.getClass())) {
            UnhandledException.onException(TAG, new InvalidParameterException(
                    "Notify Services. Expected a " + mItemClazz.getSimpleName()
                            + " but got " + videoItem.getClass().getSimpleName()));
            videoItem = null;
        }

        mVideoItem = Optional.fromNullable(videoItem);
        VideoItemRunnable runnable;
        // Draining with poll also runs any runnable queued during the flush; by then mVideoItem is
        // set, so new calls run directly instead of queuing.
        while ((runnable = mPostVideoLoadedQueue.poll()) != null) {
            runnable.run(mVideoItem.orNull());
        }
    }

    private void setViewingOptionsAndFlushQueue(ViewingOptions viewingOptions) {
        mIsRequestingViewingOptions = false;
        mViewingOptions = Optional.fromNullable(viewingOptions);
        ViewingOptionsRunnable runnable;
        while ((runnable = mPostViewingOptionsLoadedQueue.poll()) != null) {
            // mVideoItem is non-null here, because viewing options are requested only from inside
            // runWhenVideoItemLoaded after the item has been stored.
            runnable.run(mVideoItem.orNull(), mViewingOptions.orNull());
        }
    }

    /**
     * Receives the video item, or null, together with its viewing options, or null.
     */
    interface ViewingOptionsRunnable {
        void run(VideoItem videoItem, ViewingOptions viewingOptions);
    }

    interface VideoItemRunnable<T extends VideoItem> {
        void run(T videoItem);
    }

    /**
     * Keeps loader construction in an overridable package-private method, so callers can supply a
     * different loader.
     */
    static class VideoItemDataLoaderFactory {
        VideoItemDataLoader getLoader(VideoItem videoItem, ServiceController controller) {
            return new VideoItemDataLoader(videoItem, controller);
        }
    }

    /**
     * Keeps mini-details construction in an overridable package-private method, passing the video
     * item and shared collaborators through unchanged.
     */
    static class TvBrowseMiniDetailsItemFactory {
        TvBrowseMiniDetailsItem create(
                VideoItem videoItem,
                ServiceController controller,
                VideoItemActions videoItemActions,
                ClickStreamContext clickStreamContext,
                PlaybackManager playbackManager,
                VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
            return new TvBrowseMiniDetailsItem(
                    videoItem,
                    controller,
                    videoItemActions,
                    clickStreamContext,
                    playbackManager,
                    videoRatingRestrictionHelper,
                    tvBrowseAnalyticsTracker);
        }
    }
}
