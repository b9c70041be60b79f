/*
 * Collects refresh requests for items that sit inside cached channels, sends them to the server in
 * batches grouped by each channel's refresh context, and applies the results back to the channels.
 * enqueueRefreshRequest checks the channel and item in the memory cache, marks the item expired,
 * adds a RefreshInfo record to the pending map for the channel's context, and starts a delayed
 * timer on the handler. executeRefreshRequest moves every pending context that has no request in
 * flight into the active map and sends all of them together as one task on the executor. It
 * reposts itself for as long as records remain pending. The response handler pairs the refreshed
 * refs with the active records by position, updates the channel in memory, runs each callback,
 * re-keys pending records from the old context to the new one, and copies changed channels into
 * the disk cache.
 */
package com.amazon.tv.mediabrowse.controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.callbacks.BaseRefreshCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.ItemUpdateInfo;
import com.amazon.tv.mediabrowse.model.MbRefreshRequests;
import com.amazon.tv.mediabrowse.model.RefreshPolicy;
import com.amazon.tv.mediabrowse.model.RefreshRequest;
import com.amazon.tv.mediabrowse.model.RefreshedChannelableObject;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps all refresh bookkeeping in three concurrent maps keyed by refresh context, plus a redirect
 * map from a channel's item ref back to the ref each caller asked for. The pending, active and
 * context-to-channel maps must stay consistent across enqueue, send and response.
 */
public class RefreshRequestController extends MBRequestContextAwareController
{
    private final static String TAG = RefreshRequestController.class.getSimpleName();

    private final NetworkAwareExecutorController mExecutor;
    private final RemoteSettings mRemoteSettings;
    private final SimpleMediaBrowseTaskFactory mSimpleMediaBrowseTaskFactory;
    private final MediaBrowseCache mMediaBrowseCache;
    private final MediaBrowseCache mDiskCache;

    /**
     * True from the moment a delayed send is posted until a send finds nothing left pending or the
     * wait for a request context fails, so that enqueueRefreshRequest posts at most one timer at a
     * time.
     */
    private boolean mIsTimerStarted = false;
    /**
     * Refresh context to List of RefreshInfo records not yet sent; records for a context already
     * in flight wait here until the response re-keys them.
     */
    ConcurrentHashMap mPendingRequests;
    /**
     * Refresh context to the List of RefreshInfo records sent in the current batch; the list order
     * is the order the refs were sent in.
     */
    ConcurrentHashMap mActiveRequests;
    /**
     * Refresh context to the channel ref of the first record seen for that context when it was
     * sent; the response handler uses it to find the channel again.
     */
    ConcurrentHashMap mRefreshContextToChannelMap;

