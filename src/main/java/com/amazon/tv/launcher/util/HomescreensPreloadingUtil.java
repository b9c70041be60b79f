package com.amazon.tv.launcher.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.kso.blackbird.service.StaticImageAd;
import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ads.AdController;
import com.amazon.tv.launcher.ads.BaseAdCallback;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.cms.CmsReader;
import com.amazon.tv.launcher.ui.carousel.adapter.CsVideoCarouselAdapter;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMediaBrowseItem;
import com.amazon.tv.launcher.ui.list.CsVideoItem;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.http.MediaBrowseScreens;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.MultiChannelScreen;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for preloading data needed to populate all top level home screens of the app.
 */
public class HomescreensPreloadingUtil extends BasePreloadingUtil {

    /**
     * Log tag for this preloader.
     */
    private static final String TAG = HomescreensPreloadingUtil.class.getSimpleName();

    /**
     * How many items to request for each stack.
     */
    private static final int ITEMS_PER_STACK_TO_REQUEST = DecoratedCoverView.getDefaultStackSize();

    /**
     * Only the first four content strips of the client-channels home screen are recorded as
     * visible. Channels on any other screen are only preloaded.
     */
    private static final int VISIBLE_CHANNELS_PER_SCREEN = 4;

    /**
     * Each visible channel marks at most its first five item refs as visible. Their images can
     * then be loaded into memory rather than only preloaded.
     */
    private static final int VISIBLE_ITEMS_PER_CHANNEL = 5;

    /**
     * How many ads from Special Offers channels to request images for
     */
    private static final int IMAGES_PER_SPECIAL_OFFERS_CHANNEL_TO_REQUEST = 8;

    /**
     * This is used to keep track of the references within the responses,
     * so channels reached through a reference can be treated as stacks.
     */
    private final Set<String> mReferenceItems = new HashSet<>();

    /**
     * Assigned from the return of getInstance. The adapter callback treats a null field the same
     * as an empty result.
     */
    private CsVideoCarouselAdapter mCsAdapter;

    /**
     * A Set used to keep track of the home screens' refs so failures on them can be reported as fatal.
     */
    private final Set<String> mInitialRootRefs = new HashSet<>();

    /**
     * The set of all channels whose images are visible on the home screen.
     */
    private final Set<String> mVisibleHomeChannels = new HashSet<>();

    /**
     * The set of all items whose images are visible on the home screen.
     */
    private final Set<String> mVisibleHomeItems = new HashSet<>();

    /**
     * When false, every image is only preloaded, even ones marked visible.
     */
    private final boolean mVisibleHomeImagesInMem;

    private final Context mContext;

    private final Handler mHandler;
    private final AdController mAdController;

    /**
     * Loader for item images when the util was built without an ImageManager.
     */
    private final ImageLoader mImageLoader;

    /**
     * Constructor necessary for preloading data required by the home screens.
     *
     * @param controller    The serviceController which preloader requires.
     * @param imageManager  The imageManager which preloader requires.
     * @param listener      The listener for notifying the parent or requestor of this data
     *                      whether or not the pre-fetching was completed.
     * @param context       The context used to read the CMS items.
     * @param visibleHomeImagesInMem Boolean value to determine if we should load home screen images into memory
     * @param adController  The adController to use for requesting banner ads
     */
    public HomescreensPreloadingUtil(ServiceController controller,
                                     ImageManager imageManager,
                                     PreloadingCompletedListener listener,
                                     Context context,
                                     boolean visibleHomeImagesInMem,
                                     AdController adController) {
        super(controller, imageManager, listener);
        mContext = context;
        // CMS results are handed back through this main-looper handler, so the visibility sets and
        // further requests are touched from the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        mVisibleHomeImagesInMem = visibleHomeImagesInMem;
        mAdController = adController;
        mImageLoader = null;
    }

    /**
     * Constructor used by the dependency graph. Item images are preloaded through the image loader.
     */
    public HomescreensPreloadingUtil(ServiceController controller,
                                     ImageLoader imageLoader,
                                     RemoteSettings remoteSettings,
                                     ResourceCachingSystem videoUrlCache,
                                     PresentationConfig presentationConfig,
                                     IMetricsReporter metricsReporter) {
        super(controller, null, null);
        mContext = BuellerApplication.getApplication();
        mHandler = new Handler(Looper.getMainLooper());
        mVisibleHomeImagesInMem = false;
        mAdController = null;
        mImageLoader = imageLoader;
    }

