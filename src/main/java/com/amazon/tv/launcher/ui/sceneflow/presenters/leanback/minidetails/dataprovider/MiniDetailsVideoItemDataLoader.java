package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails.dataprovider;

import android.util.Log;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

/**
 * Class that wraps the VideoItemDataLoader to make mini details data requests.
 */
public class MiniDetailsVideoItemDataLoader {
    /**
     * Not static: getClass() gives each subclass its own tag.
     */
    private final String TAG = Utils.safeTag(getClass().getSimpleName());

    public interface TvEpisodeListener {
        void onTvEpisodeLoaded(TvEpisode tvEpisode);
    }

    public interface TvSeasonListener {
        void onTvSeasonLoaded(TvSeason tvSeason);
    }

    public interface TvSeriesListener {
        void onTvSeriesLoaded(TvSeries tvSeries);
    }

    public interface ViewingOptionsListener {
        /**
         * Invoked when viewing options for a Video Item are available.
         *
         * @param viewingOptions viewing options.
         */
        void onViewingOptionsLoaded(ViewingOptions viewingOptions);
    }

    private final ServiceController mController;
    private final VideoItemDataLoader mVideoItemDataLoader;
    /**
     * Holds at most one waiting listener; a second loadViewingOptions call before options arrive
     * replaces the first, which is then never called.
     */
    private ViewingOptionsListener mViewingOptionsListener;

    public MiniDetailsVideoItemDataLoader(VideoItemMiniDetailsDataProvider miniDetailsDataProvider,
                                          ServiceController itemServiceController,
                                          VideoItemDataLoader videoItemDataLoader) {
        Preconditions.checkNotNull(miniDetailsDataProvider,
                "Cannot create a MiniDetailsVideoItemDataLoader with a null videoItemMiniDetailsDataProvider");

        Preconditions.checkNotNull(videoItemDataLoader,
                "Cannot create a MiniDetailsVideoItemDataLoader with a null videoItem loader");

        mController = itemServiceController;
        mVideoItemDataLoader = videoItemDataLoader;
        // Both callbacks run the same viewing-options check, so whichever load finishes first with
        // options present delivers them.
        mVideoItemDataLoader.setListener(new VideoItemDataLoader.Listener() {
            @Override
            public void onNextUpLoaded() {
                onDataLoaded();
            }

            @Override
            public void onDataLoaded() {
                // Both conditions are required: a load that finishes without viewing options keeps
                // the listener waiting for a later load.
                if (mVideoItemDataLoader.getViewingOptions() != null && mViewingOptionsListener != null) {
                    mViewingOptionsListener.onViewingOptionsLoaded(mVideoItemDataLoader.getViewingOptions());

                    // Clear the listener so it is only notified once.
                    mViewingOptionsListener = null;
                }
            }
        });
    }

    /**
     * Get the first episode ref from a season.
     *
     * @param tvSeason The given season.
     * @return null if there is no first episode in the season, otherwise the first episode.
     */
    public String getSeasonsFirstEpisode(TvSeason tvSeason) {
        // A null season, a null ref list and an empty list all give null.
        if (tvSeason == null || tvSeason.getEpisodeRefs() == null ||
                tvSeason.getEpisodeRefs().isEmpty()) {
            return null;
        }

        return tvSeason.getEpisodeRefs().get(0);
    }

    /**
     * Load a TvEpisode from a given ref.
     *
     * @param episodeRef         The ref to load the TvEpisode from.
     * @param tvEpisodeListener  Listener to be called when TvEpisode is loaded.
     * @param invalidateCacheRef Force to always fetch a fresh copy of tv episode.
     */
    public void loadTvEpisodeFromRef(String episodeRef, final TvEpisodeListener tvEpisodeListener,
                                     boolean invalidateCacheRef) {
        // A null ref returns without calling the listener, so a caller waiting on it gets no
        // callback at all.
        if (episodeRef == null) {
            Log.w(TAG, "Cannot get tv episode from null episodeRef");
            return;
        }

        mController.requestCacheableObject(episodeRef, new RedirectAwareCallback(mController) {

            @Override
            protected void onReceiveSuccessResult(String requestedAssetRef, CacheableObject object) {
                // The cast assumes the ref resolves to a TvEpisode; any other CacheableObject type
                // throws ClassCastException here.
                onReceiveSuccessResult(requestedAssetRef, (TvEpisode) object);
            }

            // An overload, not an override; it is reached only through the cast above.
            protected void onReceiveSuccessResult(String requestedAssetRef, TvEpisode object) {
                // The listener is optional; with a null listener the request is still made.
                if (tvEpisodeListener != null) {
                    tvEpisodeListener.onTvEpisodeLoaded(object);
                }
            }
        }, invalidateCacheRef);
    }

    /**
     * Load a TvSeason from a given ref.
     *
     * @param seasonRef          The ref to load the TvSeason from.
     * @param tvSeasonListener   Listener to be called when TvSeason is loaded.
     * @param invalidateCacheRef Force to always fetch a fresh copy of tv season.
     */
    public void loadTvSeasonFromRef(String seasonRef, final TvSeasonListener tvSeasonListener,
                                    boolean invalidateCacheRef) {
        if (seasonRef == null) {
            Log.w(TAG, "Cannot get tv season from null seasonRef");
            return;
        }

        mController.requestCacheableObject(seasonRef, new RedirectAwareCallback(mController) {

            @Override
            protected void onReceiveSuccessResult(String requestedAssetRef, CacheableObject object) {
                // The cast assumes the ref resolves to a TvSeason; any other type throws
                // ClassCastException.
                onReceiveSuccessResult(requestedAssetRef, (TvSeason) object);
            }

            protected void onReceiveSuccessResult(String requestedAssetRef, TvSeason object) {
                if (tvSeasonListener != null) {
                    tvSeasonListener.onTvSeasonLoaded(object);
                }
            }
        }, invalidateCacheRef);
    }

    /**
     * Load a TvSeries from a given ref.
     *
     * @param seriesRef          The ref to load the TvSeries from.
     * @param tvSeriesListener   Listener to be called when TvSeries is loaded.
     * @param invalidateCacheRef Force to always fetch a fresh copy of tv series.
     */
    public void loadTvSeriesFromRef(String seriesRef, final TvSeriesListener tvSeriesListener,
                                    boolean invalidateCacheRef) {
        if (seriesRef == null) {
            Log.w(TAG, "Cannot get series from null seriesRef");
            return;
        }

        mController.requestCacheableObject(seriesRef, new RedirectAwareCallback(mController) {

            @Override
            protected void onReceiveSuccessResult(String requestedAssetRef, CacheableObject object) {
                // The cast assumes the ref resolves to a TvSeries; any other type throws
                // ClassCastException.
                onReceiveSuccessResult(requestedAssetRef, (TvSeries) object);
            }

            protected void onReceiveSuccessResult(String requestedAssetRef, TvSeries object) {
                if (tvSeriesListener != null) {
                    tvSeriesListener.onTvSeriesLoaded(object);
                }
            }
        }, invalidateCacheRef);
    }

    /**
     * If options are already loaded the listener is called at once, on the caller's thread;
     * otherwise it is stored and called once, from the next load that produces options. The
     * listener must be non-null when options are present.
     */
    public void loadViewingOptions(ViewingOptionsListener listener) {
        ViewingOptions options = mVideoItemDataLoader.getViewingOptions();
        if (options != null) {
            listener.onViewingOptionsLoaded(options);
        } else {
            this.mViewingOptionsListener = listener;
        }
    }
}
