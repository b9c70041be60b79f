package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderAppItemController;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.mediabrowse.model.ContributorList;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.MultiChannelScreen;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.mediabrowse.model.ServerCategory;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Request data for an item and its recursive children to predetermined depth so
 * that viewing data and images will be readily available in the cache for the details
 * Activity
 */
public class DetailsActivityPreloadingUtil extends BasePreloadingUtil {
    private static final int DEFAULT_MAX_PRELOAD_DEPTH = 5;
    private static final int INITIAL_CAST_PRELOAD_LIMIT = 10;
    private static final int ITEMS_PER_CHANNEL_TO_REQUEST = 6;
    private static final int ITEMS_PER_SEARCH_CATEGORY_TO_REQUEST = 6;
    private static final int ITEMS_PER_FILMOGRAPHY_TO_REQUEST = 3;

    // Number of episodes before and after the shown episode to preload.
    private static final int TV_ZERO_EXTRA_EPISODE_OFFSET_NEG = 1;
    private static final int TV_ZERO_EXTRA_EPISODE_OFFSET_POS = 4;

    /**
     * Android log tags are limited to 23 characters, so the class name is cut to its first 22.
     * This throws StringIndexOutOfBoundsException if the class is ever renamed to fewer than 22
     * characters.
     */
    private static final String TAG = DetailsActivityPreloadingUtil.class.getSimpleName().substring(0, 22);

    // Store the set of item references which are items we want to load directly for the purpose of this callback
    private final Set<String> mRootPreloadRefs = new HashSet<String>();
    private final ServiceControllerPriorityProvider mPriorityProvider;
    private final boolean mBlockLoadingViewingOptions;
    private final ImageLoader mImageLoader;

    /**
     * Constructs a DetailsActivityPreloadingUtil.
     *
     * @param serviceController The active ServiceController object
     * @param imageManager The active ImageManager object
     * @param blockLoadingViewingOptions Whether loading of the entire viewing options subtree blocks the preloadingCompletedListener
     * @param preloadingCompletedListener Listener which is notified when preloading completes. Can be null
     * @param fullyAsync Whether to provide results asynchronously. Should be true in most cases
     */
    public DetailsActivityPreloadingUtil(final ServiceController serviceController, final ImageManager imageManager,
            final boolean blockLoadingViewingOptions, final ServiceControllerPriorityProvider priorityFactory,
            final PreloadingCompletedListener preloadingCompletedListener, final boolean fullyAsync) {
        super(serviceController, imageManager, preloadingCompletedListener, fullyAsync);
        mBlockLoadingViewingOptions = blockLoadingViewingOptions;
        mPriorityProvider = priorityFactory;
        mImageLoader = null;
    }

    /**
     * The injected form: images are preloaded through the image loader, and no listener is notified.
     */
    public DetailsActivityPreloadingUtil(final ServiceController serviceController, final ImageLoader imageLoader,
            final boolean blockLoadingViewingOptions, final ServiceControllerPriorityProvider priorityFactory,
            final boolean fullyAsync, final RemoteSettings remoteSettings,
            final ProviderMetadataController providerMetadataController, final ResourceCachingSystem videoUrlCache,
            final PresentationConfig presentationConfig, final IMetricsReporter metricsReporter) {
        super(serviceController, null, null, fullyAsync);
        mBlockLoadingViewingOptions = blockLoadingViewingOptions;
        mPriorityProvider = priorityFactory;
        mImageLoader = imageLoader;
    }

    /**
     * Preloads a list of items. All item refs provided will also be treated as top level
     * in the logic which follows the item's children
     */
    public void preloadItems(final List<String> itemRefs) {
        // The start time and root set are per instance. Starting another preload replaces them for
        // any callbacks from an earlier preload that are still in flight.
        mStartTime = System.nanoTime();
        mRootPreloadRefs.clear();
        if (itemRefs != null) {
            final int size = itemRefs.size();
            for (int i = 0; i < size; i++) {
                mRootPreloadRefs.add(itemRefs.get(i));
            }
        }

        // Null or empty input reports completion at once with zero counts, so callers always get a
        // callback.
        if (itemRefs == null || itemRefs.isEmpty()) {
            Log.w(TAG, "Tried to preload a list of items, but was null or empty");
            if (mPreloadingCompletedListener != null) {
                mPreloadingCompletedListener.onPreloadComplete(mStartTime, 0, 0, 0);
            }

            return;
        }

        Log.i(TAG, "Preloading details activity data " + itemRefs.size() + " items");
        final DetailsActivityPreloadingCallback callback =
                new DetailsActivityPreloadingCallback(mController, true, DEFAULT_MAX_PRELOAD_DEPTH, mPriorityProvider);
        requestItems(itemRefs, callback);
    }

