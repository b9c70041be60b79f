/*
 * Turns item refs into list wrappers by asking the ServiceController for the items, then fills
 * those wrappers in with follow-up requests. Each generateItemWrappers call gets its own
 * ItemCallback, which picks a wrapper class from each item's type and hands the wrapper to the
 * client at once through onItemWrapperLoaded. When the batch finishes, that callback sends
 * follow-up requests for viewing options, the first and last seasons of series, next-up episodes
 * and the content behind reference items. The follow-up callbacks change wrappers the client
 * already holds and report each change through onItemWrapperUpdated. Stack wrappers for reference
 * items are cached by ref for the life of the factory, so later batches reuse the same instances.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.carousel.adapter.ClientChannelAdapterFactory;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.launcher.ui.list.AppItemWrapper;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.MovieItemWrapper;
import com.amazon.tv.launcher.ui.list.MusicVideoItemWrapper;
import com.amazon.tv.launcher.ui.list.PersonItemWrapper;
import com.amazon.tv.launcher.ui.list.StackItemWrapper;
import com.amazon.tv.launcher.ui.list.TvDetailItemWrapper;
import com.amazon.tv.launcher.ui.list.TvItemWrapper;
import com.amazon.tv.launcher.ui.list.TvSeriesItemWrapper;
import com.amazon.tv.launcher.ui.list.VideoItemWrapper;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles generation of ItemWrapper object instances. <br>
 * <br>
 * Key responsibilities:<br>
 * (1) Generate appropriate ItemWrapper objects given a list of item IDs<br>
 */
public class ItemWrapperFactory {

    /**
     * Log tag for the debug and error messages written by the callbacks.
     */
    private static final String TAG = ItemWrapperFactory.class.getSimpleName();

    /** The application object. */
    private final BuellerApplication mBuellerApplication;
    /** The callback passed in by client code. */
    private final ItemWrapperCallback mWrapperCallback;
    /**
     * Taken from the application in the constructor; every request and callback removal in this
     * class goes through it.
     */
    private final ServiceController mServiceController;
    /**
     * Flags read by the callbacks: which wrapper classes to build, whether viewing options are
     * batched, which follow-ups to run and whether viewing-option updates are reported.
     */
    private final WrapperFactoryPolicy mFactoryPolicy;
    /** The carousel callback that is passed into the item wrapper constructors. */
    private final ItemCarouselCallback mCarouselHandler;
    /** The list of item callbacks currently waiting to complete. See ItemCallback inner class. */
    private final List<ItemCallback> mCurrentItemCallbacks = new ArrayList<ItemCallback>();
    /** Map of reference wrappers to be used when needed for multiple objects. */
    private final Map<String, StackItemWrapper> mReferenceItemWrappers = new HashMap<String, StackItemWrapper>();

    /**
     * Constructor for ItemWrapperFactory.
     *
     * @param buellerApplication The application object
     * @param wrapperCallback The callback
     * @param policy The policy
     * @param carouselHandler The carousel handler
     */
    public ItemWrapperFactory(BuellerApplication buellerApplication,
                              ItemWrapperCallback wrapperCallback,
                              WrapperFactoryPolicy policy,
                              ItemCarouselCallback carouselHandler) {
        mBuellerApplication = buellerApplication;
        mWrapperCallback = wrapperCallback;
        // Calls the application at once, so buellerApplication must not be null.
        mServiceController = buellerApplication.getServiceController();
        mFactoryPolicy = policy;
        mCarouselHandler = carouselHandler;
    }

    /**
     * Generates item wrappers asynchronously. Calls the onItemWrapperLoaded method of the callback.
     * @param itemRefs The list of item refs
     */
    public void generateItemWrappers(final List<String> itemRefs) {
        // Each batch gets a new ItemCallback, so its follow-up maps only hold refs from this call.
        ItemCallback itemCallback = new ItemCallback(mCarouselHandler);
        // Tracked so removeCallbacks can detach it; ItemCallback.onFinish removes it from this
        // list once the batch is done.
        mCurrentItemCallbacks.add(itemCallback);
        // All refs go in one request, and they share the one callback.
        mServiceController.requestCacheableObjects(itemRefs, itemCallback, true);
    }

