/*
 * Handles a voice show-details directive by finding its "Video" entity and branching on that
 * entity's external id map. An ASIN opens the app store page for that app. A media browse id
 * together with a purchaseId key starts a purchase flow on the short-lived serial executor. That
 * flow evicts cached viewing options, fetches them again, posts MbUpdateViewingOptionsEvent on the
 * event bus so views can refresh, and then opens the details page. A media browse id alone looks
 * up the object: a music video starts playing, and anything else opens the details page. Every
 * path reports its outcome through informSuccess or informFailure, which do nothing when no
 * callback was given.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.deeplink.activity.ISanctionedActivityLauncher;
import com.amazon.tv.launcher.eventbus.MbUpdateViewingOptionsEvent;
import com.amazon.tv.launcher.ui.sceneflow.farfield.ShowDetailsDirective;
import com.amazon.tv.launcher.util.AppstoreIntentBuilder;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.JsonNode;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Every field is an injected collaborator set once in the constructor, so each execute call
 * carries its own context, payload and callback through the nested callbacks and no per-call state
 * is kept on the instance.
 */
public class ShowDetailsExecutor implements IExecutor<ShowDetailsDirective> {

    static final String TAG = Utils.safeTag(ShowDetailsExecutor.class.getSimpleName());

    /**
     * Only the purchase flow starts its details page through this launcher; the other paths call
     * context.startActivity directly.
     */
    final ISanctionedActivityLauncher mDetailPageLauncher;

    final ServiceController mServiceController;
    final EventBus mEventBus;
    /**
     * Bound by the "ShortLivedSerial" name; execute hands the purchase flow to it so the cache
     * eviction and requests are started off the calling thread.
     */
    private final ExecutorService mShortLivedSerialAsyncTaskExecutor;
    private final AutoPlaybackUtils mAutoPlaybackUtils;
    private final ContentCachingManager mCachingManager;
    /**
     * Wrapped in Lazy so the cache context is obtained with get() only when a purchase flow first
     * needs to evict entries; the field is a raw type, so each use casts the result to
     * MediaBrowseCacheContext.
     */
    final Lazy mMediaBrowseCacheContext;

    @Inject
    public ShowDetailsExecutor(ServiceController serviceController,
                               AutoPlaybackUtils autoPlaybackUtils,
                               ContentCachingManager cachingManager,
                               @Named("ShortLivedSerial")
                               ExecutorService shortLivedSerialAsyncTaskExecutor,
                               Lazy<MediaBrowseCacheContext> mediaBrowseCacheContext,
                               EventBus eventBus,
                               ISanctionedActivityLauncher detailPageLauncher) {
        mServiceController = serviceController;
        mAutoPlaybackUtils = autoPlaybackUtils;
        mCachingManager = cachingManager;
        mShortLivedSerialAsyncTaskExecutor = shortLivedSerialAsyncTaskExecutor;
        mMediaBrowseCacheContext = mediaBrowseCacheContext;
        mEventBus = eventBus;
        mDetailPageLauncher = detailPageLauncher;
    }