    /**
     * Preloads one item. This item will be treated as the top level item in the logic which
     * follows the item's children
     */
    public void preloadItem(final String itemRef) {
        mStartTime = System.nanoTime();
        mRootPreloadRefs.clear();
        mRootPreloadRefs.add(itemRef);

        if (itemRef == null) {
            Log.w(TAG, "Tried to preload an item, but identifier was null");
            if (mPreloadingCompletedListener != null) {
                mPreloadingCompletedListener.onPreloadComplete(mStartTime, 0, 0, 0);
            }

            return;
        }

        Log.i(TAG, "Preloading details activity data. Single item");
        final DetailsActivityPreloadingCallback callback =
                new DetailsActivityPreloadingCallback(mController, true, DEFAULT_MAX_PRELOAD_DEPTH, mPriorityProvider);
        requestItem(itemRef, callback);
    }

    /**
     * This method extracts the viewing options references from an array of video items
     * and makes a call to load the actual viewing options objects. This is used in multiple
     * TV & movie cases, as they all follow the same pattern in our data model to store viewing options
     * 
     * @param items - The list of items to extract viewing options from
     * @param blockOnViewingOptions - Whether to block preloading on viewing options loading, or to
     *        include items in preloading completion stats.
     */
    private void loadViewingOptions(final ArrayList<VideoItem> items, final boolean blockOnViewingOptions) {
        final ArrayList<String> itemViewingOptions = new ArrayList<String>(items.size());
        final int len = items.size();
        for (int idx = 0; idx < len; idx++) {
            final String vos = items.get(idx).getViewingOptionsRef();
            itemViewingOptions.add(vos);
        }

        // Viewing options are always requested at HIGH priority, whatever the caller's priority
        // provider says.
        mController.requestCacheableObjects(itemViewingOptions, mController.getPriority(ServiceRequestPriority.HIGH), new ViewingOptionsCallback(mController,
                blockOnViewingOptions, mPriorityProvider), mFullyAsync);
    }

    /**
     * ViewingOptionsCallback - This is a preloading callback which extends the standard preloading callback
     * but defines the item simply as a viewing options object
     */
    private class ViewingOptionsCallback extends PreloadingCallback {

        /**
         * Constructs a Viewing Options Callback
         * 
         * @param controller The active ServiceController object
         * @param blockPreloading Whether the items received should block the preloadingCompletedListener
         * @param priorityFactory Factory that returns the appropriate priority object, used when
         *        loading the channel object
         */
        protected ViewingOptionsCallback(final ServiceController controller, final boolean blockPreloading, final ServiceControllerPriorityProvider priorityFactory) {
            super(controller, blockPreloading, priorityFactory);
        }

        @Override
        protected void onReceiveSuccessResult(final String originalRef, final CacheableObject resultObject) {
            super.onReceiveSuccessResult(originalRef, resultObject);
        }

    }

    /**
     * This class extends TvRequester to define how preloading works for TV items.
     * When the Item has been determined to be a TV seasons, a TvRequester is
     * created to load the children items and images.
     */
    private class TvPreloadingRequester extends TvLoader.TvRequester {
        private final ServiceControllerPriorityProvider mPriorityFactory;
        private final boolean mBlockPreloading;

        public TvPreloadingRequester(final ServiceControllerPriorityProvider priorityFactory, final boolean blockPreloading) {
            mPriorityFactory = priorityFactory;
            mBlockPreloading = blockPreloading;
            // Once registered, every path out of this requester must call removePendingCallback
            // exactly once: onFinish, the empty-set branch, or onFatalError. Otherwise the
            // completed listener never fires.
            if (mBlockPreloading) {
                addPendingCallback(this);
            }
        }