    /**
     * Removes callbacks from ServiceController.
     */
    public void removeCallbacks() {
        // Only ItemCallbacks that have not finished are in this list; the follow-up callbacks they
        // started are never added, so they stay registered.
        for (ItemCallback itemCallback : mCurrentItemCallbacks) {
            mServiceController.removeCallback(itemCallback);
        }
        // Cleared after the loop so a later batch starts with an empty pending list.
        mCurrentItemCallbacks.clear();
    }

    /**
     * Requests the viewing options of the given video items and applies them to their wrappers.
     */
    public void updateViewingOptions(Map<VideoItem, ItemWrapper> videoItemTvItemWrapperMap) {
        // Keyed by viewing-options ref, so duplicate refs are requested once. If two items share a
        // ref, only one of their wrappers is kept, because the later put replaces the earlier one.
        Map<String, ItemWrapper> viewingOptionsToRequest = new HashMap<String, ItemWrapper>();
        for (Map.Entry<VideoItem, ItemWrapper> entry : videoItemTvItemWrapperMap.entrySet()) {
            viewingOptionsToRequest.put(entry.getKey().getViewingOptionsRef(), entry.getValue());
        }
        // One batched request with a new callback that reads the same map to find each result's
        // wrapper.
        mServiceController.requestCacheableObjects(new ArrayList<String>(viewingOptionsToRequest.keySet()),
                new ViewingOptionsCallback(mServiceController, viewingOptionsToRequest));
    }

    /**
     * Acts only on TV episode wrappers. It casts the item to TvEpisode and the wrapper to
     * TvItemWrapper, then asynchronously stores the smartlist id of the episode's season. Any
     * other type does nothing.
     */
    private void attemptToFetchSeasonsSmartlistId(final ItemWrapper wrapper) {
        if ("com.amazon.mediabrowse.tvepisode@1".equals(wrapper.getType())) {
            // Only success is handled here, so a failed season lookup leaves the identifier unset.
            mServiceController.requestCacheableObject(((TvEpisode) wrapper.getItem()).getSeasonRef(), new RedirectAwareCallback<TvSeason>(mServiceController) {
                @Override
                protected void onReceiveSuccessResult(String originalRef, TvSeason resultObject) {
                    ((TvItemWrapper) wrapper).setSeasonSmartlistIdentifier(resultObject.getSmartlistItemId());
                }
            });
        }
    }

    /**
     * Calls onItemWrapperLoaded method of the callback.
     */
    private static void callOnItemWrapperLoaded(ItemWrapperCallback wrapperCallback, String itemRef,
                                                ItemWrapper wrapper) {
        // These static helpers take the client callback as a parameter and forward to it, so inner
        // classes notify the client in one way.
        wrapperCallback.onItemWrapperLoaded(itemRef, wrapper);
    }

    /**
     * Calls onItemWrapperUpdated method of the callback
     */
    private static void callOnItemWrapperUpdated(ItemWrapperCallback wrapperCallback, ItemWrapper wrapper) {
        wrapperCallback.onItemWrapperUpdated(wrapper);
    }

    /**
     * Calls onItemFailed method of the callback
     */
    private static void callOnItemWrapperFailed(ItemWrapperCallback wrapperCallback, String originalItemRef,
                                                MediaBrowseResultCode resultCode) {
        wrapperCallback.onItemFailed(originalItemRef, resultCode);
    }

    /**
     * Handles fetching a reference item content. Calls back onItemFailed if the content is empty or fails to load.
     */
    private class ReferenceItemCallback extends RedirectAwareCallback<ChannelableObject> {
        /**
         * Keyed by the ref of the content a reference item points to, which is the ref this
         * callback's results arrive under.
         */
        private final Map<String, StackItemWrapper> mReferenceRequestWrapper;
        /**
         * Maps that content ref back to the reference item's own ref, which is the id the client
         * asked for and the id used in failure reports.
         */
        private final Map<String, String> mItemRefToRefMap;

