/*
 * Builds lists of video item refs from three sources and hands the resolved VideoItems to the AIV
 * connector for content caching. The home-screen refs are stored in advance by
 * populateRecentRefsList. The watchlist and library refs are fetched in two hops: the screen gives
 * a channel ref, and the channel gives item refs, cut to a remote-set count. Every source ends in
 * cacheContentFromRefList, which requests the items at low priority and, once all callbacks
 * finish, passes them on in the order of the refs.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AivConnector;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used to start the caching process when content cache is triggered by preemptive preloader.
 *
 * Caches content for the items on the home screen, the watchlist and "Your Video Library".
 */
public class PreemptiveAivContentCache {

    private static final String TAG = PreemptiveAivContentCache.class.getSimpleName();

    /**
     * Home-screen refs saved by populateRecentRefsList, already cut to the home cache count, and
     * read on each trigger.
     */
    private static final ArrayList<String> sRecentItemRefs = new ArrayList<>();

    public static void triggerCachingProcess(final ServiceController serviceController) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Starting Preemptive ContentCache");
        }

        // A copy is passed because the list is read again in onFinish after the requests return. A
        // later populateRecentRefsList call clears and refills the static list, and the copy keeps
        // that from changing the list being matched.
        cacheContentFromRefList(serviceController, new ArrayList<>(sRecentItemRefs), AivConnector.ContentCacheSource.HOME);

        // The watchlist and library calls return at once and their results arrive in callbacks, so
        // the three sources may finish in any order.
        cacheContentFromSingleChannelScreen(serviceController,
                "[reftype=mb/screen,refid=watchlist]",
                RemoteSettings.CONTENT_CACHE_COUNT_WATCHLIST.getValue(),
                AivConnector.ContentCacheSource.WATCHLIST);

        cacheContentFromSingleChannelScreen(serviceController,
                "[reftype=mb/screen,refid=library]",
                RemoteSettings.CONTENT_CACHE_COUNT_YVL.getValue(),
                AivConnector.ContentCacheSource.VIDEO_LIBRARY);
    }

    private static void cacheContentFromSingleChannelScreen(final ServiceController serviceController, final String screenRef, final int maxItemsToCache,
                                                                final AivConnector.ContentCacheSource cacheSource) {
        serviceController.requestCacheableObject(screenRef, serviceController.getPriority(ServiceRequestPriority.LOW),
                new RedirectAwareCallback<SingleChannelScreen>(serviceController) {
                    @Override
                    protected void onReceiveSuccessResult(final String originalRef, final SingleChannelScreen screen) {
                        // With no channel ref there is nothing to load for this screen, so this
                        // source is logged and dropped.
                        if (screen.getChannelRef() == null) {
                            Log.w(TAG, "Empty screen " + screenRef);
                        } else {
                            cacheContentFromChannel(serviceController, screen.getChannelRef(), maxItemsToCache, cacheSource);
                        }
                    }

                    @Override
                    protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String ref, final String finalRef) {
                        super.onReceiveFailureResult(resultCode, ref, finalRef);
                        Log.w(TAG, "Cannot load screen " + ref);
                    }
                }
        );
    }

    private static void cacheContentFromChannel(final ServiceController serviceController, final String channelRef, final int maxItemsToCache,
                                                    final AivConnector.ContentCacheSource cacheSource) {
        serviceController.requestCacheableObject(channelRef, serviceController.getPriority(ServiceRequestPriority.LOW),
                new RedirectAwareCallback<ChannelableObject>(serviceController) {
                    @Override
                    protected void onReceiveSuccessResult(String originalRef, ChannelableObject channel) {
                        final ArrayList<String> itemRefsToLoad = new ArrayList<>();
                        // Takes refs from the front, up to maxItemsToCache: with 25 refs and a
                        // limit of 10, indices 0 to 9 are kept. A limit of zero or less keeps
                        // none, and the empty list then makes cacheContentFromRefList do nothing.
                        for(int i = 0; i < channel.getItemRefs().size(); i++) {
                            if(i >= maxItemsToCache) {
                                break;
                            }
                            final String itemRef = channel.getItemRefs().get(i);
                            itemRefsToLoad.add(itemRef);
                        }
                        cacheContentFromRefList(serviceController, itemRefsToLoad, cacheSource);
                    }
                    @Override
                    protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String finalRef) {
                        super.onReceiveFailureResult(resultCode, ref, finalRef);
                        Log.w(TAG, "Cannot load screen " + ref);
                    }
                }
        );
    }

    private static void cacheContentFromRefList(final ServiceController serviceController, final List<String> idList, final AivConnector.ContentCacheSource cacheSource) {
        // An empty list sends no request and never calls triggerContentCache.
        if(! idList.isEmpty()) {
            // Filled by the success callback and keyed by the requested ref, so results can be
            // matched back to idList in whatever order they arrive.
            final Map<String, VideoItem> itemMap = new HashMap<>();
            serviceController.requestCacheableObjects(idList, serviceController.getPriority(ServiceRequestPriority.LOW),
                new RedirectAwareCallback<CacheableObject>(serviceController) {

                    @Override
                    protected void onReceiveSuccessResult(final String originalRef, final CacheableObject cacheableObject) {
                        // Objects that are not VideoItems are left out of the map and so are never
                        // cached.
                        if(cacheableObject instanceof VideoItem) {
                            itemMap.put(originalRef, (VideoItem) cacheableObject);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Received VideoItems in the same order as the list of refs
                        final List<VideoItem> itemsToCache = new ArrayList<>(idList.size());
                        // Rebuilds the list in idList order and skips refs with no VideoItem. For
                        // refs a, b, c, where b failed or was not a video, the result is the items
                        // for a and c. A ref listed twice is stored once in the map but added once
                        // per occurrence.
                        for (int i = 0; i < idList.size(); i++) {
                            final String idToFind = idList.get(i);
                            final VideoItem vItem = itemMap.get(idToFind);

                            if (vItem != null) {
                                itemsToCache.add(vItem);
                            }
                        }

                        if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Caching items for " + cacheSource + " count:" + itemsToCache.size());
                        }

                        UserAccountManager.getInstance().getAivConnector().triggerContentCache(itemsToCache, cacheSource, null);
                    }
                });
        }
    }

    public static void populateRecentRefsList(final ArrayList<String> recentRefs) {
        // Clearing first means each call replaces the saved refs rather than extending them.
        sRecentItemRefs.clear();

        int maxNumItemsToCache = RemoteSettings.CONTENT_CACHE_COUNT_HOME.getValue();
        // Prune the list of refs down to the max number of items we plan to cache
        sRecentItemRefs.addAll(recentRefs.size() > maxNumItemsToCache ? recentRefs.subList(0, maxNumItemsToCache) : recentRefs);
    }
}