    /**
     * Builds preloading utils that share the dependencies it was given.
     */
    public static class HomescreensPreloadingUtilFactory {
        private final ServiceController mServiceController;
        private final ImageLoader mImageLoader;
        private final RemoteSettings mRemoteSettings;
        private final ResourceCachingSystem mVideoUrlCache;
        private final PresentationConfig mPresentationConfig;
        private final IMetricsReporter mMetricsReporter;

        public HomescreensPreloadingUtilFactory(ServiceController serviceController,
                                                ImageLoader imageLoader,
                                                RemoteSettings remoteSettings,
                                                ResourceCachingSystem videoUrlCache,
                                                PresentationConfig presentationConfig,
                                                IMetricsReporter metricsReporter) {
            mServiceController = serviceController;
            mImageLoader = imageLoader;
            mRemoteSettings = remoteSettings;
            mVideoUrlCache = videoUrlCache;
            mPresentationConfig = presentationConfig;
            mMetricsReporter = metricsReporter;
        }

        public HomescreensPreloadingUtil create() {
            return new HomescreensPreloadingUtil(mServiceController, mImageLoader, mRemoteSettings,
                    mVideoUrlCache, mPresentationConfig, mMetricsReporter);
        }
    }

    /**
     * Preload the given refs and what they point to.
     *
     * @param refs          The refs to request.
     * @param visibleInHome Whether the refs' images are visible on the home screen.
     */
    public void preloadRefs(Set<String> refs, boolean visibleInHome) {
        mStartTime = System.nanoTime();
        if (visibleInHome) {
            mVisibleHomeItems.addAll(refs);
        }
        requestItems(new ArrayList<String>(refs), new HomescreensPreloadingCallback(mController));
    }

    /**
     * The manager's form: the listener hears how the preload ends, and with shouldClearCache the controller's cache
     * is emptied first so every screen is fetched anew. The smartlist manager and the other three flags, which the
     * manager passes as (false, isHomescreenBundle, false), select nothing here.
     */
    public void preloadInitialData(PreloadingCompletedListener listener, SmartlistManager smartlistManager,
                                   boolean firstFlag, boolean isHomescreenBundle, boolean secondFlag,
                                   boolean shouldClearCache) {
        mPreloadingCompletedListener = listener;
        if (shouldClearCache) {
            mController.clearCache();
        }
        preloadInitialData();
    }

    /**
     * Preload top-level screen refs and the menu items within.
     */
    public void preloadInitialData() {
        Log.i(TAG, "Preloading home screen data");
        mStartTime = System.nanoTime();
        // Cleared so refs from an earlier run cannot make a later failure fatal.
        mInitialRootRefs.clear();
        final List<String> screenRefs = MediaBrowseScreens.getAllScreens();
        final int numScreens = screenRefs.size();
        for (int i = 0; i < numScreens; i++) {
            // add home screen ref to hash set so a failure on it
            // can be reported as fatal
            mInitialRootRefs.add(screenRefs.get(i));
        }

        final HomescreensPreloadingCallback screenCallback =
                new HomescreensPreloadingCallback(mController);
        // Each success response issues further requests through a new callback. The whole tree is
        // walked from these roots this way.
        requestItems(screenRefs, screenCallback);
    }