    // channel item ref to channel ref to originally requested item ref
    private ConcurrentHashMap mRedirectedRefreshRefs = new ConcurrentHashMap<>();
    /**
     * Receives the batch result: onSuccess walks each refreshed channel object, and onFailure
     * clears every context of the failed batch.
     */
    private final RefreshRequestResponseHandler mRefreshRequestResponseHandler = new RefreshRequestResponseHandler() {

        // Looks up the records by the previous (sent) context, not the new one, because the active
        // map was keyed when the request went out; if the channel is gone from the memory cache,
        // every record of that context fails.
        @Override
        public void onSuccess(final MbRefreshRequests requests, final List refreshedObjects, final String requestPath) {
            final ObjectMapper mapper = new ObjectMapper();
            try {
                // Serializing the request with Jackson is only for the debug log; a serialization
                // error is logged and processing goes on.
                Log.d(TAG, "Request to KTPX :" + mapper.writeValueAsString(requests));
            } catch (final Exception e) {
                Log.d(TAG, "mapper.writeValueAsString exception ");
            }

            Log.i(TAG, "Refresh request successful, size : " + refreshedObjects.size());
            final List<ChannelableObject> channelsToCache = new ArrayList<>();
            for (final RefreshedChannelableObject refreshedChannelableObject : (List<RefreshedChannelableObject>) refreshedObjects) {
                final String oldRefreshContext = refreshedChannelableObject.getPreviousRefreshContext();
                final String newRefreshContext = refreshedChannelableObject.getRefreshContext();
                Log.d(TAG, "Refresh context, old : " + oldRefreshContext + ", new : " + newRefreshContext);
                // find corresponding callback for this refresh context
                List<RefreshInfo> refreshInfo = (List<RefreshInfo>) mActiveRequests.get(oldRefreshContext);
                // The channel ref is the first channel recorded for this context at send time, so
                // all items of a context are applied to that one channel.
                final String oldChannelRef = (String) mRefreshContextToChannelMap.get(oldRefreshContext);
                Log.d(TAG, "oldChannelRef : " + oldChannelRef);

                // fetch the updated channel from cache
                final CacheableObject updatedParent = mMediaBrowseCache.get(oldChannelRef, true);

                if (updatedParent != null && updatedParent instanceof ChannelableObject) {
                    // channel is in cache
                    // update refs, trigger callbacks

                    final List<Pair<Integer, ItemUpdateInfo>> infos = new ArrayList<>();

                    // Position shared by three lists: the nth ref in the response, the nth
                    // RefreshInfo record sent for this context and the nth entry of
                    // getRefreshedRefs(); e.g. refs [a, b] with refreshed refs [a2, b2] pair b
                    // with record 1 and new ref b2.
                    int index = 0;
                    List<String> itemRefs = refreshedChannelableObject.getRefs();

                    for (final String originalItemRef: itemRefs) {
                        Log.d(TAG, "Processing response for item ref : " + originalItemRef);
                        String itemRef = null;
                        // Resolves the ref sent (the channel's stored item ref) back to the ref
                        // the caller asked for in this channel, removing that entry so a later
                        // onFailure sees it as already consumed.
                        final Map<String,String> refs = (Map<String,String>) mRedirectedRefreshRefs.get(originalItemRef);
                        if(refs != null) {
                            // found item ref in redirection map
                            // use this itemRef for further processing
                            itemRef = refs.remove(oldChannelRef);
                            Log.d(TAG, "Original requested item ref : " + itemRef);
                        } else {
                            // using original item ref won't work
                            // invoke failure callback too
                            Log.e(TAG, "Could not find item in redirection map, invoking failure callback with redirected ref");
                            // With no redirect entry there is no requested ref, so the record
                            // fails with the ref from the response; index still advances to keep
                            // the lists aligned.
                            refreshInfo.get(index).mCallback.onFailure(MediaBrowseResultCode.CODE_FAILED, originalItemRef);
                            index++;
                            continue;
                        }

                        // A negative index means the requested item is no longer in the cached
                        // channel, so it cannot be updated in place.
                        final int itemIndex = mMediaBrowseCache.getIndexOfItemInChannel(itemRef, oldChannelRef);

                        if(itemIndex < 0) {
                            Log.e(TAG, "Index of item is < 0");
                            final RefreshInfo refreshRecord = refreshInfo.get(index);
                            refreshRecord.mCallback.onFailure(MediaBrowseResultCode.CODE_FAILED, itemRef);
                            index++;
                            continue;
                        }

                        // The refreshed ref comes from the same position as the response ref, not
                        // from a lookup by name.
                        final String newRef = (String) refreshedChannelableObject.getRefreshedRefs().get(index);
                        Log.d(TAG, "New item ref : " + newRef);
                        // get the refreshed item from cache
                        CacheableObject itemAfterRefresh = mMediaBrowseCache.get(newRef, false);

                        // Success requires the memory cache to hold a usable object under the new
                        // ref; a missing or Invalid object fails that record with
                        // CODE_FAILED_INVALID_ITEMS.
                        if(itemAfterRefresh != null && !(itemAfterRefresh instanceof Invalid)) {
                            // remove from metadatamap
                            mMediaBrowseCache.removeMetadata(itemRef, oldChannelRef);
                            // Refresh policies and metadata arrive as maps keyed by the decimal
                            // position, so item 2 reads key "2"; a null map gives a null policy or
                            // metadata for every item.
                            final String stringifiedIndex = Integer.toString(index);
                            Log.d(TAG, "index : " + stringifiedIndex);
                            RefreshPolicy newRefreshPolicy;
                            if(refreshedChannelableObject.getRefreshPolicies() == null) {
                                newRefreshPolicy = null;
                            } else {
                                newRefreshPolicy = (RefreshPolicy) refreshedChannelableObject.getRefreshPolicies().get(stringifiedIndex);
                            }

                            Log.d(TAG, "newRefreshPolicy : " + newRefreshPolicy);
                            Set expiryTriggers = Collections.emptySet();
                            if (newRefreshPolicy != null) {
                                expiryTriggers = new HashSet<>(newRefreshPolicy.getExpiryTriggers());
                            }
                            String newMetadata;
                            if(refreshedChannelableObject.getMetaData() == null) {
                                newMetadata = null;
                            } else {
                                newMetadata = (String) refreshedChannelableObject.getMetaData().get(stringifiedIndex);
                            }
                            Log.d(TAG, "newMetadata : " + newMetadata);
                            // Records both the ref sent and its replacement, with the new policy
                            // and metadata, for the channel update below.
                            ItemUpdateInfo info = new ItemUpdateInfo(originalItemRef, newRef, newRefreshPolicy, newMetadata);
                            // Pairs each update with the item's position in the cached channel,
                            // found from the requested ref above.
                            infos.add(new Pair<>(itemIndex, info));

                            final RefreshInfo refreshRecord = refreshInfo.get(index);
                            // The callback gets the refreshed object read again from the cache and
                            // the ref it originally asked for, plus the request path.
                            refreshRecord.mCallback.onRefreshSuccess(mMediaBrowseCache.get(newRef, false), itemRef, requestPath);
                        } else {
                            Log.e(TAG, "Invalid object, so calling failure callback");
                            final RefreshInfo refreshRecord = refreshInfo.get(index);
                            refreshRecord.mCallback.onFailure(MediaBrowseResultCode.CODE_FAILED_INVALID_ITEMS, itemRef);
                        }
                        index++;
                    }

                    // update channel
                    if (!infos.isEmpty()) {
                        // Only Channel and ClientChannel apply the updates; both also take the new
                        // refresh context so later enqueues read the new context from the channel.
                        if (updatedParent instanceof Channel) {
                            ((Channel) updatedParent).updateChannelableObject(infos,
                                    refreshedChannelableObject.getRefreshContext());
                        } else if (updatedParent instanceof ClientChannel) {
                            ((ClientChannel) updatedParent).updateChannelableObject(infos,
                                    refreshedChannelableObject.getRefreshContext());
                        }
                        // Writes the changed channel back to the memory cache and queues it for
                        // the disk cache update after the loop.
                        mMediaBrowseCache.put(updatedParent);
                        channelsToCache.add((ChannelableObject) updatedParent);
                    }

                    // remove this refresh context from active requests
                    mActiveRequests.remove(oldRefreshContext);

                    // check pending requests for this channel, move refresh context for channel
                    if (mPendingRequests.containsKey(oldRefreshContext)) {
                        // Records queued while this context was in flight were keyed by the old
                        // context; moving them under the new one lets the next timer run send
                        // them.
                        final List<RefreshInfo> readyForActiveRequests = (List<RefreshInfo>) mPendingRequests.remove(oldRefreshContext);
                        mPendingRequests.put(newRefreshContext, readyForActiveRequests);
                    }
                    // remove from context-channel map
                    mRefreshContextToChannelMap.remove(oldRefreshContext);
                } else {
                    // channel object is not in cache
                    Log.e(TAG, "Could not find the refreshed channel object in cache");
                    // invoke callbacks indicating failure for all relevant items

                    for (final RefreshInfo recordToFail : refreshInfo) {
                        // Each record fails with its channel item ref, because the redirect map is
                        // not read on this path.
                        recordToFail.mCallback.onFailure(MediaBrowseResultCode.CODE_FAILED, recordToFail.mItemRef);
                    }
                    // remove refresh context from map
                    mActiveRequests.remove(oldRefreshContext);
                }
            }
            // Disk writes happen once per response and only when at least one channel actually
            // changed.
            if(!channelsToCache.isEmpty()) {
                updateChannelsInDiskCache(channelsToCache);
            }
        }

        @Override
        public void onFailure(final MediaBrowseResultCode resultCode, final MbRefreshRequests request, final String failedResponse) {
            // Fails every record of every context in the failed batch and drops those contexts
            // from the active and context-to-channel maps.
            Log.e(TAG, "Refresh request failed : " + resultCode);
            // remove this context and all corresponding items

            for (final RefreshRequest refreshRequest : request.getRefreshRequests()) {
                final String contextToFail = refreshRequest.getRefreshContext();

                // A context absent from the active map has no records to fail and is skipped.
                if(!mActiveRequests.containsKey(contextToFail)) {
                    Log.e(TAG, "Could not find request context in active requests");
                    Log.d(TAG, "refresh context : " +  contextToFail);
                    continue;
                }

                for (final RefreshInfo failInfo: (List<RefreshInfo>) mActiveRequests.get(contextToFail)) {
                    final Map<String,String> mappe = (Map<String,String>) mRedirectedRefreshRefs.get(failInfo.mItemRef);
                    // The requested ref is read from the redirect map by the record's channel; it
                    // is null if onSuccess already removed it.
                    final String originalRef = mappe != null ? mappe.get(failInfo.mChannelRef) : null;
                    Log.d(TAG, "Original requested ref : " + originalRef + ", item : " + failInfo.getItemRef() + ", channel :" + failInfo.getChannelRef());

                    // original ref is null if it was already consumed in onSuccess
                    if (originalRef != null) {
                        // remove from redirection map
                        ((Map<String,String>) mRedirectedRefreshRefs.get(failInfo.mItemRef)).remove(failInfo.mChannelRef);
                        // Callers receive the ref they asked for, and its redirect entry is
                        // removed first so it is never failed twice.
                        failInfo.mCallback.onFailure(resultCode, originalRef);
                    }

                    // remove mapping for this context
                    mRefreshContextToChannelMap.remove(contextToFail);
                }
                // remove context
                mActiveRequests.remove(contextToFail);
            }
        }
    };