    /**
     * Resolves mbRef through the service controller. A failed lookup reports failure. A
     * MusicVideoItem leads to a second lookup of its viewing options and starts playback. Any
     * other object opens the launcher details page. The callback is informed only after the
     * activity has been started.
     */
    private void checkRefTypeAndLaunchDetails(@NonNull final Context context,
                                              @NonNull final ShowDetailsDirective payload,
                                              @NonNull final String mbRef,
                                              @Nullable final ClickStreamContext clickStreamContext,
                                              @Nullable final IExecutorCallback callback) {
        mServiceController.requestCacheableObject(mbRef, new RedirectAwareCallback(mServiceController) {

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String error) {
                Log.e(TAG, "ERROR: Invalid ref received for displaying details. ResultCode = " + resultCode);
                informFailure(payload, callback);
            }

            @Override
            protected void onReceiveSuccessResult(String ref, CacheableObject result) {
                if (result instanceof MusicVideoItem) {
                    // Music videos are played directly instead of showing a details page
                    final MusicVideoItem musicVideo = (MusicVideoItem) result;
                    // The playback intent needs a viewing option, so the music video's VO ref is
                    // resolved before anything is launched.
                    mServiceController.requestCacheableObject(musicVideo.getVORef(), new RedirectAwareCallback(mServiceController) {
                        @Override
                        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String error) {
                            Log.e(TAG, "ERROR: Music video item has invalid VO ref. ResultCode = " + resultCode);
                            informFailure(payload, callback);
                        }

                        @Override
                        protected void onReceiveSuccessResult(String ref, CacheableObject result) {
                            // Assumes the VO ref always resolves to a ViewingOptions; the cast
                            // hands off to the typed overload below.
                            onReceiveSuccessResult(ref, (ViewingOptions) result);
                        }

                        // This is an overload, not an override, and it is reached only through the
                        // cast in the method above.
                        protected void onReceiveSuccessResult(String ref, ViewingOptions result) {
                            // Playback uses only the option that ViewingOptionUtils picks as
                            // primary from the set.
                            final ViewingOption viewingOption = ViewingOptionUtils.getPrimaryViewingOption(result);

                            final Intent playbackIntent = mAutoPlaybackUtils.getPlaybackIntent(context,
                                    musicVideo,
                                    viewingOption,
                                    "ftv_viz_auto_playback",
                                    false,
                                    false);
                            context.startActivity(playbackIntent);
                            informSuccess(payload, callback);
                        }
                    });
                } else {
                    // The intent carries the original mbRef and the clickstream context, not the
                    // ref handed to the callback.
                    final Intent intent = Util.createLauncherDetailsIntent(mbRef, clickStreamContext);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // Context that is not an Activity, and the executor may receive such a
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    informSuccess(payload, callback);
                }
            }
        });
    }

    /**
     * Returns the first non-null entity whose type equals typeName exactly, or null when the array
     * is null or nothing matches. For example, with entities [null, Season, Video] and "Video",
     * the null is skipped, Season does not match, and the third entity is returned.
     */
    @Nullable
    final LocalVoiceUiEntity getEntity(@NonNull final ShowDetailsDirective directive, @NonNull String typeName) {
        final LocalVoiceUiEntity[] entities = directive.getEntities();
        if (entities == null) {
            return null;
        }
        for (LocalVoiceUiEntity entity : entities) {
            if (entity != null && entity.getType().equals(typeName)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * A null callback makes this a no-op, so callers can invoke it without checking.
     */
    static void informFailure(@NonNull final ShowDetailsDirective directive, @Nullable final IExecutorCallback callback) {
        if (callback != null) {
            callback.onFailure(directive);
        }
    }

    /**
     * Counterpart of informFailure: a null callback is skipped and the directive itself is passed
     * to onSuccess.
     */
    static void informSuccess(@NonNull final ShowDetailsDirective directive, @Nullable final IExecutorCallback callback) {
        if (callback != null) {
            callback.onSuccess(directive);
        }
    }

    /**
     * Update the viewing options of the episodes of a season.
     *
     * @param season
     *         The season whose episodes are updated.
     */
    @SuppressWarnings("unchecked")
    private void updateViewingOptionsOfEpisodes(@NonNull TvSeason season) {
        // The episodes and their viewing options are read only from what is already cached,
        // through requestCachedObjects. Only viewing options found there are evicted and fetched
        // again, and one event is posted for each fetch that succeeds.
        Log.i(TAG, "Updating viewing Options of episodes.");
        // For immediate viewing options update in UI, update viewing options of each episode.
        final Map<String, TvEpisode> fEpisodeRefMap = new HashMap<>();

        final List<CacheableObject> cachedEpisodes =
                (List<CacheableObject>) mServiceController.requestCachedObjects(season.getEpisodeRefs());
        final List<String> voRefs = new ArrayList<>();

        // Cached objects that are not episodes are logged and skipped, and their refs never reach
        // the viewing-option lookup.
        for (CacheableObject cachedObject : cachedEpisodes) {
            if (cachedObject instanceof TvEpisode) {
                final TvEpisode episode = (TvEpisode) cachedObject;
                final String voRef = episode.getVORef();
                voRefs.add(voRef);
                fEpisodeRefMap.put(voRef, episode);
            } else {
                Log.e(TAG, "Ref provided by Services does not belong to an episode.");
            }
        }

        // Holds only the refs that came back from the cache as ViewingOptions. An episode whose
        // viewing options are not cached is not refreshed here.
        final List<String> updatedVoRefs = new ArrayList<>();
        final List<CacheableObject> cachedResults =
                (List<CacheableObject>) mServiceController.requestCachedObjects(voRefs);

        for (CacheableObject cachedObject : cachedResults) {
            if (cachedObject instanceof ViewingOptions) {
                final ViewingOptions viewingOptions = (ViewingOptions) cachedObject;
                updatedVoRefs.add(viewingOptions.getRef());
            } else {
                Log.e(TAG, "Ref provided by Services does not belong to a Viewing option.");
            }
        }

        ((MediaBrowseCacheContext) mMediaBrowseCacheContext.get()).removeListFromCaches(updatedVoRefs, new ICacheContext.Callback() {
            // The refetch is issued inside onFinished, so it runs only after the stale entries
            // have been removed; otherwise the request could be answered from the old cache.
            @Override
            public void onFinished() {
                // Fetch the updated Viewing Options from the cloud
                mServiceController.requestCacheableObjects(updatedVoRefs, new RedirectAwareCallback(mServiceController) {

                    @Override
                    protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String error) {
                        // Failures here are only logged after the base handling runs, because this
                        // background refresh has no callback to report to.
                        super.onReceiveFailureResult(resultCode, ref, error);
                        Log.e(TAG, "ERROR: Viewing Options item has invalid ref. ResultCode = " + resultCode);
                    }

                    @Override
                    protected void onReceiveSuccessResult(String ref, CacheableObject result) {
                        onReceiveSuccessResult(ref, (ViewingOptions) result);
                    }

                    protected void onReceiveSuccessResult(String ref, ViewingOptions viewingOptions) {
                        Log.i("TAG", "Post event to update Viewing Options for Episode.");
                        // The episode is looked up by the ref passed to the callback, which
                        // matches the VO-ref keys built above.
                        mEventBus.post(new MbUpdateViewingOptionsEvent(fEpisodeRefMap.get(ref), viewingOptions));
                    }
                });
            }
        });
    }

    /**
     * Update the viewing options of the season and its episodes.
     *
     * @param result
     *         The video item that user has just bought.
     */
    final void updateViewingOptionsOfSeasonAndEpisodes(CacheableObject result) {
        // Dispatches on the concrete type: a season refreshes its episodes, and an episode
        // refreshes its season and, through it, every cached episode. Any other type is only
        // logged.
        Log.i(TAG, "Updating Viewing Options of Season and Episodes");

        if (result instanceof TvSeason) {
            // After Purchase of Season, update the viewingOptions of Episodes
            updateViewingOptionsOfEpisodes((TvSeason) result);
        } else if (result instanceof TvEpisode) {
            // After Purchase of an Episode, update the viewingOptions of the season and other episode
            updateViewingOptionsOfSeasonAndOtherEpisodes((TvEpisode) result);
        } else {
            Log.e(TAG, "ERROR: Item Received is not Season type nor of Episode type");
        }
    }

    /**
     * Update the viewing options of the Season and other episode.
     *
     * @param purchasedEpisode
     *         The one episode that user has just bought.
     */
    private void updateViewingOptionsOfSeasonAndOtherEpisodes(@NonNull TvEpisode purchasedEpisode) {
        // Everything else is reached through the season, so the flow starts by resolving the
        // purchased episode's season ref.
        final String seasonRef = purchasedEpisode.getSeasonRef();

        // Clear the Cache for Season and other episodes and get from cloud
        mServiceController.requestCacheableObject(seasonRef, new RedirectAwareCallback(mServiceController) {
            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String error) {
                // As with the other background refreshes, a failure is only logged and no
                // directive callback is involved.
                super.onReceiveFailureResult(resultCode, ref, error);
                Log.e(TAG, "ERROR: Season item has invalid ref. ResultCode = " + resultCode);
            }

            @Override
            protected void onReceiveSuccessResult(String ref, CacheableObject result) {
                // Assumes the season ref resolves to a TvSeason before handing off to the typed
                // overload.
                onReceiveSuccessResult(ref, (TvSeason) result);
            }

            protected void onReceiveSuccessResult(String ref, final TvSeason season) {
                ((MediaBrowseCacheContext) mMediaBrowseCacheContext.get()).removeFromCaches(season.getVORef(), new ICacheContext.Callback() {
                    // After the season's viewing options are evicted, two things start together:
                    // the fresh season request, and the refresh of all the season's cached
                    // episodes. The episode refresh does not wait for the season fetch to finish.
                    @Override
                    public void onFinished() {
                        // Fetch the viewing options of the season from Cloud
                        mServiceController.requestCacheableObject(season.getVORef(), new RedirectAwareCallback(mServiceController) {

                            @Override
                            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String error) {
                                super.onReceiveFailureResult(resultCode, ref, error);
                                Log.e(TAG, "ERROR: Season Viewing Options item has invalid ref. ResultCode = " + resultCode);
                            }

                            @Override
                            protected void onReceiveSuccessResult(String ref, CacheableObject result) {
                                onReceiveSuccessResult(ref, (ViewingOptions) result);
                            }

                            protected void onReceiveSuccessResult(String ref, ViewingOptions viewingOptions) {
                                Log.i("TAG", "Post event to update Viewing Options for Season.");
                                // The event pairs the season object with its newly fetched options
                                // so listeners can update the season entry.
                                mEventBus.post(new MbUpdateViewingOptionsEvent(season, viewingOptions));
                            }
                        });

                        // Refresh the viewing options of all episodes of the Season
                        updateViewingOptionsOfEpisodes(season);
                    }
                });
            }
        });
    }

    /**
     * Refresh the viewing options of a purchased Mb item and launch its details page.
     */
    private void updateVoicePurchaseAndLaunchDetails(@NonNull final Context context,
                                                     @NonNull final ShowDetailsDirective payload,
                                                     @NonNull final String mbRef,
                                                     @Nullable final ClickStreamContext clickStreamContext,
                                                     @Nullable final IExecutorCallback callback) {
        // Resolves the purchased item and evicts its viewing options from the cache, then fetches
        // them again. When the fetch succeeds it posts an update event, opens the details page and
        // reports success. A failure at either request reports failure.
        mServiceController.requestCacheableObject(mbRef, new RedirectAwareCallback(mServiceController) {

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String error) {
                Log.e(TAG, "ERROR: Invalid ref received for displaying details. ResultCode = " + resultCode);
                informFailure(payload, callback);
            }

            @Override
            protected void onReceiveSuccessResult(String ref, final CacheableObject result) {
                // Assumes the media browse ref always resolves to a VideoItem, because its VO ref
                // is needed for the eviction.
                final VideoItem item = (VideoItem) result;

                // Clear the Cache for item and get from cloud
                ((MediaBrowseCacheContext) mMediaBrowseCacheContext.get()).removeFromCaches(item.getVORef(), new ICacheContext.Callback() {
                    // The fetch is issued only after eviction finishes, so the purchased item's
                    // viewing options come from the service rather than the stale cache.
                    @Override
                    public void onFinished() {
                        // Fetch the updated ViewingOptions of the purchased item from the cloud
                        mServiceController.requestCacheableObject(item.getVORef(), new RedirectAwareCallback(mServiceController) {

                            @Override
                            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String error) {
                                Log.e(TAG, "ERROR: Video item has invalid VO ref. ResultCode = " + resultCode);
                                informFailure(payload, callback);
                            }

                            @Override
                            protected void onReceiveSuccessResult(String ref, CacheableObject result) {
                                onReceiveSuccessResult(ref, (ViewingOptions) result);
                            }

                            protected void onReceiveSuccessResult(String ref, ViewingOptions viewingOptions) {
                                Log.i("TAG", "Post event to update Viewing Options of the item");
                                // The event is posted before the details page is launched, so
                                // listeners receive the new options as the page opens.
                                mEventBus.post(new MbUpdateViewingOptionsEvent(item, viewingOptions));
                                final Intent intent = Util.createLauncherDetailsIntent(mbRef, clickStreamContext);
                                // Unlike the plain media browse path, this intent gets no flags
                                // here and is started through the injected launcher.
                                mDetailPageLauncher.startActivity(intent, context);
                                informSuccess(payload, callback);
                            }
                        });

                        // This check runs right after the item's fetch is issued and does not wait
                        // for it. When the directive also names a Season or Episode, the related
                        // refresh runs alongside, and its outcome never reaches the callback.
                        final LocalVoiceUiEntity paramSeasonEntity = getEntity(payload, "Season");
                        final LocalVoiceUiEntity paramEpisodeEntity = getEntity(payload, "Episode");
                        if (paramSeasonEntity != null || paramEpisodeEntity != null) {
                            Log.i(TAG, "Received ShowDetails Directive on Purchase of Season or Episode.");
                            // Update Cache and Notify on EventBus to UI for updating the ViewingOptions Object
                            // of all episodes of season and season.
                            updateViewingOptionsOfSeasonAndEpisodes(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Validates the directive synchronously, and any validation failure is reported before
     * returning. Valid directives are then dispatched to the matching flow, some of which finish
     * asynchronously and call the callback later.
     */
    @Override
    public void execute(@NonNull final Context context,
                        @NonNull final ShowDetailsDirective payload,
                        @Nullable final IExecutorCallback callback,
                        @Nullable MetricObjectsMap metricObjectsMap,
                        @Nullable BaseMetadata metadata) {

        // Notifies the caching manager of the transition before any branching, so this happens
        // even when the directive is later rejected.
        if (mCachingManager != null) {
            mCachingManager.transitionWithinLauncher();
        }
        // A missing metrics map simply leaves the clickstream context null, and the launched
        // intents then carry null.
        final ClickStreamContext clickstreamContext = metricObjectsMap == null ? null : metricObjectsMap.getClickstreamContext();
        final ClickStreamContext originalClickstreamContext = clickstreamContext;
        String errorMsg;
        // Only an entity typed exactly "Video" is considered; the directive fails when none is
        // present.
        final LocalVoiceUiEntity entity = getEntity(payload, "Video");
        if (entity == null) {
            errorMsg = "ERROR: Received ShowDetails Directive with NULL Video Entity";
            Log.e(TAG, errorMsg);
            informFailure(payload, callback);
            return;
        }

        // The external ids form a JSON object whose keys decide which flow runs.
        final JsonNode idMap = entity.getExternalIds();
        if (idMap == null) {
            errorMsg = "ERROR: Received ShowDetails Directive with NULL node in Video Entity";
            Log.e(TAG, errorMsg);
            informFailure(payload, callback);
            return;
        }

        // The ASIN key is checked first, so it takes precedence over any media browse id in the
        // same map.
        if (idMap.has(LocalVoiceUiIdType.ASIN.toString())) {
            final String appAsin = idMap.get(LocalVoiceUiIdType.ASIN.toString()).asText();
            Log.i(TAG, "Received ShowDetails Directive for an App");
            // An empty ASIN skips the return and falls through to the failure report at the end of
            // the method.
            if (!StringUtils.isEmpty(appAsin)) {
                Intent intent = new AppstoreIntentBuilder()
                        .withAsin(appAsin)
                        .withRefMarker("")
                        .build();
                // Set for the same reason as the details intent: the context may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                informSuccess(payload, callback);
                return;
            }
        } else if (idMap.has(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString()) && idMap.has("purchaseId")) {
            // Only the presence of the purchaseId key is checked, and its value is never read.
            // This branch must come before the plain media browse branch, which would otherwise
            // match too.
            final String purchaseMbRef = idMap.get(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString()).asText();
            Log.i(TAG, "Received ShowDetails Directive on Purchase for an MB object");
            if (!StringUtils.isEmpty(purchaseMbRef)) {
                // The whole purchase flow is queued on the serial executor and the method returns
                // at once; success or failure is reported later from the nested callbacks.
                mShortLivedSerialAsyncTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        updateVoicePurchaseAndLaunchDetails(context, payload, purchaseMbRef, originalClickstreamContext, callback);
                    }
                });
                return;
            } else {
                errorMsg = "ERROR: Received ShowDetails Directive on Purchase for an invalid Mb Ref.";
                Log.e(TAG, errorMsg);
            }
        } else if (idMap.has(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString())) {
            // Reached only when no purchaseId key is present alongside the media browse id.
            final String mbRef = idMap.get(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString()).asText();
            Log.i(TAG, "Received ShowDetails Directive for an MB object");
            if (!StringUtils.isEmpty(mbRef)) {
                checkRefTypeAndLaunchDetails(context, payload, mbRef, originalClickstreamContext, callback);
                return;
            } else {
                errorMsg = "ERROR: Received ShowDetails Directive for an invalid Mb Ref.";
                Log.e(TAG, errorMsg);
            }
        }

        // Reached when the matched id is empty or when the map holds none of the expected keys.
        // For example, a map holding only an empty media browse id logs the error above and then
        // reports failure here.
        informFailure(payload, callback);
    }
}