        public ReferenceItemCallback(ServiceController controller,
                                     Map<String, StackItemWrapper> requestWrapper,
                                     Map<String, String> itemRefToRefMap) {
            super(controller);
            mReferenceRequestWrapper = requestWrapper;
            mItemRefToRefMap = itemRefToRefMap;
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, ChannelableObject resultObject) {
            // originalRef is the content ref, so it is turned back into the reference item's ref
            // before any client call.
            String originalReferenceItemRef = mItemRefToRefMap.get(originalRef);
            StackItemWrapper wrapper = mReferenceRequestWrapper.get(originalRef);
            // If the wrapper, the mapping, the result or its item list is missing, the result is
            // dropped with no client call.
            if (wrapper != null && originalReferenceItemRef != null && resultObject != null && resultObject.getItemRefs() != null) {
                // Content with at least one item is attached to the stack wrapper at once. The
                // playback location is null when the factory has no carousel handler.
                if (!resultObject.getItemRefs().isEmpty()) {
                    wrapper.setChannelableObject(resultObject, mCarouselHandler == null ? null : mCarouselHandler.getMetricPlaybackLocation());
                    callOnItemWrapperUpdated(mWrapperCallback, wrapper);
                } else {
                    // An empty client channel is not a failure yet; its channel type is checked
                    // asynchronously, and EmptyCallback decides the outcome. Any other empty
                    // content is reported as invalid data.
                    if ("com.amazon.mediabrowse.clientchannel@1".equals(resultObject.getType())) {
                        EmptyCallback isEmptyCallback = new EmptyCallback(wrapper, resultObject, originalReferenceItemRef);
                        ClientChannelAdapterFactory.isEmpty(((ClientChannel) resultObject).getChannelType(), mBuellerApplication, isEmptyCallback);
                    } else {
                        callOnItemWrapperFailed(mWrapperCallback, originalReferenceItemRef, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                    }
                }
            }
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
            // The base class runs first. The failure is then reported under the reference item's
            // ref, which is null if this content ref was never mapped.
            super.onReceiveFailureResult(resultCode, originalRef, finalRef);
            final String originalReferenceItemRef = mItemRefToRefMap.get(originalRef);
            callOnItemWrapperFailed(mWrapperCallback, originalReferenceItemRef, resultCode);
        }

        /**
         * Holds the wrapper, content and client id needed to finish handling one empty client
         * channel after its asynchronous emptiness check.
         */
        private class EmptyCallback implements ObjectCallback<Boolean> {
            private final StackItemWrapper mWrapper;
            private final ChannelableObject mResultObject;
            private final String mOriginalReferenceItemRef;

            public EmptyCallback(final StackItemWrapper wrapper, final ChannelableObject resultObject,
                                 final String originalReferenceItemRef) {
                mWrapper = wrapper;
                mResultObject = resultObject;
                mOriginalReferenceItemRef = originalReferenceItemRef;
            }

            @Override
            public void onCallback(Boolean obj) {
                // A null answer counts as empty, just like true; only an explicit false attaches
                // the content and reports an update.
                if (obj == null || obj) {
                    callOnItemWrapperFailed(mWrapperCallback, mOriginalReferenceItemRef, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                } else {
                    mWrapper.setChannelableObject(mResultObject, mCarouselHandler == null ? null : mCarouselHandler.getMetricPlaybackLocation());
                    callOnItemWrapperUpdated(mWrapperCallback, mWrapper);
                }
            }

            @Override
            public boolean equals(final Object obj) {
                // Two of these are equal whenever they hold an equal result object, whatever their
                // wrapper or id.
                if (obj instanceof EmptyCallback) {
                    return mResultObject.equals(((EmptyCallback) obj).mResultObject);
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Kept in line with equals, which compares only the result object.
                return mResultObject.hashCode();
            }
        }

        @Override
        public void onFinish() {
            // Tells the client the reference-item batch is done. ItemCallback.onFinish sends the
            // same signal itself when there was no reference item to fetch.
            mWrapperCallback.onReferenceItemsFinishedLoading();
        }
    }

    /**
     * Instantiates an appropriate local ItemWrapper to wrap an Item, and then
     * places in into an appropriate data structure for fetching updated viewing options.
     */
    private class ItemCallback extends RedirectAwareCallback<Item> {
        /** Mapping of viewing options ref -> item wrapper to be used for later (possible) viewing options fetch. */
        private final Map<String, ItemWrapper> mViewingOptionRequestWrapper = new HashMap<String, ItemWrapper>();
        /** Mapping of seasons to series wrappers. */
        private final Map<String, TvSeriesItemWrapper> mSeasonsToRequest = new HashMap<String, TvSeriesItemWrapper>();
        /** Mapping of reference items to wrappers. */
        private final Map<String, StackItemWrapper> mRequestedStackItemsMap = new HashMap<String, StackItemWrapper>();
        /** Mapping of the nextup refs -> item refs. */
        private final Map<String, String> mEpisodeNextupRequestRefs = new HashMap<String, String>();
        /** Mapping from reference item refs to item refs. */
        private final Map<String, String> mItemRefToRefMap = new HashMap<String, String>();
        /** The initial carousel callback for the item refs to be resolved. Could be null. */
        private final ItemCarouselCallback mCarouselCallback;
        /** The callback used for single viewing options requests. */
        private final ViewingOptionsCallback mViewingOptionsCallback;

        /**
         * Constructor for ItemCallback.
         *
         * @param carouselCallback The carousel callback
         */
        private ItemCallback(final ItemCarouselCallback carouselCallback) {
            super(ItemWrapperFactory.this.mServiceController);
            mCarouselCallback = carouselCallback;
            // Shares mViewingOptionRequestWrapper, so single requests sent in unbatched mode find
            // their wrappers in the same map that the batched path would use.
            mViewingOptionsCallback = new ViewingOptionsCallback(mServiceController, mViewingOptionRequestWrapper);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, Item resultObject) {
            ItemWrapper wrapper = null;
            String viewingOptionsToRequest = null;
            // Check if we're resolving next up for this CallbackStyle
            if (mFactoryPolicy.mLoadNextUpItems) {
                // With next-up loading on, an episode whose next-up ref differs from its own ref
                // is recorded as next-up ref to episode ref. For example, E1 with next-up E2 adds
                // E2 to E1, while E1 with next-up E1 adds nothing.
                if (resultObject.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
                    final VideoItem episode = (VideoItem) resultObject;
                    if (episode.getNextUpRef() != null && !episode.getRef().equals(episode.getNextUpRef())) {
                        final String episodeNextUpRef = episode.getNextUpRef();
                        mEpisodeNextupRequestRefs.put(episodeNextUpRef, episode.getRef());
                    }
                }
            }
            // Resolve the wrapper
            if (Util.isTvItem(resultObject)) {
                // For a series, the first and last season refs are queued so TvSeasonCallback can
                // work out a range of release years. Seasons [S1, S2, S3] queue S1 and S3, while
                // [S1] queues only S1. Two series sharing a season ref keep only the later
                // wrapper.
                if (resultObject.getType().equals("com.amazon.mediabrowse.tvseries@1")) {
                    wrapper = new TvSeriesItemWrapper((TvSeries) resultObject, mCarouselCallback);
                    ((TvSeriesItemWrapper) wrapper).initCachedFileId();
                    List<String> seasonList = ((TvSeries) resultObject).getSeasonRefs();
                    if (seasonList != null && seasonList.size() > 0) {
                        mSeasonsToRequest.put(seasonList.get(0), (TvSeriesItemWrapper) wrapper);
                        if (seasonList.size() > 1) {
                            mSeasonsToRequest.put(seasonList.get(seasonList.size() - 1), (TvSeriesItemWrapper) wrapper);
                        }
                    }
                } else if (resultObject.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
                    // Seasons always pass false for the episode-images flag; the policy only picks
                    // between the detail wrapper and the plain one.
                    if (mFactoryPolicy.mUseTvDetailWrapper) {
                        wrapper = new TvDetailItemWrapper(resultObject, mCarouselCallback, false);
                    } else {
                        wrapper = new TvItemWrapper(resultObject, mCarouselCallback, false);
                    }
                    ((TvItemWrapper) wrapper).initCachedFileId();
                    // Season viewing options are fetched only under the
                    // FOLLOW_SEASON_VIEWING_OPTIONS callback style; otherwise the season wrapper
                    // gets none.
                    if (mFactoryPolicy.mCallbackStyle.equals(WrapperFactoryPolicy.CallbackStyle.FOLLOW_SEASON_VIEWING_OPTIONS)) {
                        viewingOptionsToRequest = ((VideoItem) resultObject).getViewingOptionsRef();
                    }
                } else {
                    // the policy will determine if we should use the episodeImages
                    if (mFactoryPolicy.mUseTvDetailWrapper) {
                        // Any other TV item uses the policy's episode-images flag and always has
                        // its viewing options queued.
                        wrapper = new TvDetailItemWrapper(resultObject, mCarouselCallback, mFactoryPolicy.mUseEpisodeImages);
                    } else {
                        wrapper = new TvItemWrapper(resultObject, mCarouselCallback, mFactoryPolicy.mUseEpisodeImages);
                    }
                    ((TvItemWrapper) wrapper).initCachedFileId();
                    // Has an effect only when the item is a TV episode, as checked inside the
                    // method.
                    attemptToFetchSeasonsSmartlistId(wrapper);
                    viewingOptionsToRequest = ((VideoItem) resultObject).getViewingOptionsRef();
                }
            } else if (Util.isMovieItem(resultObject)) {
                // Movies always have their viewing options queued.
                wrapper = new MovieItemWrapper(resultObject, mCarouselCallback);
                ((MovieItemWrapper) wrapper).initCachedFileId();
                viewingOptionsToRequest = ((VideoItem) resultObject).getViewingOptionsRef();
            } else if (Util.isReferenceItem(resultObject)) {
                // The cache is keyed by the reference item's own ref and is never cleared in this
                // class, so a later batch gets the same StackItemWrapper back.
                StackItemWrapper item = mReferenceItemWrappers.get(resultObject.getRef());
                if (item == null) {
                    item = new StackItemWrapper((ReferenceItem) resultObject, mBuellerApplication,
                            mCarouselCallback == null ? null : mCarouselCallback.getClickStreamPageType(), mFactoryPolicy);
                    mReferenceItemWrappers.put(resultObject.getRef(), item);
                }
                wrapper = item;
                // Both maps are keyed by the content ref. If two reference items point to the same
                // content, only the later one is fetched and reported.
                final String channelableObjectRef = ((ReferenceItem) resultObject).getItemRef();
                mItemRefToRefMap.put(channelableObjectRef, resultObject.getRef());
                mRequestedStackItemsMap.put(channelableObjectRef, item);
            } else if (resultObject.getType().equals("com.amazon.mediabrowse.appitem@1")) {
                // App, person and music video items each get their own wrapper class; only music
                // videos also queue viewing options.
                wrapper = new AppItemWrapper(resultObject, mCarouselCallback, mBuellerApplication);
            } else if (resultObject.getType().equals("com.amazon.mediabrowse.personitem@2")) {
                wrapper = new PersonItemWrapper(resultObject, mCarouselCallback);
            } else if (resultObject.getType().equals("com.amazon.mediabrowse.musicvideoitem@1")) {
                wrapper = new MusicVideoItemWrapper(resultObject, mCarouselCallback);
                viewingOptionsToRequest = ((MusicVideoItem) resultObject).getViewingOptionsRef();
            } else {
                // Any type not matched above gets a plain ItemWrapper with no follow-up requests.
                wrapper = new ItemWrapper(resultObject);
            }
            // The wrapper goes to the client before any follow-up is sent, so every later change
            // reaches the client as an update to this same instance.
            callOnItemWrapperLoaded(mWrapperCallback, originalRef, wrapper);
            if (viewingOptionsToRequest != null) {
                // Always recorded. Without batching the request is sent right away through the
                // shared callback; with batching it waits until onFinish.
                mViewingOptionRequestWrapper.put(viewingOptionsToRequest, wrapper);
                if (!mFactoryPolicy.mBatchViewingOptions) {
                    mServiceController.requestCacheableObject(viewingOptionsToRequest, mViewingOptionsCallback);
                }
            }
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef,
                                              String finalRef) {
            // The debug message is written only when the guard allows it, but the failure is
            // reported to the client either way.
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "ItemWrapperFactory get items request failed. Result code=" + resultCode +
                        " Original item id=" + originalRef.toString());
            }
            callOnItemWrapperFailed(mWrapperCallback, originalRef, resultCode);
        }

        @Override
        public void onFinish() {
            // In batch mode all queued viewing options go out in one request. Unbatched mode
            // already sent them one by one, so nothing is repeated here.
            if (!mViewingOptionRequestWrapper.isEmpty() && mFactoryPolicy.mBatchViewingOptions) {
                // we fetch all the viewing options using a shared callback
                mServiceController.requestCacheableObjects(new ArrayList<String>(mViewingOptionRequestWrapper.keySet()),
                        new ViewingOptionsCallback(mServiceController, mViewingOptionRequestWrapper));
            }
            // Season results are matched back to their series wrappers through the shared map.
            if (!mSeasonsToRequest.isEmpty()) {
                // go off and get the first and last seasons so we have a release date range for the TV series
                mServiceController.requestCacheableObjects(new ArrayList<String>(mSeasonsToRequest.keySet()),
                        new TvSeasonCallback(mServiceController, mSeasonsToRequest));
            }
            // The EpisodeNextUpItemCallback receives this batch's carousel callback so next-up
            // wrappers are built the same way as the others.
            if (!mEpisodeNextupRequestRefs.isEmpty()) {
                mServiceController.requestCacheableObjects(new ArrayList<String>(mEpisodeNextupRequestRefs.keySet()),
                        new EpisodeNextUpItemCallback(mServiceController, mEpisodeNextupRequestRefs, mCarouselCallback));
            }
            // check if we have reference items that we need to fetch
            if (!mRequestedStackItemsMap.isEmpty()) {
                // Reference content is fetched last. With none queued, the client is told right
                // away, so onReferenceItemsFinishedLoading comes either from here or from
                // ReferenceItemCallback.onFinish. After this the callback removes itself from the
                // pending list.
                mServiceController.requestCacheableObjects(new ArrayList<String>(mRequestedStackItemsMap.keySet()),
                        new ReferenceItemCallback(mServiceController, mRequestedStackItemsMap, mItemRefToRefMap));
            } else {
                mWrapperCallback.onReferenceItemsFinishedLoading();
            }
            // Remove the finished callback object from the list.
            mCurrentItemCallbacks.remove(this);
        }
    }