        @Override
        public void onModelReturned(final TvLoader.SeriesModel model) {
            // Works on the flattened list of all seasons and episodes. The window is [landing - 1,
            // landing + 4), clamped to the list bounds.
            final int landingIndex = model.getOffset(model.getEpisodeRefToShow());
            final Set<String> itemsToLoad = new HashSet<String>();
            // Add the visible, loadable items, the previous episode, the shown episode and a few following
            itemsToLoad.addAll(model.getAllSeasonsAndEpisodes().subList(Math.max(landingIndex - TV_ZERO_EXTRA_EPISODE_OFFSET_NEG, 0),
                    Math.min(landingIndex + TV_ZERO_EXTRA_EPISODE_OFFSET_POS, model.getAllSeasonsAndEpisodes().size())));
            if (model.getSeasonToShow() != null) {
                itemsToLoad.add(model.getSeasonToShow().getRef());
            }

            if (!itemsToLoad.isEmpty()) {
                final ArrayList<String> refsToLoad = new ArrayList<String>(itemsToLoad);
                final ArrayList<VideoItem> receivedItems =
                        new ArrayList<VideoItem>(itemsToLoad.size());

                // ProviderListCallback registers itself as pending when constructed. Completion of
                // preloading therefore also waits for the provider list update.
                ProviderAppItemController.getInstance().updateComrades(new ProviderListCallback());

                final BaseCallback<VideoItem> callback = new RedirectAwareCallback<VideoItem>(mController) {

                    @Override
                    protected void onReceiveSuccessResult(final String originalRef, final VideoItem resultObject) {
                        mTotalReceived++;
                        receivedItems.add(resultObject);
                        final List<String> imageUrls = ItemImageUtil.getImageUrlsToPreload(resultObject);
                        for (int i = 0; i < imageUrls.size(); i++) {
                            if (mImageLoader != null) {
                                mImageLoader.with(BuellerApplication.getApplication()).load(imageUrls.get(i)).preload();
                                continue;
                            }
                            final IFileIdentifier image = mImageManager.getImageId(imageUrls.get(i));
                            // At HIGH request priority the episode images are loaded outright; at
                            // any other priority they are only preloaded.
                            if (mPriorityFactory.getRequestPriority() == ServiceRequestPriority.HIGH) {
                                mImageManager.loadImage(image);
                            } else {
                                mImageManager.preloadImage(image);
                            }
                        }
                    }

                    @Override
                    protected void onReceiveRedirectResult(final String oldRef, final String newRef) {
                        // A redirect counts as a received result, and the new ref is recorded as
                        // requested so the totals stay consistent.
                        mTotalReceived++;
                        mRequested.add(newRef);
                        super.onReceiveRedirectResult(oldRef, newRef);
                    }

                    @Override
                    protected void onReceiveCacheHit(final CacheableObject resultObject) {
                        mCacheHits++;
                    }

                    @Override
                    public void onFinish() {
                        // Only items that arrived as success results are in receivedItems. Viewing
                        // options for redirected or failed refs are not requested here.
                        loadViewingOptions(receivedItems, mBlockLoadingViewingOptions);

                        if (mBlockPreloading) {
                            removePendingCallback(TvPreloadingRequester.this);
                        }
                    }

                };
                mController.requestCacheableObjects(refsToLoad, mController.getPriority(ServiceRequestPriority.HIGH), callback, mFullyAsync);
            } else {
                if (mBlockPreloading) {
                    removePendingCallback(this);
                }
            }
        }

        @Override
        public void onFatalError(final String error) {
            Log.w(TAG, "Preloading Util received fatal error, " + error);
            if (mPreloadingCompletedListener != null) {
                mPreloadingCompletedListener.onFatalError();
            }
            if (mBlockPreloading) {
                removePendingCallback(this);
            }
        }

        @Override
        protected void onItemRequested(final String ref) {
            mRequested.add(ref);
        }

        @Override
        protected void onItemsRequested(final List<String> refs) {
            mRequested.addAll(refs);
        }

        @Override
        protected void onCacheHit() {
            mCacheHits++;
        }

        @Override
        protected void onItemReceived() {
            mTotalReceived++;
        }

    }

    /**
     * Simple wrapper that makes the set of providers block preloading completion
     */
    private class ProviderListCallback implements ObjectCallback<Boolean> {
        /**
         * The instance counts as pending from construction until onCallback. Create it only when
         * handing it straight to updateComrades. Any Boolean value, including false, releases it.
         */
        public ProviderListCallback() {
            addPendingCallback(this);
        }