    /**
     * Read the recent refs from the CMS and request them, topping the list up with the
     * channel's own refs when the CMS holds fewer than requested.
     *
     */
    private void cacheItemsAndContentForRecent(final Context context,
                                               final int numItemsToRequest,
                                               final boolean isChannelVisible,
                                               final List<String> remainingRecentRefs) {
        final PreloadingCallback recentMbItemsCallback = new HomescreensPreloadingCallback(mController);
        // Read the CMS items off the main thread
        final Runnable backgroundTask = new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> mbRefsFromCms = new ArrayList<String>();
                final ArrayList<CmsItem> recentItems = CmsReader.getCmsCarouselItems(context);
                for (int idx = 0; idx < recentItems.size(); idx++) {
                    final CmsItem recentItem = recentItems.get(idx);
                    if (recentItem instanceof CmsMediaBrowseItem) {
                        final String mbRef = recentItem.getId().getMediaBrowseRef();
                        if (mbRef != null) {
                            mbRefsFromCms.add(mbRef);
                        }
                    }
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PreemptiveAivContentCache.populateRecentRefsList(mbRefsFromCms);
                        // Counts the visible slots the CMS refs leave unfilled. For example, 3 CMS
                        // refs in a visible channel leave 2 slots for the channel's own refs. The
                        // count stays 0 when the channel is not visible.
                        int remainingImagesForMemory = 0;
                        if (isChannelVisible) {
                            final int cmsImagesToMemory = Math.min(mbRefsFromCms.size(), VISIBLE_ITEMS_PER_CHANNEL);
                            for (int i = 0; i < cmsImagesToMemory; i++) {
                                mVisibleHomeItems.add(mbRefsFromCms.get(i));
                            }
                            remainingImagesForMemory = VISIBLE_ITEMS_PER_CHANNEL - cmsImagesToMemory;
                        }

                        // The list is appended to below, so the CMS refs come first and the
                        // channel refs follow.
                        final List<String> refsToRequest = newTrimmedList(mbRefsFromCms, numItemsToRequest);
                        if (mbRefsFromCms.size() < numItemsToRequest) {
                            // For example, if 30 refs are wanted, the CMS gives 25 and the channel
                            // holds 8, then 5 channel refs are added. A null channel list yields
                            // 0, so get() is never reached on it.
                            final int additionalRefsRequired = Math.min(numItemsToRequest - mbRefsFromCms.size(),
                                    remainingRecentRefs == null ? 0 : remainingRecentRefs.size());
                            for (int i = 0; i < additionalRefsRequired; i++) {
                                final String addedRef = remainingRecentRefs.get(i);
                                refsToRequest.add(addedRef);
                                if (remainingImagesForMemory > 0) {
                                    remainingImagesForMemory--;
                                    mVisibleHomeItems.add(addedRef);
                                }
                            }
                        }
                        requestItems(refsToRequest, recentMbItemsCallback);
                    }
                });
            }
        };
        // schedule the work on CmsProducer's ExecutorService
        CmsProducer.getCmsExecutor().execute(backgroundTask);
    }

    /**
     * Handles each response by queueing the refs it points to and fetching its images. Every
     * follow-up batch gets its own callback of this type.
     */
    private class HomescreensPreloadingCallback extends PreloadingCallback {

        public HomescreensPreloadingCallback(ServiceController controller) {
            // Follow-up requests are made at LOW priority.
            super(controller, true, new CachedPriorityProvider(controller, ServiceRequestPriority.LOW));
        }

        @Override
        protected final void onReceiveSuccessResult(String originalRef, CacheableObject resultObject) {
            super.onReceiveSuccessResult(originalRef, resultObject);

            // If a reference is returned instead of the object we requested, record that
            // we received that object.
            if (!originalRef.equals(resultObject.getRef())) {
                mRequested.add(resultObject.getRef());
            }

            final List<String> additionalItemsToRequest = new ArrayList<String>();
            // The type string decides the cast below. A string that does not match the class would
            // throw ClassCastException.
            if ("com.amazon.mediabrowse.tvseason@1".equals(resultObject.getType())) {
                final TvSeason season = (TvSeason) resultObject;
                // add series Season belongs to, if present, to additional items to cache
                if (season.getSeriesRef() != null) {
                    additionalItemsToRequest.add(season.getSeriesRef());
                }
            } else if ("com.amazon.mediabrowse.tvepisode@1".equals(resultObject.getType())) {
                final TvEpisode episode = (TvEpisode) resultObject;
                // add series Episode belongs to and season episodes belongs to, if present,
                // to additional items to cache
                if (episode.getSeriesRef() != null) {
                    additionalItemsToRequest.add(episode.getSeriesRef());
                }
                if (episode.getSeasonRef() != null) {
                    additionalItemsToRequest.add(episode.getSeasonRef());
                }
            } else if (Util.isReferenceItem(resultObject)) {
                // add referenced item to additionalItemsToCache, also keep track of reference items
                final String reference = ((ReferenceItem) resultObject).getItemRef();
                if (reference != null) {
                    // The target is recorded before it is requested. The set then already holds it
                    // when the target comes back as a channel, and only one stack's worth is
                    // requested.
                    mReferenceItems.add(reference);
                    additionalItemsToRequest.add(reference);
                    // If the reference item was visible on the screen, its referred item should also be
                    if (mVisibleHomeItems.contains(originalRef)) {
                        mVisibleHomeItems.add(reference);
                    }
                }
            } else if ("com.amazon.mediabrowse.homescreen@1".equals(resultObject.getType())) {
                // If the object we got was the Multichannel Screen, then add the
                // individual channels to the list to be cached.
                final MultiChannelScreen multiChannelScreen = (MultiChannelScreen) resultObject;
                final List<String> channelRefs = multiChannelScreen.getContentStripRefs();
                if (channelRefs != null && !channelRefs.isEmpty()) {
                    additionalItemsToRequest.addAll(channelRefs);

                    // Only this screen marks its channels visible, and only the first four.
                    if ("[reftype=mb/screen,refid=home-client-channels]".equals(originalRef)) {
                        final int numVisibleChannels = Math.min(channelRefs.size(), VISIBLE_CHANNELS_PER_SCREEN);
                        for (int i = 0; i < numVisibleChannels; i++) {
                            mVisibleHomeChannels.add(channelRefs.get(i));
                        }
                    }
                }
            } else if ("com.amazon.mediabrowse.singlechannelscreen@1".equals(resultObject.getType())) {
                final SingleChannelScreen singleChannelScreen = (SingleChannelScreen) resultObject;
                // add single channel to additional items to cache
                if (singleChannelScreen.getChannelRef() != null) {
                    additionalItemsToRequest.add(singleChannelScreen.getChannelRef());
                }
            } else if (Util.isChannelableObject(resultObject)) {
                final ChannelableObject channel = (ChannelableObject) resultObject;

                final int pageSize = RemoteSettings.ITEM_CAROUSEL_PAGE_SIZE.getValue();
                final int numPages = RemoteSettings.ITEM_CAROUSEL_PAGE_PREFETCH_COUNT.getValue() + 1;
                // For example, a page size of 10 with a prefetch count of 2 gives 3 pages, or 30
                // refs.
                final int itemsToRequest = pageSize * numPages;

                final List<String> refsInChannel = channel.getItemRefs();
                // If it's a client side recently watched channel, then look it up using the CMS.
                // Otherwise, treat it as a regular channel.
                if ("com.amazon.mediabrowse.clientchannel@1".equals(channel.getType())
                        && ((ClientChannel) channel).getChannelType() == ChannelType.WHATS_NEXT) {
                    // Visibility is taken from whether this channel's ref was marked visible.
                    cacheItemsAndContentForRecent(mContext, itemsToRequest,
                            mVisibleHomeChannels.contains(originalRef),
                            refsInChannel);
                } else if ("com.amazon.mediabrowse.clientchannel@1".equals(channel.getType())
                        && ((ClientChannel) channel).getChannelType() == ChannelType.CS){
                    mCsAdapter = CsVideoCarouselAdapter.getInstance(BuellerApplication.getApplication(),
                            new ObjectCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean empty) {
                            // A null or true result means there are no items. The images are
                            // skipped and only a log is written.
                            if (empty == null || empty || mCsAdapter == null) {
                                Log.e(TAG, "failed to load CS video items, cannot preload image in that stack");
                            } else {
                                // At most one stack's worth of CS images is fetched.
                                final int numCsImagesToLoad = Math.min(mCsAdapter.getCount(), ITEMS_PER_STACK_TO_REQUEST);
                                for (int i = 0; i < numCsImagesToLoad; i++) {
                                    final String csImageUrl = ((CsVideoItem) mCsAdapter.getItem(i)).getImageUrl();
                                    if (mImageManager != null) {
                                        final IFileIdentifier csImageId = mImageManager.getImageId(csImageUrl);
                                        fetchImage(csImageId, mVisibleHomeItems.contains(originalRef));
                                    } else if (mImageLoader != null) {
                                        mImageLoader.with(mContext).load(csImageUrl).preload();
                                    }
                                }
                            }
                        }
                    });
                } else if (refsInChannel != null && !refsInChannel.isEmpty()){
                    // cache only the first stack's worth of items in a channel reached through a reference
                    if (mReferenceItems.contains(channel.getRef())) {
                        // A channel reached through a reference is shown as a stack, so only the
                        // stack size is requested. Its items count as visible only if the
                        // reference itself was visible.
                        final List<String> trimmedStackList = newTrimmedList(refsInChannel, ITEMS_PER_STACK_TO_REQUEST);
                        additionalItemsToRequest.addAll(trimmedStackList);
                        if (mVisibleHomeItems.contains(originalRef)) {
                            mVisibleHomeItems.addAll(trimmedStackList);
                        }
                    } else {
                        // Other channels request the prefetched carousel pages. Their first five
                        // refs are visible only if the channel is one of the visible channels.
                        additionalItemsToRequest.addAll(newTrimmedList(refsInChannel, itemsToRequest));
                        if (mVisibleHomeChannels.contains(originalRef)) {
                            final int numVisibleItemsInChannel = Math.min(refsInChannel.size(), VISIBLE_ITEMS_PER_CHANNEL);
                            for (int i = 0; i < numVisibleItemsInChannel; i++) {
                                mVisibleHomeItems.add(refsInChannel.get(i));
                            }
                        }
                    }
                }
            } else if ("com.amazon.mediabrowse.specialofferschannel@1".equals(resultObject.getType())) {
                // If the object we got was the Special Offers Channel, then add the image locations
                // to the list to be cached.
                final SpecialOffersChannel specialOffersChannel = (SpecialOffersChannel) resultObject;
                final List<Advertisement> ads = specialOffersChannel.getAdvertisements();
                // Without an image manager, or with no ad list, no ad images are fetched.
                if (ads != null && mImageManager != null) {
                    // At most eight ad images are fetched per channel. Ads with a null or empty
                    // URL still count toward the eight.
                    final int numAdImagesToLoad = Math.min(ads.size(), IMAGES_PER_SPECIAL_OFFERS_CHANNEL_TO_REQUEST);
                    for (int i = 0; i < numAdImagesToLoad; i++) {
                        final String imageUrl = ads.get(i).getImageUrl();
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            final IFileIdentifier id = mImageManager.getImageId(imageUrl);
                            fetchImage(id, mVisibleHomeChannels.contains(originalRef));
                        }
                    }
                }
            } else if (mAdController != null
                    && "com.amazon.mediabrowse.banneradvertisementchannel@2".equals(resultObject.getType())) {
                final BannerAdvertisementChannel bannerAdChannel =
                        (BannerAdvertisementChannel) resultObject;
                // The banner image URL is only known once an ad is served, so the fetch happens
                // inside the success callback.
                mAdController.requestAd(bannerAdChannel.getPlacementName(),
                        new BaseAdCallback<StaticImageAd>() {
                    @Override
                    public void onSuccess(StaticImageAd ad) {
                        final IFileIdentifier imageId = mImageManager.getImageId(ad.getImageUrl(),
                                ImageManager.UrlParams.FOR_BANNER);
                        fetchImage(imageId, mVisibleHomeChannels.contains(originalRef));
                    }

                    @Override
                    public void onFailure(String placementName) {

                    }
                });
            }

            // This runs for every Item after the type branches above, so seasons and episodes get
            // their images too. Reference items yield no URLs.
            if (mImageManager != null && resultObject instanceof Item) {
                final Item item = (Item) resultObject;
                final List<String> imageUrls = ItemImageUtil.getImageUrlsToPreload(item);
                for (int i = 0; i < imageUrls.size(); i++) {
                    final IFileIdentifier image = mImageManager.getImageId(imageUrls.get(i));
                    fetchImage(image, mVisibleHomeItems.contains(originalRef));
                }
            } else if (mImageLoader != null && resultObject instanceof Item) {
                for (String url : ItemImageUtil.getImageUrlsToPreload((Item) resultObject)) {
                    mImageLoader.with(mContext).load(url).preload();
                }
            }

            // If there are other items that need to be requested, request them so that
            // they are in the cache.
            if (!additionalItemsToRequest.isEmpty()) {
                // No new callback is made when there is nothing left to request, which ends this
                // branch of the walk.
                requestItems(additionalItemsToRequest,
                        new HomescreensPreloadingCallback(mController));
            }
        }

        @Override
        protected final void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef,
                String finalRef) {
            // If the object we was asking for fails, it's a fatal error only if it
            // was part of the initial request to get all the screens.
            if (originalRef != null
                    && mInitialRootRefs.contains(originalRef)
                    && mPreloadingCompletedListener != null) {
                // Failures on any ref other than a root screen are ignored. Each failing root
                // screen raises its own fatal error.
                mPreloadingCompletedListener.onFatalError();
            }
        }

    }

    /**
     * Loads an image into memory or preloads it.
     *
     * @param id The identifier of the image to fetch.
     * @param isVisibleInHome A boolean whether or not the image is visible right
     *                        by itself on the home screen
     */
    private void fetchImage(IFileIdentifier id, boolean isVisibleInHome) {
        // An image goes into memory only when the flag is set and the caller marked it visible.
        if (mVisibleHomeImagesInMem && isVisibleInHome) {
            mImageManager.loadImage(id);
        } else {
            mImageManager.preloadImage(id);
        }
    }

    /**
     * Returns whether the visible home screen images are loaded into memory rather than just preloaded.
     *
     * @return Whether or not to load home screen images into memory
     */
    public boolean isLoadingHomeScreenImagesIntoMemory() {
        return mVisibleHomeImagesInMem;
    }
}
