/*
 * Loads one bundle of media refs for browsing: it pops the next bundle from the scheduler and
 * serves what it can from the second-level disk cache. The remaining refs go to the media browse
 * server in one POST request, which is retried on retryable errors, and each outcome reaches the
 * scheduler as a publish call with a result code. doInBackground runs consultDiskCache, then
 * fetchFromServer, then saveToDiskCache, and the inner MBHttpRequest writes the refs as JSON and
 * passes parsed items to processResponseItems. These steps share state through instance fields:
 * mRefsToLoadFromServer, mItemsLoaded for everything delivered and mItemsToCache for new server
 * items only. A change of the scheduler's request context while a request is in flight drops the
 * response and ends the retries.
 */
package com.amazon.tv.launcher.mediabrowse.http;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.launcher.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.launcher.mediabrowse.json.JsonContext;
import com.amazon.tv.launcher.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.mediabrowse.model.InvalidObject;
import com.amazon.tv.launcher.mediabrowse.model.RequestData;
import com.amazon.tv.launcher.mediabrowse.model.Response;
import com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler;
import com.amazon.tv.launcher.mediabrowse.service.MediaBrowseScheduler;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.util.RetryDelayHelper;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * MediaBrowseTask loads media items to support browsing.
 */
public class MediaBrowseTask extends JsonTask<CacheableObject> {

    private static final String TAG = MediaBrowseTask.class.getSimpleName();

    /**
     * Evaluated once when the class loads, so later changes to the setting are not seen here. It
     * bounds the retries in fetchFromServer, so a request is sent at most MAX_RETRY_COUNT + 1
     * times.
     */
    private final static int MAX_RETRY_COUNT = RemoteSettings.MEDIABROWSE_MAX_RETRY_COUNT.getValue();

    /**
     * Shared by all tasks to build the generator for the fast JSON request path in
     * MBHttpRequest.sendOutput. Jackson factories may be shared across threads once configured,
     * and this one is never reconfigured.
     */
    private static final JsonFactory sRequestJsonFactory = new JsonFactory();
    /**
     * Turns the retry attempt number into the sleep before that retry. It is built from the same
     * maximum count and the remote base delay.
     */
    private static final RetryDelayHelper RETRY_DELAY_HELPER = RetryDelayHelper.getCustomizedForMB(MediaBrowseTask.MAX_RETRY_COUNT, RemoteSettings.MEDIABROWSE_RETRY_DELAY_MSEC.getValue());
    /**
     * Passed as the request id when processCachedItems publishes disk cache hits, because those
     * items came from no server request.
     */
    public static final String CACHE_CORAL_ID = "cache"; //default string for coral ID when an item is hit in the cache

    /**
     * Supplies the bundle and the current request context, and receives every publish call this
     * task makes.
     */
    protected final MediaBrowseScheduler mScheduler;
    protected final IMediaBrowseResponseHandler mResponseHandler;
    /**
     * Copy of the scheduler's context taken at construction. fetchFromServer and processResponse
     * compare it with the scheduler's current context to detect a reset.
     */
    private final MediaBrowseRequestContext mRequestContext;
    /**
     * Second-level cache from the shared cache context. When it is null, every ref is requested
     * from the server and nothing is saved.
     */
    protected final MediaBrowseCache mDiskCache;

    /**
     * Id of the popped bundle, used only to tag per-bundle log events and in toString.
     */
    private int mBundleUniqueId;

    /**
     * Refs of the popped bundle. It stays null until doInBackground runs, which is why toString
     * checks for null.
     */
    private ArrayList<String> mRefsToLoad;
    /**
     * Everything delivered for the bundle: cache hits first, then valid and invalid items from the
     * server. Additional items are never added here.
     */
    private final ArrayList<CacheableObject> mItemsLoaded = new ArrayList<CacheableObject>();
    /**
     * Holds only items that came from the server (valid, invalid and additional), so cache hits
     * are not written back to disk.
     */
    private final ArrayList<CacheableObject> mItemsToCache = new ArrayList<CacheableObject>();
    /**
     * Number of cache hits, taken as mItemsLoaded.size() right after processCachedItems and before
     * any server item is added.
     */
    private int mCachedItemsCount = 0;