    /**
     * Handles fetching TV seasons.
     */
    private class TvSeasonCallback extends RedirectAwareCallback<TvSeason> {

        /**
         * Season ref to series wrapper; this is the same map ItemCallback filled, so one series
         * can receive two results.
         */
        private final Map<String, TvSeriesItemWrapper> mTvSeriesMap;

        private TvSeasonCallback(ServiceController controller, Map<String, TvSeriesItemWrapper> seriesMap) {
            super(controller);
            mTvSeriesMap = seriesMap;
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, TvSeason resultObject) {
            // Results for unknown refs are ignored.
            TvSeriesItemWrapper wrapper = mTvSeriesMap.get(originalRef);
            if (wrapper != null) {
                int firstReleaseYear = wrapper.getFirstReleaseYear();
                // -1 means no year is set yet, so the first season to arrive sets the first year.
                if (firstReleaseYear == -1) {
                    wrapper.setFirstReleaseYear(resultObject.getReleaseYear());
                } else if (firstReleaseYear > resultObject.getReleaseYear()) {
                    wrapper.setLastReleaseYear(firstReleaseYear);
                    wrapper.setFirstReleaseYear(resultObject.getReleaseYear());
                } else {
                    wrapper.setLastReleaseYear(resultObject.getReleaseYear());
                }
                // Reported after each season, so a series with two queued seasons is updated
                // twice.
                callOnItemWrapperUpdated(mWrapperCallback, wrapper);
            }
        }

    }