    /**
     * All maps start empty and the timer flag starts false; diskCache may be null, in which case
     * disk updates are skipped.
     */
    public RefreshRequestController(final MBRequestContextManager requestContextManager, final Handler handler,
                                    final NetworkAwareExecutorController executor, final RemoteSettings remoteSettings,
                                    final SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                    final MediaBrowseCache mediaBrowseCache, final MediaBrowseCache diskCache) {
        super(requestContextManager, handler);
        mPendingRequests = new ConcurrentHashMap<>();
        mActiveRequests = new ConcurrentHashMap<>();
        mRefreshContextToChannelMap = new ConcurrentHashMap<>();
        mExecutor = executor;
        mRemoteSettings = remoteSettings;
        mSimpleMediaBrowseTaskFactory = simpleMediaBrowseTaskFactory;
        mMediaBrowseCache = mediaBrowseCache;
        mDiskCache = diskCache;
    }

    /**
     * Runs on the handler timer; it sends every pending context that is not already in flight and
     * reposts itself while any records stay pending.
     */
    private void executeRefreshRequest() {

        if (!isReadyForRequests()) {
            // Without a request context nothing is sent; the retry runs once the context is set,
            // and a failed wait clears the timer flag so a later enqueue can start a new timer.
            waitForRequestContext(new IPendingRequest() {
                @Override
                public void process() {
                    if (isReadyForRequests()) {
                        executeRefreshRequest();
                    } else {
                        Log.wtf(TAG, "Request context was set to null");
                        // The flag is cleared so the next enqueueRefreshRequest can post a fresh
                        // timer instead of leaving pending records stuck.
                        mIsTimerStarted = false;
                    }
                }

                @Override
                public void error() {
                    Log.e(TAG, "Awaiting request context failed");
                    mIsTimerStarted = false;
                }
            });
            return;
        }

        final List<RefreshRequest> refreshRequests = new ArrayList<>();
        final List<String> keysInvolvedInThisRequest = new ArrayList<>();
        // Contexts already in the active map are left in the pending map and picked up on a later
        // run after their response re-keys them.
        for (final Object currentContextObj : mPendingRequests.keySet()) {
            final String currentContext = (String) currentContextObj;
            if (!mActiveRequests.containsKey(currentContext)) {
                // create new request for every refresh context, only if a request for that context hasn't
                // already been made
                final List<String> refsInThisRequest = new ArrayList<>();
                // The same list object moves to the active map, so its order is the order of refs
                // in the request, which the response handler relies on.
                List<RefreshInfo> pendingRecords = (List<RefreshInfo>) mPendingRequests.get(currentContext);

                for (final RefreshInfo pendingRecord : pendingRecords) {
                    refsInThisRequest.add(pendingRecord.mItemRef);
                    Log.d(TAG, "Adding request item : " + pendingRecord.mItemRef);
                    // refreshContextToChannelMap will only have the first channel for each context
                    if (!mRefreshContextToChannelMap.containsKey(currentContext)) {
                        // if this refresh context hasn't been added yet
                        mRefreshContextToChannelMap.put(currentContext, pendingRecord.mChannelRef);
                    }
                }

                // One RefreshRequest per context, holding that context's channel item refs in
                // record order.
                final RefreshRequest request = new RefreshRequest(refsInThisRequest, currentContext);
                refreshRequests.add(request);
                Log.d(TAG, "Adding request, items : " + refsInThisRequest.size() + ", context : " + currentContext);
                keysInvolvedInThisRequest.add(currentContext);

                // curr context moved to active, add pending requests to active requests
                mActiveRequests.put(currentContext, pendingRecords);
            }
        }

        // Only the contexts just sent leave the pending map; contexts still waiting on an
        // in-flight request stay.
        for (final String inThisRequest : keysInvolvedInThisRequest) {
            mPendingRequests.remove(inThisRequest);
        }

        // All contexts of this run go out in a single MbRefreshRequests task, with the shared
        // response handler for the result.
        if (!refreshRequests.isEmpty()) {
            // there are one or more requests to be sent
            final MbRefreshRequests mbRefreshRequests = new MbRefreshRequests(refreshRequests);
            final SimpleMediaBrowseTask refreshRequestSimpleMediaBrowseTask =
                    mSimpleMediaBrowseTaskFactory.newRefreshRequestTask(mbRefreshRequests,
                            mRefreshRequestResponseHandler);
            mExecutor.executeTask(refreshRequestSimpleMediaBrowseTask);
        }

        // Records still pending here belong to contexts with a request in flight, so the timer is
        // reposted with the remote delay until they are sent.
        if (!mPendingRequests.isEmpty()) {
            // there are pending requests, schedule timer
            Log.i(TAG, "There are pending requests, posting runnable");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executeRefreshRequest();
                }
            }, mRemoteSettings.getREFRESH_REQUEST_DELAY_MILLIS().getValue());
        } else {
            Log.i(TAG, "No pending requests");
            // With nothing pending, the next enqueue must start the timer again.
            mIsTimerStarted = false;
        }
    }

    /**
     * Runs on an AsyncTask background thread and overwrites only channels that the disk cache
     * already holds; channels not on disk are not added.
     */
    private void updateChannelsInDiskCache(final List channels) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                int channelsUpdated = 0;
                // A null disk cache means no work, and the log reports zero channels updated.
                if(mDiskCache != null) {
                    for (final Iterator iteratorChannels = channels.iterator(); iteratorChannels.hasNext(); ) {
                        String itemToUpdate;
                        final ChannelableObject channel =  (ChannelableObject) iteratorChannels.next();
                        itemToUpdate = channel.getRef();
                        final CacheableObject cachedItem = mDiskCache.get(itemToUpdate, false);
                        if (cachedItem != null) {
                            // if it's in disk cache, update it
                            channelsUpdated++;
                            mDiskCache.put(channel);
                        }
                    }
                }
                Log.i(TAG, "Disk cache channels updated : " + channelsUpdated);
                return null;
            }
        }.execute();
    }

    /**
     * Each check that fails (channel not cached, null refresh context, item not in channel, index
     * beyond the channel's refs) calls onFailure with CODE_FAILED and the requested ref, and
     * queues nothing.
     */
    public void enqueueRefreshRequest(String itemRef, String channelRef, BaseRefreshCallback callback) {
        Log.d(TAG, "enqueueRefreshRequest, item : " + itemRef + ", channel : " + channelRef);
        // fetch channel item
        String refreshContext;

        // The refresh context is read from the channel at enqueue time, so records group by
        // whatever context the channel holds now.
        final CacheableObject channelObject = mMediaBrowseCache.get(channelRef, true);
        if (channelObject != null) {
            // channel refresh context
            refreshContext = ((ChannelableObject) channelObject).getRefreshContext();
        } else {
            // cache doesn't have the channel
            Log.e(TAG, "Could not find channel object in cache");
            callback.onFailure(MediaBrowseResultCode.CODE_FAILED, itemRef);
            return;
        }

        if (refreshContext == null) {
            Log.e(TAG, "Refresh context is null for this channel");
            callback.onFailure(MediaBrowseResultCode.CODE_FAILED, itemRef);
            return;
        }

        // A negative index means the item is not in the cached channel; an index past the end of
        // getRefs() is rejected as well.
        int indexOfItem = mMediaBrowseCache.getIndexOfItemInChannel(itemRef, channelRef);
        String channelItemRef;

        if(indexOfItem < 0) {
            // itemRef not in channel cache
            Log.e(TAG, "Could not find item in channel");
            callback.onFailure(MediaBrowseResultCode.CODE_FAILED, itemRef);
            return;
        } else if(indexOfItem >= ((ChannelableObject) channelObject).getRefs().size()) {
            Log.e(TAG, "Index out of range of refs in channel");
            callback.onFailure(MediaBrowseResultCode.CODE_FAILED, itemRef);
            return;
        }
        // The ref sent is the one stored at that slot in the channel, which may differ from the
        // requested ref; e.g. requested x at index 3 where refs[3] is y sends y and maps y to
        // channel to x.
        channelItemRef = (String) ((ChannelableObject) channelObject).getRefs().get(indexOfItem);
        // Duplicate checks below use RefreshInfo value equality, so the same item, channel and
        // callback is ignored, while a different callback for the same item is queued again.
        final RefreshInfo refreshInfo = new RefreshInfo(channelItemRef, channelRef, callback);

        if(mActiveRequests.containsKey(refreshContext)) {
            if(((List<RefreshInfo>) mActiveRequests.get(refreshContext)).contains(refreshInfo)) {
                Log.i(TAG, "This callback has already been added to active. Ignoring.");
                return;
            }
        }

        if(mPendingRequests.containsKey(refreshContext)) {
            if(((List<RefreshInfo>) mPendingRequests.get(refreshContext)).contains(refreshInfo)) {
                Log.i(TAG, "This callback has already been added to pending. Ignoring.");
                return;
            }
        }

        // mark item expired in channel
        mMediaBrowseCache.setIsExpired(itemRef, channelRef, true);

        // add refresh info to pending requests & request refresh
        if(mPendingRequests.get(refreshContext) == null) {
            mPendingRequests.put(refreshContext, new ArrayList<RefreshInfo>());
        }

        ((List<RefreshInfo>) mPendingRequests.get(refreshContext)).add(refreshInfo);
        // Redirect map is channel item ref to channel ref to requested ref; a second request for
        // the same channel item in the same channel replaces the stored requested ref.
        Map<String,String> redirectMap = (Map<String,String>)mRedirectedRefreshRefs.get(channelItemRef);

        if(redirectMap == null) {
            // create map from channel ref to originally requested item ref
            redirectMap = new HashMap<>();
            mRedirectedRefreshRefs.put(channelItemRef, redirectMap);
        }
        redirectMap.put(channelRef, itemRef);

        // Only the first enqueue after the flag clears posts the timer; later ones join the same
        // batch window.
        if(!mIsTimerStarted) {
            // post a runnable to dispatch all pending requests after specified delay
            Log.i(TAG, "Timer not started, posting runnable");
            mIsTimerStarted = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executeRefreshRequest();
                }
            }, mRemoteSettings.getREFRESH_REQUEST_DELAY_MILLIS().getValue());
        }
    }

    /**
     * Immutable record of one refresh waiter: the channel item ref that is sent, its channel and
     * the callback to notify.
     */
    private class RefreshInfo
    {
        private final String mItemRef;
        private final String mChannelRef;
        private final BaseRefreshCallback mCallback;

        public RefreshInfo(String itemRef, String channelRef, BaseRefreshCallback callback) {
            this.mItemRef = itemRef;
            this.mChannelRef = channelRef;
            this.mCallback = callback;
        }

        public BaseRefreshCallback getCallback() {
            return mCallback;
        }

        public String getChannelRef() {
            return mChannelRef;
        }

        public String getItemRef() {
            return mItemRef;
        }

        /**
         * Combines the three fields with multiplier 59 and 43 for null; with all fields null the
         * result is ((1*59+43)*59+43)*59+43 = 357642, and it is consistent with equals.
         */
        @Override
        public int hashCode() {
            final Object $itemRef = this.getItemRef();
            final Object $channelRef = this.getChannelRef();
            final Object $callback = this.getCallback();
            int $result = 1;
            $result = $result * 59 + ($itemRef == null ? 43 : $itemRef.hashCode());
            $result = $result * 59 + ($channelRef == null ? 43 : $channelRef.hashCode());
            $result = $result * 59 + ($callback == null ? 43 : $callback.hashCode());
            return $result;
        }

        /**
         * Two records are equal when item ref, channel ref and callback are all equal, which is
         * what the duplicate checks in enqueueRefreshRequest rely on.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof RefreshInfo)) return false;
            final RefreshInfo other = (RefreshInfo) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$itemRef = this.getItemRef();
            final Object other$itemRef = other.getItemRef();
            if (this$itemRef == null ? other$itemRef != null : !this$itemRef.equals(other$itemRef)) return false;
            final Object this$channelRef = this.getChannelRef();
            final Object other$channelRef = other.getChannelRef();
            if (this$channelRef == null ? other$channelRef != null : !this$channelRef.equals(other$channelRef))
                return false;
            final Object this$callback = this.getCallback();
            final Object other$callback = other.getCallback();
            if (this$callback == null ? other$callback != null : !this$callback.equals(other$callback)) return false;
            return true;
        }

        /**
         * Lets equals require that both sides accept each other, keeping the comparison symmetric
         * if a subclass narrows equality.
         */
        protected boolean canEqual(Object other) {
            return other instanceof RefreshInfo;
        }
    }

    /**
     * Binds the generic response handler to a batch of refresh requests and a list of refreshed
     * channel objects.
     */
    public interface RefreshRequestResponseHandler
            extends SimpleMediaBrowseResponseHandler<MbRefreshRequests, List<RefreshedChannelableObject>>
    {

    }
}