    //these refs are the ones not found in the disk cache, which are requested from the server.
    private ArrayList<String> mRefsToLoadFromServer; 

    /**
     * One request object per task, reused for every retry; its refs are set again before each
     * attempt.
     */
    private MBHttpRequest mHttpRequest = new MBHttpRequest();
    /**
     * Stays null unless the server returned a non-empty additional list. Only bundle logging and
     * toString read it.
     */
    private List<CacheableObject> mAdditionalItemsLoaded;
    /**
     * Retries made so far. It starts at zero and is never reset, so it counts across the whole
     * task.
     */
    private int mRetryAttempts;

    /**
     * Only stores collaborators; the bundle is chosen later in doInBackground, so the refs and
     * bundle id stay unset until then.
     */
    public MediaBrowseTask(MediaBrowseScheduler scheduler, IMediaBrowseResponseHandler responseHandler) {
        mScheduler = scheduler;
        mResponseHandler = responseHandler;
        mRefsToLoad = null;
        mDiskCache = MediaBrowseCacheContext.getInstance().getSecondLevelCache();
        mRequestContext = scheduler.getRequestContext();
    }

    /**
     * Loads the refs of the next scheduled bundle from the disk cache and, for the
     * rest, from the server, publishes the results and saves new items to the disk cache.
     *
     * @param params unused
     * @return null
     */
    @Override
    protected Void doInBackground(Void... params) {
        //pop the next bundle off the queue
        MediaBrowseScheduler.RequestBundle bundle = mScheduler.popScheduledBundle();
        // The try ensures the scheduler is told the bundle is complete, and bundle logging runs,
        // even on the early return below or on an exception.
        try {
            mRefsToLoad = bundle.getRefs();
            mBundleUniqueId = bundle.getBundleId();

            // An empty bundle returns here, but the finally block still marks it complete.
            if (mRefsToLoad.isEmpty()) {
                Log.w(TAG, "DoInBackground got empty list of IDs");
                return null;
            }

            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                MediaBrowseLogger.markPerRefEvents(mRefsToLoad, MediaBrowseLogger.MetricType.BEGIN_PROCESS_REQUEST);
            }
            if (MediaBrowseLogger.sIsBundleLoggingEnabled) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.BEGIN_PROCESS_REQUEST);
            }

            // Cache hits are published inside this call; what comes back is the refs still to
            // fetch.
            mRefsToLoadFromServer = consultDiskCache();

            // When every ref was a cache hit, no request is sent at all.
            if (!mRefsToLoadFromServer.isEmpty()) {
                fetchFromServer();
            }

            // Runs after the fetch so that items parsed from the response, additional ones
            // included, are in mItemsToCache. If nothing came from the server the list is empty
            // and is still passed on.
            saveToDiskCache(mItemsToCache);

        } finally {
            mScheduler.markBundleComplete(bundle);
            if (MediaBrowseLogger.sIsBundleLoggingEnabled) {
                MediaBrowseLogger.bundleReceived(mBundleUniqueId, mRefsToLoad, mItemsLoaded, mAdditionalItemsLoaded, mCachedItemsCount);
            }
        }

        return null;
    }

    /**
     * Returns the refs the disk cache could not supply. With a cache it looks up all bundle refs
     * in one get call, and processCachedItems publishes the hits and fills mItemsLoaded. Without a
     * cache it returns mRefsToLoad itself, so both fields then refer to the same list.
     */
    private ArrayList<String> consultDiskCache() {
        ArrayList<String> unprocessedRefs;
        if (mDiskCache != null) {
            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                MediaBrowseLogger.markPerRefEvents(mRefsToLoad, MediaBrowseLogger.MetricType.START_DISK_CACHE_GET);
            }
            if (MediaBrowseLogger.sIsBundleLoggingEnabled) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_DISK_CACHE_GET);
            }

            // check the cache
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemDiskCacheRequestCount, mRefsToLoad.size());
            // One batched lookup for the whole bundle. processCachedItems matches the result back
            // to refs by getRef(), so the order of the result does not matter.
            ArrayList<CacheableObject> cachedItems = mDiskCache.get(mRefsToLoad, true);

            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                MediaBrowseLogger.markPerRefEvents(mRefsToLoad, MediaBrowseLogger.MetricType.END_DISK_CACHE_GET);
            }
            if (MediaBrowseLogger.sIsBundleLoggingEnabled) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_DISK_CACHE_GET);
            }

            // seperate cached items from uncached
            unprocessedRefs = processCachedItems(cachedItems);
            // At this point mItemsLoaded holds only cache hits, valid or invalid, so its size is
            // the hit count. For example, 10 refs with 7 hits gives 7 and leaves 3 refs for the
            // server.
            mCachedItemsCount = mItemsLoaded.size();

            if (MediaBrowseLogger.sLogcatAllMb && mCachedItemsCount > 0) {
                Log.v(TAG, "Second Level Cache Hit: " + mCachedItemsCount + "/" + mRefsToLoad.size());
            }
        } else {
            unprocessedRefs = mRefsToLoad;
        }

        return unprocessedRefs;
    }

    /**
     * Writes the given items to the disk cache in one put, with start and end log events around
     * it. Nothing happens when there is no cache.
     */
    private void saveToDiskCache(List<CacheableObject> itemsToCache) {
        // save (maybe new) items to DiskCache
        if (mDiskCache != null) {
            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                MediaBrowseLogger.markPerRefCacheables(itemsToCache, MediaBrowseLogger.MetricType.START_DISK_CACHE_PUT);
            }
            if (MediaBrowseLogger.sIsBundleLoggingEnabled) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_DISK_CACHE_PUT);
            }

            mDiskCache.put(itemsToCache);

            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                MediaBrowseLogger.markPerRefCacheables(itemsToCache, MediaBrowseLogger.MetricType.END_DISK_CACHE_PUT);
            }
            if (MediaBrowseLogger.sIsBundleLoggingEnabled) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_DISK_CACHE_PUT);
            }
        }
    }

    /**
     * Sends mRefsToLoadFromServer until an attempt succeeds, fails with a non-retryable code, runs
     * out of retries or sees a context change. No item is published from this loop; it only uses
     * resultCode to retry, record metrics or report all sent refs as failed.
     */
    private void fetchFromServer() {
        boolean keepRetrying = true;
        while (keepRetrying) {
            // Cleared at the top of each pass, so only the retry branch sets it again. Every other
            // outcome ends the loop, including the continue after a reset.
            keepRetrying = false;

            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.RequestCount);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.RequestedCountBySize.get(mRefsToLoadFromServer.size()));
            long startTimeNano = System.nanoTime();

            // Set again on each pass; it is the same list object as mRefsToLoadFromServer.
            mHttpRequest.setRefs(mRefsToLoadFromServer);
            // The server URL is read from the request context on each attempt. A resultCode of 0
            // is treated as success below, and any other value leads to a retry or a failure.
            int resultCode = mHttpRequest.makeRequest(HttpManager.getMediaBrowseUri(mRequestContext.getMediaBrowseServerUrl()));

            MetricsUtil.getMetrics().recordTimerMetric(MetricsUtil.MB.RequestLatency, startTimeNano);
            MetricsUtil.getMetrics().recordTimerMetric(MetricsUtil.MB.RequestLatencyBySize.get(mRefsToLoadFromServer.size()), startTimeNano);

            // If the request context changed while we were loading items, the request
            // is canceled. Don't publish anything.
            if (!mRequestContext.equals(mScheduler.getRequestContext())) {
                Log.i(TAG, "MediaBrowse reset detected. Ignoring http result.");
                // keepRetrying is already false, so this continue ends the loop. A reset drops the
                // result with no retry and no failure report, whatever the code was.
                continue;
            }

            // Retries happen only while retries remain. With a maximum of 3, attempts go 0→1→2→3,
            // so the request is sent at most four times, and a fourth retryable failure falls
            // through to the failure branch.
            if (HttpRequest.isHttpRequestRetryable(resultCode) &&
                    mRetryAttempts < MAX_RETRY_COUNT) {
                keepRetrying = true;
                mRetryAttempts++;

                // The coral id logged belongs to the attempt that just failed; the next attempt's
                // connect assigns a new one.
                Log.i(TAG, "Retrying request coralId " + mHttpRequest.getCoralRequestId());
                if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                    MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.RETRY_SEND_REQUEST);
                }

                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.RetryCount);
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.RetryByType.get(resultCode));

                // The delay depends on the attempt number just incremented, so the first retry
                // asks for getDelayMs(1).
                long threadSleepTime = RETRY_DELAY_HELPER.getDelayMs(mRetryAttempts);

                try {
                    Thread.sleep(threadSleepTime);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short and is logged; the loop still goes on
                    // to retry.
                    Log.w(TAG, "Interrupted while waiting for retry!", e);
                }
            }
            else if (resultCode != 0) {
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.FailureCount);
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.FailureCountByType.get(resultCode));

                if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                    MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.ITEM_FAILURE);
                }

                Log.w(TAG, "Got bad resultCode from http " + HttpRequest.getFailureMetricNameForCode(resultCode));
                // Failures default to CODE_FAILED, and the checks below refine the code in order.
                // A -6 or -7 therefore takes precedence over the exhausted-retry case.
                MediaBrowseResultCode mbResultCode = MediaBrowseResultCode.CODE_FAILED;
                // -6 is a request timeout, -7 a client error
                if (resultCode == -6) {
                    mbResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                } else if (resultCode == -7) {
                    mbResultCode = MediaBrowseResultCode.CODE_CLIENT_ERROR;
                } else if (HttpRequest.isHttpRequestRetryable(resultCode) && mRetryAttempts >= MAX_RETRY_COUNT) {
                    // if the failure was caused by a retryable error, and we had already exhausted our retries
                    // change the result code to connection error instead of failed
                    mbResultCode = MediaBrowseResultCode.CODE_CONNECTION_ERROR;
                }

                // All refs sent in this request fail together with one result code and this
                // attempt's coral id. Cache hits were already published and are unaffected.
                mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer,
                        mbResultCode,
                        mHttpRequest.getCoralRequestId(),
                        mResponseHandler);
            } else {
                // Success only records a counter; no item is published from this loop.
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.RequestSuccessCount);
            }
        }
    }

    /**
     * Splits the bundle refs into cache hits and misses, keeping bundle order. Hits are found
     * through a map keyed by getRef(). Each hit goes into mItemsLoaded and is published as invalid
     * or valid with CACHE_CORAL_ID, invalid ones first. Returns the misses, or mRefsToLoad itself
     * when the cache returned nothing.
     */
    private ArrayList<String> processCachedItems(ArrayList<CacheableObject> cachedItems) {
        ArrayList<String> uncachedRefs = new ArrayList<String>();
        List<CacheableObject> cchMediaLoadedList = new ArrayList<CacheableObject>();
        List<CacheableObject> invalidList = new ArrayList<CacheableObject>();

        // move cached items to an efficient data structure
        Map<String, CacheableObject> mediaMap = new HashMap<String, CacheableObject>();

        // if we got nothing just return all refs as not in cache
        if (cachedItems.isEmpty()) {
            // Returns the same list object, not a copy, and publishes nothing.
            return mRefsToLoad;
        }

        // put all cachedItems in mediaMap
        for (int i = 0; i < cachedItems.size(); i++) {
            // index by REFs
            mediaMap.put(cachedItems.get(i).getRef(), cachedItems.get(i));
        }

        // A ref repeated in the bundle is looked up each time. It is therefore added to
        // mItemsLoaded and counted as a hit once per occurrence.
        for (int i = 0; i < mRefsToLoad.size(); i++) {
            String key = mRefsToLoad.get(i);
            CacheableObject cacheableObject = mediaMap.get(key);
            if (cacheableObject == null) {
                // add to uncached items
                uncachedRefs.add(key);
            } else {
                // if the type is invalid
                if (cacheableObject.getType().equals("com.amazon.mediabrowse.invalidid@1")) {
                    // add to invalid list
                    invalidList.add(cacheableObject);
                } else {
                    // add to cached success list
                    cchMediaLoadedList.add(cacheableObject);
                }
                // Invalid hits are added too, so they count in mCachedItemsCount and are not
                // requested from the server again.
                mItemsLoaded.add(cacheableObject);

                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemDiskCacheHitCount);
                // The type is cleaned before being used as the metric name key.
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemDiskCacheHitCountByType.get(MetricsUtil.cleanStringForMetricName(cacheableObject.getType())));

                if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                    MediaBrowseLogger.relabelEvent(cacheableObject);
                    MediaBrowseLogger.markPerRefEvent(key, MediaBrowseLogger.MetricType.DISK_CACHE_HIT);
                    MediaBrowseLogger.markPerRefEvent(key, MediaBrowseLogger.MetricType.ITEM_RECEIVED);
                }
            }
        }

        //if anything is invalid, report them
        if (!invalidList.isEmpty()) {
            // Invalid cached items get the cache-hit variant of the invalid result code, with
            // CACHE_CORAL_ID as the request id.
            mScheduler.publishProgressForItems(invalidList, MediaBrowseResultCode.CODE_FAILED_INVALID_ITEM_RETURNED_CACHE_HIT, CACHE_CORAL_ID, mResponseHandler);
        }

        // if there are valid items, report them
        if (!cchMediaLoadedList.isEmpty()) {
            mScheduler.publishProgressForItems(cchMediaLoadedList, MediaBrowseResultCode.CODE_SUCCESS_CACHE_HIT, CACHE_CORAL_ID, mResponseHandler);
        }

        // For 5 refs where the cache holds 2, one of them invalid, 3 refs come back. mItemsLoaded
        // then holds 2 items, and two publish calls are made.
        return uncachedRefs;
    }

    /**
     * Publishes the items the server returned for the requested refs and marks them for caching.
     * @param response items returned for the requested refs
     * @param additional extra items returned by the server
     */
    private void processResponseItems(List<CacheableObject> response, List<CacheableObject> additional) {
        // These counts split invalid items into those with and without a redirect. They feed only
        // the redirect, invalid and success metrics.
        int invalidCount = 0;
        int redirectCount = 0;

        // This is the coral ID for the whole request, not the individual items so its ok to leave one value.
        // We will get a new value for every batch request.
        String coralId = mHttpRequest.getCoralRequestId();

        // If nothing was returned, all requested refs failed; otherwise process the response
        if (response.isEmpty()) {
            // An empty response list fails every requested ref with CODE_FAILED_ID_NOT_RETURNED.
            // Additional items are then ignored and no item metrics are recorded.
            mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer,
                    MediaBrowseResultCode.CODE_FAILED_ID_NOT_RETURNED, coralId, mResponseHandler);
        } else {
            List<String> cchFailedRefList = new ArrayList<String>();
            List<String> cchMediaMissingRefsList = new ArrayList<String>();
            List<CacheableObject> cchMediaOkayList = new ArrayList<CacheableObject>();
            List<CacheableObject> invalidList = new ArrayList<CacheableObject>();

            // move items from the request/response to an efficient data structure
            Map<String, CacheableObject> mediaMap = new HashMap<String, CacheableObject>();
            // A ref the server did not return is matched against items already in mItemsLoaded.
            // Such a ref is neither reported again nor counted as missing.
            Map<String, CacheableObject> cchMediaMap = new HashMap<String, CacheableObject>();

            for (int i = 0; i < response.size(); i++) {
                // When the response repeats a ref, the later item wins.
                mediaMap.put(response.get(i).getRef(), response.get(i));
            }

            for (int i = 0; i < mItemsLoaded.size(); i++) {
                cchMediaMap.put(mItemsLoaded.get(i).getRef(), mItemsLoaded.get(i));
            }

            // sort each requested ref by what the server returned for it
            for (int i = 0; i < mRefsToLoadFromServer.size(); i++) {
                String key = mRefsToLoadFromServer.get(i);
                CacheableObject cacheableObject = mediaMap.get(key);
                if (cacheableObject == null) {
                    // check if there was a cache hit
                    cacheableObject = cchMediaMap.get(key);
                    if (cacheableObject == null) {
                        // if there is no new item and there was no cache hit
                        cchMediaMissingRefsList.add(key);
                        Log.e(TAG, "Missing item for request of ref " + key + " coralId: " + coralId);

                        if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                            MediaBrowseLogger.markPerRefEvent(key, MediaBrowseLogger.MetricType.ITEM_MISSING);
                        }
                    }
                } else {
                    // items without a type count as failed
                    if (cacheableObject.getType() == null) {
                        // An item with no type is neither cached nor loaded; its ref is reported
                        // with CODE_FAILED_INVALID_DATA.
                        cchFailedRefList.add(key);
                        Log.e(TAG, "Failed, item with no type: " + key + " coralId: " + coralId);

                        if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                            MediaBrowseLogger.markPerRefEvent(key, MediaBrowseLogger.MetricType.ITEM_FAILURE);
                        }

                    } else if (cacheableObject.getType().equals("com.amazon.mediabrowse.invalidid@1")) {
                        // invalid items are cached and still get a callback

                        invalidList.add(cacheableObject);
                        // Invalid items are kept in mItemsLoaded and written to disk, so a later
                        // disk lookup serves them as invalid cache hits without asking the server.
                        mItemsLoaded.add(cacheableObject);
                        mItemsToCache.add(cacheableObject);

                        // The cast relies on items of this type being built as InvalidObject.
                        final InvalidObject itemAsInvalid = (InvalidObject) cacheableObject;
                        if (itemAsInvalid.getRedirect() != null) {

                            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                                final String NEW_REF = itemAsInvalid.getRedirect();
                                MediaBrowseLogger.markPerRefEvent(key, MediaBrowseLogger.MetricType.ITEM_REDIRECT);
                                MediaBrowseLogger.redirectOnRef(key, NEW_REF);
                            }
                            // A redirect counts toward ItemSuccessCount, not ItemInvalidCount.
                            redirectCount++;
                        } else {

                            invalidCount++;
                            Log.e(TAG, "Invalid item returned for request of ref " + key + " " +
                                    " coralId: " + coralId +
                                    " ttl:" +  itemAsInvalid.getTtl());
                        }

                    } else {

                        // Valid items are published with CODE_SUCCEEDED, queued for the disk cache
                        // and added to mItemsLoaded.
                        cchMediaOkayList.add(cacheableObject);
                        mItemsToCache.add(cacheableObject);
                        mItemsLoaded.add(cacheableObject);

                        MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemReturnCountByType.get(MetricsUtil.cleanStringForMetricName(cacheableObject.getType())));

                        if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                            MediaBrowseLogger.relabelEvent(cacheableObject);
                            MediaBrowseLogger.markPerRefEvent(key, MediaBrowseLogger.MetricType.ITEM_RECEIVED);
                        }

                        // For debugging and inspecting output, we print out all items that we are USING from the response
                        // this doesn't print all items we can get from the server, just the ones we process
                        if (MediaBrowseLogger.sLogcatAllMb) {
                            Log.v("MediaBrowse", "receive: " + cacheableObject.getRef() + " => " + cacheableObject.toString());
                        }
                    }
                }
            }

            // if the server returned additional items; these need to be in the cache
            if (!additional.isEmpty()) {
                // Kept for bundle logging and toString. Additional items go to the disk cache but
                // not to mItemsLoaded, so they are never matched against requested refs.
                mAdditionalItemsLoaded = additional;
                mItemsToCache.addAll(additional);

                if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                    MediaBrowseLogger.relabelEvents(additional);
                    MediaBrowseLogger.markPerRefCacheables(additional, MediaBrowseLogger.MetricType.PROACTIVE_CACHE);
                }
                if (MediaBrowseLogger.sLogcatAllMb) {
                    // This loop logs every item in mItemsToCache, so it also shows the requested
                    // items added above, not only the additional ones.
                    for (int i = 0; i < mItemsToCache.size(); i++) {
                        Log.v("MediaBrowse", "proactive_cache: " + mItemsToCache.get(i).getRef() + " => " + mItemsToCache.get(i).toString());
                    }
                }
                MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ProactiveCacheCount, additional.size());

                // Publish any found additional items as a proactive cache
                mScheduler.publishProgressForItems(additional, MediaBrowseResultCode.CODE_PROACTIVE_CACHE, coralId, mResponseHandler);
            }

            // if there are valid items, report them
            if (!cchMediaOkayList.isEmpty()) {
                // Publishing order is additional, succeeded, failed, missing, then invalid. Each
                // list gets one call, and only when it is non-empty.
                mScheduler.publishProgressForItems(cchMediaOkayList, MediaBrowseResultCode.CODE_SUCCEEDED, coralId, mResponseHandler);
            }

            // If any items failed, report those now
            if (!cchFailedRefList.isEmpty()) {
                mScheduler.publishProgressForFailedRefs(cchFailedRefList, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, coralId, mResponseHandler);
            }

            // if any items were missing, report those now
            if (!cchMediaMissingRefsList.isEmpty()) {
                mScheduler.publishProgressForFailedRefs(cchMediaMissingRefsList, MediaBrowseResultCode.CODE_FAILED_ID_NOT_RETURNED, coralId, mResponseHandler);
            }

            //if anything is invalid, report them
            if (!invalidList.isEmpty()) {
                mScheduler.publishProgressForItems(invalidList, MediaBrowseResultCode.CODE_FAILED_INVALID_ITEM_RETURNED, coralId, mResponseHandler);
            }

            // ItemCount uses the whole bundle, cache hits included, while the other counts cover
            // only the server refs. For example, 8 refs with 3 hits and a reply of 3 valid, 1
            // redirect and 1 missing records 8, then success 4, returned 3, missing 1 and redirect
            // 1.
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemCount, mRefsToLoad.size());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemSuccessCount, cchMediaOkayList.size() + redirectCount);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemReturnCount, cchMediaOkayList.size());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemFailedCount, cchFailedRefList.size());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemMissingCount, cchMediaMissingRefsList.size());
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemRedirectCount, redirectCount);
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemInvalidCount, invalidCount);
        }
    }

    /**
     * HTTP request for one batch of refs. As a non-static inner class it reads the enclosing
     * task's request context, scheduler, refs and bundle id, and it hands parsed items back
     * through processResponseItems.
     */
    private class MBHttpRequest extends HttpRequest {
        private List<String> mRefs;

        @Override
        protected HttpURLConnection connect(Uri uri) throws IOException {
            HttpURLConnection connection;

            // Opens a POST connection for the account in the request context copied at
            // construction.
            connection = HttpManager.createHttpPostConnection(uri,
                    mRequestContext.getAccount());

            // Add the MediaBrowse headers
            MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);

            // Assign and get the Coral ID
            mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(connection);

            // mCoralRequestId is set on every connect, so each retry carries its own id.
            return connection;
        }

        /**
         * Stores the list reference; fetchFromServer sets it before each attempt.
         */
        public void setRefs(List<String> refs) {
            mRefs = refs;
        }

        @Override
        protected void sendOutput(URLConnection connection) throws IOException {
            OutputStream os = null;
            try {
                os = connection.getOutputStream();
                // The request body is the ref list wrapped in RequestData.
                final RequestData JOB = new RequestData(mRefs);
                // The remote setting chooses between the Jackson streaming serializer and
                // JsonProcessor; both write to the same connection stream.
                if (RemoteSettings.ENABLE_FAST_JSON.getValue()) {
                    final JsonGenerator JGEN = sRequestJsonFactory.createGenerator(os);
                    try {
                        RequestData.Serializer.getInstance().serialize(JOB, JGEN, JsonContext.getSerializationContext());
                        // Flushing before close pushes any buffered generator output into the
                        // connection stream.
                        JGEN.flush();
                    } finally {
                        JGEN.close();
                    }
                } else {
                    JsonProcessor.writeJson(os, JOB, getJsonWriter());
                }
            } finally {
                Utils.closeStream(os);
            }
        }

        // parse the Response
        @Override
        protected void processResponse(InputStream is) {
            // Read once, so the start and end bundle events of this call agree even if the flag
            // changes in the meantime.
            boolean metricOn = MediaBrowseLogger.sIsBundleLoggingEnabled;
            // A response that arrives after a context reset is dropped unread; fetchFromServer
            // then sees the same mismatch and stops.
            if (mRequestContext.equals(mScheduler.getRequestContext())) {
                Response<CacheableObject> response = null;
                if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                    MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer,MediaBrowseLogger.MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
                }
                if (metricOn) {
                    MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId,MediaBrowseLogger.MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
                }
                try {
                    // With streaming disabled, the body is read in full first so that parse time
                    // is logged on its own between the START and END JSON parsing events.
                    // Otherwise parsing reads the connection stream directly and those events are
                    // not marked.
                    if (MediaBrowseLogger.sDisableStreamJsonProcessing) {
                        byte[] receivedData = IOUtils.toByteArray(is);
                        if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                            MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer,MediaBrowseLogger.MetricType.START_JSON_PARSING);
                        }
                        if (metricOn) {
                            MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId,MediaBrowseLogger.MetricType.START_JSON_PARSING);
                        }
                        if (!RemoteSettings.ENABLE_FAST_JSON.getValue()) {
                            ByteArrayInputStream bais = new ByteArrayInputStream(receivedData);
                            response = (Response<CacheableObject>) JsonProcessor.processJson(bais, getJsonReader());
                        } else {
                            final ResponseDeserializer DESERIALIZER = new ResponseDeserializer(receivedData, null, null);
                            response = DESERIALIZER.getResponseObject();
                        }
                        if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                            MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer,MediaBrowseLogger.MetricType.END_JSON_PARSING);
                        }
                        if (metricOn) {
                            MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId,MediaBrowseLogger.MetricType.END_JSON_PARSING);
                        }
                    } else {
                        if (!RemoteSettings.ENABLE_FAST_JSON.getValue()) {
                            response = (Response<CacheableObject>) JsonProcessor.processJson(is, getJsonReader());
                        } else {
                            final ResponseDeserializer DESERIALIZER = new ResponseDeserializer(is, null, null);
                            response = DESERIALIZER.getResponseObject();
                        }
                    }
                } catch (IOException iox) {
                    // A read or parse error fails all requested refs with CODE_FAILED_INVALID_DATA
                    // and returns before any item is processed.
                    Log.e(TAG, String.format("Error processing JSON: %s. coralId: %s",
                            iox.getMessage(), mHttpRequest.getCoralRequestId()), iox);
                    mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, mHttpRequest.getCoralRequestId(), mResponseHandler);
                    return;
                } finally {
                    // Runs on both paths, so the bundle's receive phase always gets an end event.
                    if (metricOn) {
                        MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId,MediaBrowseLogger.MetricType.END_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
                    }
                }

                // A response that reports itself invalid fails every requested ref with the same
                // code as a parse error.
                if (!response.isValid()) {
                    String coralId = mHttpRequest.getCoralRequestId();
                    Log.e(TAG, String.format("Invalid response. coralId: %s", coralId));
                    mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, coralId, mResponseHandler);
                } else {
                    // Only this path publishes server items, through processResponseItems.
                    processResponseItems(response.getResponse(), response.getAdditional());
                }
            }
        }
    }

    @Override
    public String toString() {
        // Shows list sizes rather than contents; fields that doInBackground has not set yet print
        // as null.
        return "MediaBrowseTask{" +
                "mBundleUniqueId=" + mBundleUniqueId +
                ", mRefsToLoad=" + (mRefsToLoad == null ? "null" : mRefsToLoad.size()) +
                ", mCachedItemsCount=" + mCachedItemsCount +
                ", mRefsToLoadFromServer=" + (mRefsToLoadFromServer == null ? "null" : mRefsToLoadFromServer.size()) +
                ", mItemsLoaded=" + mItemsLoaded.size() +
                ", mAdditionalItemsLoaded=" + (mAdditionalItemsLoaded == null ? "null" : mAdditionalItemsLoaded.size()) +
                '}';
    }
}