        @Override
        public void onCallback(final Boolean object) {
            removePendingCallback(this);
        }
    }

    /**
     * DetailsActivityPreloadingCallback - This preloading callback queries all children items to
     * the given depth and preference.
     */
    protected class DetailsActivityPreloadingCallback extends PreloadingCallback {

        private final int mCurrentDepth;

        /**
         * Constructs a Details Activity Preloading Callback
         * 
         * @param controller The active ServiceController object
         * @param blockPreloading Whether the items received should block the preloadingCompletedListener
         * @param currentDepth The depth of the current callback. This will block loading of child elements
         *            and be decremented as we recurse deeper into the hierarchy
         * @param priorityFactory Factory that returns the appropriate priority object, used when
         *        loading the channel object
         */
        public DetailsActivityPreloadingCallback(final ServiceController controller,
                final boolean blockPreloading, final int currentDepth, final ServiceControllerPriorityProvider priorityFactory) {
            super(controller, blockPreloading, priorityFactory);
            mCurrentDepth = currentDepth;
        }

        /**
         * Called with the result of any request to the service. This is the core of the
         * preloading logic, determining which object type has been retrieved and handling it
         * as appropriate.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final void onReceiveSuccessResult(final String originalRef, final CacheableObject resultObject) {
            super.onReceiveSuccessResult(originalRef, resultObject);
            // The service resolved the ref to a different one. Record the final ref as requested
            // so the stats match the objects actually received.
            if (!originalRef.equals(resultObject.getRef())) {
                mRequested.add(resultObject.getRef());
            }

            if (getRemainingDepth() >= 0) {
                final List<String> blockingChildRefs = new ArrayList<String>();
                final List<String> nonBlockingChildRefs = new ArrayList<String>();
                final List<String> shallowRefsToRequest = new ArrayList<String>();
                if (Util.isVideoItem(resultObject)) {
                    // The full TvLoader is used only for refs the caller passed in directly. TV
                    // items reached while recursing take the else branch, which only requests
                    // viewing options and does not fan out a whole series.
                    final boolean isRootItem = mRootPreloadRefs.contains(originalRef);
                    if (Util.isTvItem(resultObject) && isRootItem) {
                        // Use a lightweight version of the TV Loader to lookup the children items
                        // for this TV series...and preload them as well
                        new TvLoader(mController, resultObject.getRef(),
                                mPriorityFactory, new TvPreloadingRequester(mPriorityFactory, mBlockPreloading), false, mFullyAsync);
                        // Additionally if this is an item that directly shows viewing options,
                        // such as the current episode, additionally add the viewing options ID directly
                        if ("com.amazon.mediabrowse.tvseason@1".equals(resultObject.getType())
                                || "com.amazon.mediabrowse.tvepisode@1".equals(resultObject.getType())) {
                            final VideoItem videoItem = (VideoItem) resultObject;
                            if (videoItem.getViewingOptionsRef() != null) {
                                List<String> requestList;
                                // The constructor flag decides whether viewing options hold back
                                // the completed listener.
                                if (mBlockLoadingViewingOptions) {
                                    requestList = blockingChildRefs;
                                } else {
                                    requestList = nonBlockingChildRefs;
                                }
                                requestList.add(videoItem.getViewingOptionsRef());
                            }
                        }
                    } else {
                        final VideoItem videoItem = (VideoItem) resultObject;
                        if (videoItem.getViewingOptionsRef() != null) {
                            List<String> requestList;
                            if (mBlockLoadingViewingOptions) {
                                requestList = blockingChildRefs;
                            } else {
                                requestList = nonBlockingChildRefs;
                            }
                            requestList.add(videoItem.getViewingOptionsRef());
                        }

                        // Only movies follow their more-like-this list, and only shallowly.
                        if (resultObject.getType().equals("com.amazon.mediabrowse.movie@1") && videoItem.getMoreLikeThisListRef() != null) {
                            shallowRefsToRequest.add(videoItem.getMoreLikeThisListRef());
                        }
                        // Kick off a request to update the list of comrades
                        final ObjectCallback<Boolean> callback = new ProviderListCallback();
                        ProviderAppItemController.getInstance().updateComrades(callback);
                    }
                } else if (Util.isReferenceItem(resultObject)) {
                    // A reference item resolves to its target, which is fetched at the same
                    // remaining depth and blocks completion.
                    if (((ReferenceItem) resultObject).getItemRef() != null) {
                        blockingChildRefs.add(((ReferenceItem) resultObject).getItemRef());
                    }
                } else if ("com.amazon.mediabrowse.homescreen@1".equals(resultObject.getType())) {
                    final MultiChannelScreen multiChannelScreen = (MultiChannelScreen) resultObject;
                    final List<String> channelRefs = multiChannelScreen.getContentStripRefs();
                    if (channelRefs != null && !channelRefs.isEmpty()) {
                        blockingChildRefs.addAll(channelRefs);
                    }
                } else if ("com.amazon.mediabrowse.singlechannelscreen@1".equals(resultObject.getType())) {
                    final SingleChannelScreen singleChannelScreen = (SingleChannelScreen) resultObject;
                    if (singleChannelScreen.getChannelRef() != null) {
                        // The channel of a single channel screen is fetched shallowly.
                        shallowRefsToRequest.add(singleChannelScreen.getChannelRef());
                    }
                } else if (Util.isChannelableObject(resultObject)) {
                    final ChannelableObject channel = (ChannelableObject) resultObject;
                    final List<String> channelRefs = channel.getItemRefs();
                    if (channelRefs != null && !channelRefs.isEmpty()) {
                        // Trim the number of items in the channel to prevent flooding
                        // the service with redundant requests.
                        blockingChildRefs.addAll(newTrimmedList(channelRefs, ITEMS_PER_CHANNEL_TO_REQUEST));
                    }
                } else if ("com.amazon.mediabrowse.searchresult@4".equals(resultObject.getType())) {
                    final SearchResult results = (SearchResult) resultObject;
                    final List<CategoryResult> resultCategories = results.getSearchResultCategories();
                    if (resultCategories != null && !resultCategories.isEmpty()) {
                        // Capacity assumes every category is full. For example, 3 categories
                        // reserve 18 slots.
                        final List<String> refList = new ArrayList<String>(resultCategories.size() * ITEMS_PER_SEARCH_CATEGORY_TO_REQUEST);
                        for (int i = 0; i < resultCategories.size(); i++) {
                            final CategoryResult categoryResult = resultCategories.get(i);
                            // Only server categories contribute refs; other category types are
                            // skipped.
                            if (categoryResult.getType().equals("com.amazon.mediabrowse.servercategory@1")) {
                                final ServerCategory serverCategory = (ServerCategory) categoryResult;
                                if (serverCategory.getResultRefs() != null) {
                                    final int maxItems = Math.min(ITEMS_PER_SEARCH_CATEGORY_TO_REQUEST, serverCategory.getResultRefs().size());
                                    for (int k = 0; k < maxItems; k++) {
                                        refList.add(serverCategory.getResultRefs().get(k));
                                    }
                                }
                            }
                        }
                        // Search result items never block the completed listener.
                        nonBlockingChildRefs.addAll(refList);
                    }
                } else if ("com.amazon.mediabrowse.contributorlist@1".equals(resultObject.getType())) {
                    final ContributorList contributors = (ContributorList) resultObject;
                    if (contributors.getItems() != null) {
                        final ArrayList<String> refsToRequest = new ArrayList<String>();
                        for (final Contributor c : contributors.getItems()) {
                            if (c.getRef() != null) {
                                refsToRequest.add(c.getRef());
                            }

                            // Only non-null refs count toward the limit. The loop stops once 10
                            // refs are collected, even if later contributors have refs.
                            if (refsToRequest.size() >= INITIAL_CAST_PRELOAD_LIMIT) {
                                break;
                            }
                        }
                        blockingChildRefs.addAll(refsToRequest);
                    }
                } else if ("com.amazon.mediabrowse.personitem@2".equals(resultObject.getType())) {
                    final PersonItem person = (PersonItem) resultObject;
                    if (person.getFilmography() != null) {
                        final List<String> refList = new ArrayList<String>(ITEMS_PER_FILMOGRAPHY_TO_REQUEST);
                        // The limit of 3 applies across all filmography entries combined, not to
                        // each entry. Entries that fail isValidFilmographyCategory add nothing,
                        // but their refs are still stepped through.
                        outer: for (final Filmography film : person.getFilmography()) {
                            for (int i = 0; i < film.getRefs().size() && refList.size() < ITEMS_PER_FILMOGRAPHY_TO_REQUEST; i++) {
                                if (Util.isValidFilmographyCategory(film)) {
                                    refList.add(film.getRefs().get(i));
                                }
                                if (refList.size() >= ITEMS_PER_FILMOGRAPHY_TO_REQUEST) {
                                    break outer;
                                }
                            }
                        }
                        if (!refList.isEmpty()) {
                            blockingChildRefs.addAll(refList);
                        }
                    }
                }

                // Images are always preloaded here, never loaded, regardless of the priority
                // provider. This only happens while depth remains, so depth-0 items get no image
                // requests.
                if (resultObject instanceof Item) {
                    final Item item = (Item) resultObject;
                    final List<String> imageUrls = ItemImageUtil.getImageUrlsToPreload(item);
                    for (int i = 0; i < imageUrls.size(); i++) {
                        if (mImageLoader != null) {
                            mImageLoader.with(BuellerApplication.getApplication()).load(imageUrls.get(i)).preload();
                            continue;
                        }
                        final IFileIdentifier image = mImageManager.getImageId(imageUrls.get(i));
                        mImageManager.preloadImage(image);
                    }
                }

                // For the determined refs to request, create new callbacks with the reduced depth
                // for requesting their items and elements
                if (!blockingChildRefs.isEmpty()) {
                    // Children inherit this callback's blocking flag and go one level deeper.
                    final DetailsActivityPreloadingCallback callback = new DetailsActivityPreloadingCallback(mController, mBlockPreloading, getRemainingDepth(), mPriorityFactory);
                    requestItems(blockingChildRefs, callback);
                }

                if (!shallowRefsToRequest.isEmpty()) {
                    // Shallow refs get a depth of at most 1, because
                    // TV_ZERO_EXTRA_EPISODE_OFFSET_NEG is 1. The child callback expands once more,
                    // and its own children are fetched at depth 0 without being expanded. Changing
                    // the episode offset constant also changes this cap.
                    final DetailsActivityPreloadingCallback callback = new DetailsActivityPreloadingCallback(mController, mBlockPreloading, Math.min(getRemainingDepth(), TV_ZERO_EXTRA_EPISODE_OFFSET_NEG), mPriorityFactory);
                    requestItems(shallowRefsToRequest, callback);
                }

                if (!nonBlockingChildRefs.isEmpty()) {
                    // Viewing options and other non-models are not blocking
                    final DetailsActivityPreloadingCallback callback = new DetailsActivityPreloadingCallback(mController, false, getRemainingDepth(), mPriorityFactory);
                    requestItems(nonBlockingChildRefs, callback);
                }
            }
        }

        /**
         * If this callback was a top level item for recursive loading, emit an event
         * indicating that the preloading event has concluded since preloading is impossible here
         */
        @Override
        protected final void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String originalRef, final String finalRef) {
            // Root items define whether or not we can complete preloading
            if (originalRef != null && mRootPreloadRefs.contains(originalRef) && mPreloadingCompletedListener != null) {
                // Only failures of root refs are reported as fatal. Failed children are dropped
                // silently. With several roots, each failing root reports separately.
                mPreloadingCompletedListener.onFatalError();
            }
        }

        /**
         * Returns the recommended depth to request subitems, based on how many levels
         * deep the current callback is nested
         */
        protected int getRemainingDepth() {
            // Children are created with this value as their depth. Starting at 5, the levels run
            // 5, 4, 3, 2, 1, and each of those expands its children. The level at 0 is fetched but
            // not expanded, so five levels below the root are loaded.
            return mCurrentDepth - 1;
        }

        /**
         * Whether or not it is reasonable to continue requesting objects recursively on this callback
         */
        @Override
        public boolean shouldContinueRequesting() {
            // A depth-0 callback still fetches its item, but onReceiveSuccessResult stops
            // expanding it because getRemainingDepth() is -1. Depth 0 is therefore "fetch only",
            // and negative depth is "do not request".
            return mCurrentDepth >= 0;
        }
    }
}