    /**
     * Handles fetching viewing options.
     */
    private class ViewingOptionsCallback extends RedirectAwareCallback<ViewingOptions> {
        private final Map<String, ItemWrapper> mViewingOptionMap;

        private ViewingOptionsCallback(ServiceController controller, Map<String, ItemWrapper> viewingOptionMap) {
            super(controller);
            mViewingOptionMap = viewingOptionMap;
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, ViewingOptions resultObject) {
            // Results whose ref is not in the map are ignored.
            ItemWrapper wrapper = mViewingOptionMap.get(originalRef);
            if (wrapper != null) {
                boolean notifyCallBack = false;
                Item item = wrapper.getItem();
                // Movies, episodes, seasons and series go through the video wrapper's setter,
                // which also takes the controller; music videos use their own setter. Other types
                // are left unchanged and are never reported.
                if (item != null && (item.getType().equals("com.amazon.mediabrowse.movie@1")
                    || item.getType().equals("com.amazon.mediabrowse.tvepisode@1")
                    || item.getType().equals("com.amazon.mediabrowse.tvseason@1")
                    || item.getType().equals("com.amazon.mediabrowse.tvseries@1"))) {
                    ((VideoItemWrapper) wrapper).setViewingOptions(mServiceController, resultObject);
                    notifyCallBack = true;
                } else if (item != null && item.getType().equals("com.amazon.mediabrowse.musicvideoitem@1")) {
                    ((MusicVideoItemWrapper) wrapper).setViewingOptions(resultObject);
                    notifyCallBack = true;
                }
                // Whether a viewing-options change is reported to the client is up to the policy.
                if (notifyCallBack && mFactoryPolicy.mInvokeCallbackForViewingOptionsUpdates) {
                    callOnItemWrapperUpdated(mWrapperCallback, wrapper);
                }
            }
        }

    }

