/*
 * Finds a background image URL for whatever item is selected in a browse row and passes it to a
 * listener, either at once or after a MediaBrowse request or cache lookup finishes.
 * getBackGroundImage checks the runtime type of the data. Most types give a raw image path that is
 * scaled with the MSA transform instructions. Tiles fetch mini details, episodes fall back to
 * their season and then their series, and live items register an observer that reads the card
 * cache again on every data change. Fields hold the in-flight mini-details callback, the current
 * season and series listeners, and the observable/observer pair, so that late results can be
 * dropped. notifyDeselected and cancelPreviousCallback clear that state.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazon.firecard.template.TvAlexaDestinationTemplate;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.firecard.template.TvMiniDetailsAppTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.firecard.template.TvRecordedProgramItemTemplate;
import com.amazon.firecard.template.TvRecordingInstructionItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.LivePreviewItemCardCache;
import com.amazon.tv.cardflow.model.LivePreviewItemCardWrapper;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.TvMockOnNowItemTemplate;
import com.amazon.tv.launcher.ui.live.ITvInputWrapper;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.util.LiveProgramStationController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MiniDetails;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.mediabrowse.model.Tile;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public class MbBackgroundImageDataSelector {
    private static final String TAG = Utils.safeTag(MbBackgroundImageDataSelector.class.getSimpleName());

    private final Context mContext;
    /**
     * Passed to Util.getScaledImageMsaUrl for every URL that goes through scaling; ReferenceItem
     * URLs that ignore image params and advertisement overrides skip it.
     */
    private final String mMsaTransformInstructions;
    /**
     * Set by populateTvSeriesData and cleared by cancelPreviousCallback; the series load callback
     * reads this field when the response arrives, so it calls whichever listener is current then,
     * or nothing if it has been cleared.
     */
    private TvSeriesListener mTvSeriesListener;
    /**
     * Same role as mTvSeriesListener for season loads; a season result can go on to start a series
     * load.
     */
    private TvSeasonListener mTvSeasonListener;
    /**
     * Runs the live card cache lookups started by the live-item observers.
     */
    private final ExecutorService mExecuter = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
    /**
     * Observable of the live item currently shown; kept so notifyDeselected can detach
     * mDataChangedObserver from it.
     */
    private ItemCardObservable mItemCardObservable;
    /**
     * Current live-item observer; the async tasks compare themselves with this field to decide
     * whether their result is still wanted.
     */
    private ItemCardObservable.DataChangedObserver mDataChangedObserver;
    /**
     * Holds only the most recent mini-details callback; setMinidetailsIfLatest lets a callback
     * deliver only while it is still stored here.
     */
    private final AtomicReference<RedirectAwareCallback<MiniDetails>> mInFlightMiniDetailsCallback = new AtomicReference<>();
    /**
     * Cache used for LiveItemCardObservable items; preview items use the static
     * LivePreviewItemCardCache instead.
     */
    private final LiveItemCardCache mLiveItemCardCache;

    /**
     * Default constructor.
     *
     * @param context The context
     * @param msaTransformInstructions Instructions for scaling the image URLs retrieved from MediaBrowse
     * @param cache An instance of the live item card cache
     */
    public MbBackgroundImageDataSelector(Context context,
                                         String msaTransformInstructions,
                                         LiveItemCardCache cache) {
        mContext = context;
        mMsaTransformInstructions = msaTransformInstructions;
        mLiveItemCardCache = cache;
    }

    /**
     * Listener interface for when the url is available.
     *
     * {@code onUrlAvailable} is called with the url of the background image,
     * or with a {@code null} string if none is found.
     */
    public interface IBgImageUrlAvailabilityListener {
        public void onUrlAvailable(String backgroundImageUrl);
    }

    /**
     * Fetches the tile's MiniDetails from MediaBrowse and reports its scaled background image.
     * Failure, invalid result and a missing image all report null, but only if no newer tile
     * request has replaced this callback.
     */
    private void populateTileMiniDetailsData(String miniDetailsRef, final IBgImageUrlAvailabilityListener urlListener, final ServiceController mediaBrowse) {
        // With no ref there is nothing to request, so the listener gets null straight away and the
        // in-flight callback is left untouched.
        if (miniDetailsRef == null) {
            Logger.w(TAG, "Minidetails ref not found - aborting");
            urlListener.onUrlAvailable(null);
            return;
        }

        RedirectAwareCallback<MiniDetails> miniDetailsCallback = new RedirectAwareCallback<MiniDetails>(mediaBrowse) {

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String httpStatusCode,
                                                  String message) {
                setMinidetailsIfLatest(this, urlListener, null);
            }

            @Override
            protected void onReceiveInvalidResult(Invalid invalid) {
                setMinidetailsIfLatest(this, urlListener, null);
            }

            @Override
            protected void onReceiveSuccessResult(String request, MiniDetails result) {
                // Both the image object and its qualified URL can be missing; either case reports
                // null instead of scaling a null path.
                if(result.getBackgroundImage() != null && result.getBackgroundImage().getQualifiedImageUrl() != null) {
                    String backgroundImageUrl = Util.getScaledImageMsaUrl(result.getBackgroundImage().getQualifiedImageUrl(),
                                                                          mMsaTransformInstructions);
                    setMinidetailsIfLatest(this, urlListener, backgroundImageUrl);
                } else {
                    Logger.w(TAG, "Minidetails bg image url not found - aborting");
                    setMinidetailsIfLatest(this, urlListener, null);
                }
            }
        };

        // Stored before the request so that any delivery, even one made during
        // requestCacheableObject itself, finds this callback as the latest. It also makes any
        // earlier tile request's result be discarded.
        mInFlightMiniDetailsCallback.set(miniDetailsCallback);

        mediaBrowse.requestCacheableObject(miniDetailsRef, miniDetailsCallback, true);
    }

    /**
     * Listener interface for when the TV Season data becomes available.
     */
    private static interface TvSeasonListener {
        public void onTvSeasonLoaded(TvSeason tvSeason);
    }

    /**
     * Loads the season and uses its background image; if the season has none, it moves on to a
     * series lookup with seriesRef, so an episode can end up with its series image.
     */
    private void populateTvSeasonData(String seasonRef, final String seriesRef, final IBgImageUrlAvailabilityListener urlListener, final ServiceController mediaBrowse) {
        mTvSeasonListener = new TvSeasonListener() {
            @Override public void onTvSeasonLoaded(TvSeason tvSeason) {
                // A null listener means cancelPreviousCallback ran after the request was sent, so
                // the result is ignored. A null season is also ignored, and the listener is not
                // called.
                if (mTvSeasonListener == null || tvSeason == null) {
                    return;
                }

                // An empty or null season image starts the series fallback instead of reporting
                // nothing.
                if (!TextUtils.isEmpty(tvSeason.getBackgroundImage())) {
                    urlListener.onUrlAvailable(Util.getScaledImageMsaUrl(tvSeason.getBackgroundImage(),
                                                                         mMsaTransformInstructions));
                } else {
                    populateTvSeriesData(seriesRef, urlListener, mediaBrowse);
                }
            }
        };

        // The listener must be assigned before the load, because the load callback reads
        // mTvSeasonListener when the response arrives.
        loadTvSeasonFromRef(seasonRef, mediaBrowse);
    }

    /**
     * Listener interface for when the TV Series data becomes available.
     */
    private static interface TvSeriesListener {
            public void onTvSeriesLoaded(TvSeries tvSeries);
    }

    /**
     * Loads the series and reports its background image scaled. This is the last step of the
     * episode → season → series fallback.
     */
    private void populateTvSeriesData(String seriesRef, final IBgImageUrlAvailabilityListener urlListener, ServiceController mediaBrowse) {
        mTvSeriesListener = new TvSeriesListener() {
            @Override public void onTvSeriesLoaded(TvSeries tvSeries) {
                if (mTvSeriesListener == null || tvSeries == null) {
                    return;
                }

                String backgroundImage = tvSeries.getBackgroundImage();
                // The series image is passed to scaling as is, with no empty check, unlike the
                // season path.
                urlListener.onUrlAvailable(Util.getScaledImageMsaUrl(backgroundImage,
                                                                     mMsaTransformInstructions));
            }
        };

        loadTvSeriesFromRef(seriesRef, mediaBrowse);
    }

    /**
     * compareAndSet delivers the URL only if this callback is still the in-flight one, and clears
     * the field so it is delivered once. Example: tile A requests, then tile B; A's reply fails
     * the compare because the field holds B and is dropped; B's reply succeeds.
     */
    private void setMinidetailsIfLatest(final RedirectAwareCallback<MiniDetails> callback,
            final IBgImageUrlAvailabilityListener urlListener, final String url) {
        if (mInFlightMiniDetailsCallback.compareAndSet(callback, null)) {
            urlListener.onUrlAvailable(url);
        }
    }

    /**
     * Clears only the season and series listeners; it does not touch the mini-details callback or
     * the live-item observer.
     */
    public void cancelPreviousCallback() {
        // Ignore the results of any previous fetches
        if (mTvSeriesListener == null && mTvSeasonListener == null) {
            return;
        }

        mTvSeriesListener = null;
        mTvSeasonListener = null;
    }

    /**
     * Resolves the background image for the data and passes it to urlListener. The instanceof
     * chain is checked in order and the first match wins. Unknown types and null data report null.
     * An ItemCard with an unrecognised template, or a LiveProgramStationData without a model,
     * returns without calling the listener.
     */
    public void getBackGroundImage(Object data, final IBgImageUrlAvailabilityListener urlListener) {
        Preconditions.checkNotNull(urlListener, "URL listener can not be null");

        // Raw image path filled in by most branches and scaled once at the end; branches that
        // deliver themselves return early.
        String backgroundImage = null;
        String url = null;

        if (data instanceof Movie) {
            Movie movie = (Movie) data;
            backgroundImage = movie.getBackgroundImage();
        } else if (data instanceof TvSeason) {
            TvSeason tvSeason = (TvSeason) data;
            // A season with a usable scaled image is reported at once; otherwise the series is
            // loaded with the season's seriesRef, which throws if that ref is null.
            url = Util.getScaledImageMsaUrl(tvSeason.getBackgroundImage(),
                                            mMsaTransformInstructions);
            if (url != null) {
                urlListener.onUrlAvailable(url);
                return;
            } else {
                ServiceController mediaBrowse = Dependencies.get().getMediaBrowse();
                populateTvSeriesData(tvSeason.getSeriesRef(), urlListener, mediaBrowse);
                return;
            }
        } else if (data instanceof TvEpisode) {
            TvEpisode tvEpisode = (TvEpisode) data;
            // An episode without an image object, or with an empty base URL, falls back to the
            // season chain, which can in turn fall back to the series.
            if (tvEpisode.getEpisodeImage() == null || TextUtils.isEmpty(tvEpisode.getEpisodeImage().getBaseUrl())) {
                ServiceController mediaBrowse = Dependencies.get().getMediaBrowse();
                populateTvSeasonData(tvEpisode.getSeasonRef(), tvEpisode.getSeriesRef(), urlListener, mediaBrowse);
                return;
            } else {
                backgroundImage = tvEpisode.getEpisodeImage().getBaseUrl();
            }
        } else if (data instanceof Tile) {
            Tile tile = (Tile) data;
            ServiceController mediaBrowse = Dependencies.get().getMediaBrowse();
            // Tiles always resolve asynchronously through mini details.
            populateTileMiniDetailsData(tile.getMiniDetailsRef(), urlListener, mediaBrowse);
            return;
        } else if (data instanceof TvSeries) {
            TvSeries tvSeries = (TvSeries) data;
            backgroundImage = tvSeries.getBackgroundImage();
        } else if (data instanceof AppItem) {
            AppItem appItem = (AppItem) data;
            backgroundImage = appItem.getBackgroundImage();
        } else if (data instanceof SkillItem) {
            SkillItem skillItem = (SkillItem) data;
            backgroundImage = skillItem.getBackgroundImage();
        } else if (data instanceof ItemCard) {
            ItemCard itemCard = (ItemCard) data;
            // Each template type stores its image under its own getter; the branch below chooses
            // the right one.
            TvItemTemplate tvItemTemplate = itemCard.getTemplateData();
            if (tvItemTemplate instanceof TvButtonItemTemplate) {
                final TvButtonItemTemplate tvButtonItemTemplate =
                        (TvButtonItemTemplate) tvItemTemplate;
                backgroundImage = tvButtonItemTemplate.getMiniDetailsBackgroundImageUrl();
            } else if (tvItemTemplate instanceof TvAppItemTemplate) {
                final TvAppItemTemplate tvAppItemTemplate =
                        (TvAppItemTemplate) tvItemTemplate;
                backgroundImage = tvAppItemTemplate.getMiniDetailsBackgroundImageUrl();
            } else if (tvItemTemplate instanceof TvSkillItemTemplate) {
                final TvSkillItemTemplate tvSkillItemTemplate =
                        (TvSkillItemTemplate) tvItemTemplate;
                backgroundImage = tvSkillItemTemplate.getMiniDetailsBackgroundImageUrl();
            } else if (tvItemTemplate instanceof TvRecordedProgramItemTemplate) {
                final TvRecordedProgramItemTemplate tvRecordedProgramItemTemplate =
                        (TvRecordedProgramItemTemplate) tvItemTemplate;
                backgroundImage = tvRecordedProgramItemTemplate.getBackgroundUrl();
            } else if (tvItemTemplate instanceof TvMyRecordingsItemTemplate) {
                final TvMyRecordingsItemTemplate tvMyRecordingsItemTemplate =
                        (TvMyRecordingsItemTemplate) tvItemTemplate;
                backgroundImage = tvMyRecordingsItemTemplate.getBackgroundUrl();
            } else if (tvItemTemplate instanceof TvLiveProgramItemTemplate) {
                final TvLiveProgramItemTemplate tvLiveProgramItemTemplate =
                        (TvLiveProgramItemTemplate) tvItemTemplate;
                backgroundImage = tvLiveProgramItemTemplate.getBackgroundUrl();
            } else if (tvItemTemplate instanceof TvRecordingInstructionItemTemplate) {
                final TvRecordingInstructionItemTemplate tvRecordingInstructionItemTemplate =
                        (TvRecordingInstructionItemTemplate) tvItemTemplate;
                backgroundImage = tvRecordingInstructionItemTemplate.getBackgroundUrl();
            } else if (tvItemTemplate instanceof TvAlexaDestinationTemplate) {
                final TvAlexaDestinationTemplate tvAlexaDestinationTemplate =
                        (TvAlexaDestinationTemplate) tvItemTemplate;
                backgroundImage = tvAlexaDestinationTemplate.getMiniDetailsImageUrl();
            } else if (tvItemTemplate instanceof TvMiniDetailsAppTemplate) {
                final TvMiniDetailsAppTemplate bgImageTemplate =
                        (TvMiniDetailsAppTemplate) tvItemTemplate;
                backgroundImage = bgImageTemplate.getMiniDetailsImageUrl();
            } else if (tvItemTemplate instanceof TvMockOnNowItemTemplate) {
                // The mock on-now template has no dedicated getter, so the generic template image
                // URL is used.
                backgroundImage = tvItemTemplate.getImageUrl();
            } else {
                // Unrecognised template: the listener is not notified at all.
                return;
            }
        } else if (Util.isLiveItem(data)) {
            ItemCard itemCard = null;
            if (data instanceof ItemCardObservable) {
                // Kept so notifyDeselected can later remove the observer registered below.
                mItemCardObservable = (ItemCardObservable) data;
                itemCard = mItemCardObservable.getItemCard();
            } else if (data instanceof ITvInputWrapper){
                itemCard = ((ITvInputWrapper)data).getItemCard();
                // Cleared so the wrapper case skips the observer setup and reports
                // backgroundImage, which is still null here.
                mItemCardObservable = null;
            } else {
                IllegalArgumentException exception = new IllegalArgumentException(
                        "Expected a LiveTV class type, got " + (data != null ? data.getClass()
                                .getSimpleName() : "null") + " instead");
                // The error is reported but execution continues; itemCard stays null, so the
                // listener receives null below.
                UnhandledException.onException(TAG, exception);
            }

            // Only observables get a live observer; it is run once now and then registered so
            // later card changes update the image again.
            if (mItemCardObservable != null && itemCard != null) {
                if (mItemCardObservable instanceof LiveItemCardWrapper.LiveItemCardObservable) {
                    final ItemCard finalItemCard = itemCard;

                    mDataChangedObserver = new ItemCardObservable.DataChangedObserver() {
                        @Override public void onDataChanged() {
                            // The cache lookup runs on the short-lived executor. AsyncTask
                            // delivers onPostExecute on the main thread, so the listener is called
                            // there, and only while this observer is still the current one.
                            final ItemCardObservable.DataChangedObserver observer = this;
                            new AsyncTask<Void, Void, String>() {
                                @Override protected String doInBackground(Void... params) {
                                    // Cache lookup is done off the main thread; index 0 selects
                                    // the first background image URL.
                                    return mLiveItemCardCache.getInstance(mContext, finalItemCard)
                                            .getBackgroundImageUrl(0);
                                }

                                @Override protected void onPostExecute(String backgroundImage) {
                                    // Compared by identity with the current observer, so results
                                    // from an observer replaced by a newer selection or cleared by
                                    // notifyDeselected are dropped.
                                    if (observer == mDataChangedObserver) {
                                        urlListener.onUrlAvailable(backgroundImage);
                                    }
                                }
                            }.executeOnExecutor(mExecuter);
                        }
                    };
                } else if (mItemCardObservable instanceof LivePreviewItemCardWrapper.LivePreviewItemCardObservable) {
                    final ItemCard finalItemCard = itemCard;

                    mDataChangedObserver = new ItemCardObservable.DataChangedObserver() {
                        @Override public void onDataChanged() {
                            final ItemCardObservable.DataChangedObserver observer = this;
                            new AsyncTask<Void, Void, String>() {
                                @Override protected String doInBackground(Void... params) {
                                    // Preview cards use the static preview cache rather than the
                                    // injected live cache.
                                    return LivePreviewItemCardCache.getInstance(mContext, finalItemCard)
                                            .getBackgroundImageUrl(0);
                                }

                                @Override protected void onPostExecute(String backgroundImage) {
                                    if (observer == mDataChangedObserver) {
                                        urlListener.onUrlAvailable(backgroundImage);
                                    }
                                }
                            }.executeOnExecutor(mExecuter);
                        }
                    };
                }
                // Runs once immediately to load the first image, then is registered so later data
                // changes start a new lookup.
                mDataChangedObserver.onDataChanged();
                mItemCardObservable.addDataChangedObserver(mDataChangedObserver);
                return;
            } else {
                // No observable or no card: backgroundImage is still null at this point, so the
                // listener is told there is no image.
                urlListener.onUrlAvailable(backgroundImage);
            }
            return;
        } else if (data instanceof ReferenceItem) {
            ReferenceItem refItem = (ReferenceItem) data;
            // Use the url as is when image url params are ignored.
            if (refItem.getIgnoreImageUrlParams()) {
                url = refItem.getBackgroundImage();
                urlListener.onUrlAvailable(url);
                return;
            } else {
                backgroundImage = refItem.getBackgroundImage();
            }
        } else if (data instanceof Advertisement) {
            Advertisement advertisement = (Advertisement) data;
            // The override is reported as is, with no scaling, and may be null.
            url = advertisement.getBackgroundImageOverride();
            urlListener.onUrlAvailable(url);
            return;
        } else if (data instanceof MusicVideoItem) {
            MusicVideoItem musicVideoItem = (MusicVideoItem)data;
            backgroundImage = musicVideoItem.getBackgroundImage();
        } else if (data instanceof MusicObject) {
            MusicObject musicObject = (MusicObject)data;
            backgroundImage = musicObject.getBackgroundImage();
        } else if (data instanceof LiveProgramStationData) {
            LiveProgramStationController.LiveProgramStationModel model =
                    ((LiveProgramStationData)data).getLiveProgramStationModel();
            // A missing model returns without notifying; a model with no current airing reports
            // null.
            if (model == null) {
                return;
            }
            Item currentLiveItem = model.getCurrentLiveItem();
            if (currentLiveItem == null) {
                urlListener.onUrlAvailable(null);
                return;
            }
            backgroundImage = currentLiveItem.getBackgroundImage();
        } else if (data instanceof FilledAdMBObject) {
            FilledAdMBObject filledAdMBObject = (FilledAdMBObject) data;
            CacheableObject cacheableObject = filledAdMBObject.getCacheableObject();
            Advertisement ad = filledAdMBObject.getAdvertisement();
            // An advertisement override wins; otherwise the wrapped object goes through the same
            // type checks again, recursively.
            if (ad.getBackgroundImageOverride() != null) {
                urlListener.onUrlAvailable(ad.getBackgroundImageOverride());
                return;
            }
            getBackGroundImage(cacheableObject,urlListener);
            return;
        } else if (data instanceof LiveAiringItem) {
            LiveAiringItem liveItem = (LiveAiringItem) data;
            backgroundImage = liveItem.getBackgroundImage();

        } else if (data instanceof LiveStationItem) {
            LiveStationItem liveStationItem = (LiveStationItem) data;
            backgroundImage = liveStationItem.getBackgroundImage();

        } else if (data instanceof RecommendationItem) {
            RecommendationItem item = (RecommendationItem) data;
            backgroundImage = item.getBackgroundImageUrl();
        } else {
            urlListener.onUrlAvailable(null);
            return;
        }

        // Shared final step for every branch that only set backgroundImage.
        url = Util.getScaledImageMsaUrl(backgroundImage, mMsaTransformInstructions);
        urlListener.onUrlAvailable(url);
    }

    /**
     * Loads a TvSeason object from the given ref and notifies the appropriate listener
     * once the data has loaded.
     * @param seasonRef The ref of the TvSeason to load
     */
    public void loadTvSeasonFromRef(String seasonRef, ServiceController controller) {
        // Preconditions.checkNotNull throws NullPointerException for a null ref before any request
        // is made.
        Preconditions.checkNotNull(seasonRef, "Cannot get tv season from null seasonRef");

        RedirectAwareCallback<TvSeason> callback =
                new RedirectAwareCallback<TvSeason>(controller) {

                    // Only success is handled; the listener field is read now, so a cancel between
                    // request and response suppresses the result.
                    @Override
                    protected void onReceiveSuccessResult(String request, TvSeason season) {
                        if (mTvSeasonListener != null) {
                            mTvSeasonListener.onTvSeasonLoaded(season);
                        }
                    }
                };
        controller.requestCacheableObject(seasonRef, callback, true);
    }

    /**
     * Loads a TvSeries object from the given ref and notifies the appropriate listener
     * once the data has loaded.
     * @param seriesRef The ref of the TvSeries to load
     */
    public void loadTvSeriesFromRef(String seriesRef, ServiceController controller) {
        // Same null-ref check as the season load; reached from the season fallback and from
        // seasons without an image.
        Preconditions.checkNotNull(seriesRef, "Cannot get tv series from null seriesRef");

        RedirectAwareCallback<TvSeries> callback =
                new RedirectAwareCallback<TvSeries>(controller) {

                    @Override
                    protected void onReceiveSuccessResult(String request, TvSeries series) {
                        // The listener is read at delivery, so a cancel issued after the request
                        // suppresses the series result.
                        if (mTvSeriesListener != null) {
                            mTvSeriesListener.onTvSeriesLoaded(series);
                        }
                    }
                };
        controller.requestCacheableObject(seriesRef, callback, true);
    }


    /**
     * Called when view is no longer selected.
     */
    public void notifyDeselected() {
        // Removes the observer and clears both fields, so any lookup task still running fails its
        // identity check and does not notify.
        if (mItemCardObservable != null) {
            mItemCardObservable.removeDataChangedObserver(mDataChangedObserver);
            mItemCardObservable = null;
            mDataChangedObserver = null;
        }
    }

    /**
     * Called when view is no longer active. The view could be not on screen or not part of a view
     * group.
     * Default action is {@code notifyDeselected}.
     */
    public void notifyInactive() {
        // Inactive is treated the same as deselected: the live-item observer is detached.
        notifyDeselected();
    }
}