    /**
     * Next up item callback handles the case where we need to go find the next up item of an episode.
     */
    private class EpisodeNextUpItemCallback extends RedirectAwareCallback<TvEpisode> {

        /** Mapping of viewing options ref -> item wrapper to be used for later (possible) viewing options fetch. */
        private final Map<String, ItemWrapper> mViewingOptionRequestWrapper = new HashMap<String, ItemWrapper>();
        /** Mapping of next up refs -> original item refs. */
        private final Map<String, String> mTvEpisodeMap;
        /** The carousel callback to pass into the tv item wrapper. */
        private final ItemCarouselCallback mCarouselCallback;

        private EpisodeNextUpItemCallback(final ServiceController controller, final Map<String, String> episodeNextupRequestRefs,
                                          final ItemCarouselCallback carouselCallback) {
            super(controller);
            mTvEpisodeMap = episodeNextupRequestRefs;
            mCarouselCallback = carouselCallback;
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, TvEpisode resultObject) {
            // Under any other callback style, next-up results are dropped, so nothing is loaded
            // and nothing is queued.
            if (mFactoryPolicy.mCallbackStyle == WrapperFactoryPolicy.CallbackStyle.FOLLOW_NEXT_UP) {
                final TvItemWrapper nextUpItemWrapper = new TvItemWrapper(resultObject, mCarouselCallback);
                // Skipped when the next-up episode is itself one of the requesting episodes, since
                // it already came through this batch. With E2 to E1 and E3 to E2, the result for
                // E2 is skipped and the result for E3 is loaded.
                if (!mTvEpisodeMap.containsValue(nextUpItemWrapper.getId())) {
                    attemptToFetchSeasonsSmartlistId(nextUpItemWrapper);
                    nextUpItemWrapper.initCachedFileId();
                    // Queued here and fetched in one batch in onFinish, whatever the policy's
                    // batching flag.
                    mViewingOptionRequestWrapper.put(resultObject.getViewingOptionsRef(), nextUpItemWrapper);
                    final String id = mTvEpisodeMap.get(originalRef);
                    // Loaded under the ref of the episode that asked for it, not under the next-up
                    // episode's own ref.
                    callOnItemWrapperLoaded(mWrapperCallback, id, nextUpItemWrapper);
                }
            }
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
            // Logged at error level with no guard. The failure is reported under the next-up ref,
            // not the requesting episode's ref.
            Log.e(TAG, "The next up item failed to load for id: " + originalRef.toString() + " resultCode=" + resultCode);
            callOnItemWrapperFailed(mWrapperCallback, originalRef, resultCode);
        }

        @Override
        public void onFinish() {
            // Viewing options for all next-up wrappers go out in one batched request.
            if (!mViewingOptionRequestWrapper.isEmpty()){
                mServiceController.requestCacheableObjects(new ArrayList<String>(mViewingOptionRequestWrapper.keySet()),
                        new ViewingOptionsCallback(mServiceController, mViewingOptionRequestWrapper));
            }
        }
    }

    /**
     * Handles return values from ServiceController.
     */
    public interface ItemWrapperCallback {
        /**
         * Called when the reference items have finished loading.
         * Called from ItemCallback.onFinish or ReferenceItemCallback.onFinish.
         */
        void onReferenceItemsFinishedLoading();

        /**
         * id is the ref the client asked for; for a next-up episode it is the ref of the episode
         * that led to it.
         */
        void onItemWrapperLoaded(String id, ItemWrapper item);

        /**
         * Called after follow-up data changes a wrapper the client already received.
         */
        void onItemWrapperUpdated(ItemWrapper item);

        /**
         * id is the item ref, the reference item's ref, or, for next-up failures, the next-up ref.
         */
        void onItemFailed(String id, MediaBrowseResultCode resultCode);
    }
}
