/*
 * Keeps a client-side view of one global smartlist and applies add and remove requests to it ahead
 * of the server. Each request first fetches the list's screen to learn its channel ref, then asks
 * SmartlistManager to change that channel; until the reply arrives the id waits in a
 * pending-addition or pending-removal set. Reads merge the last server ref list with those pending
 * sets, so contains and the cached channel show local edits before the server confirms them.
 * Listeners get an initiated event at once on each add or remove, and a complete event only on
 * success.
 */
package com.amazon.tv.launcher.ui.smartlist;

import android.util.Log;

import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class GlobalSmartlist {
    public static final boolean ADD_SMARTLISTS_TO_CMS_ON_ADD = false;

    /* add or insert at a head of a list */
    private static final int DEFAULT_ADD_LOCATION = 0;

    private static final String TAG = GlobalSmartlist.class.getSimpleName();

    /**
     * Lifecycle of one item relative to the list as seen by contains; the two transitional states
     * cover the time between a local add or remove and the server reply.
     */
    public static enum SmartlistItemState {
        NOT_LOADED,
        IS_IN_LIST,
        IS_ADDING_TO_LIST,
        IS_NOT_IN_LIST,
        IS_REMOVING_FROM_LIST;

        /**
         * An item being added already counts as in the list, while one being removed counts as
         * out, matching what the UI should show during the request.
         */
        public boolean isInList() {
            return this == IS_ADDING_TO_LIST || this == IS_IN_LIST;
        }
    }

    private final ServiceController mController;

    private final SmartlistManager.GlobalList mGlobalList;
    private final SmartlistListeners mListeners;
    private final CmsProducer mCmsProducer;
    /**
     * Insertion order matters because createRefListFromPendingAndCached puts each pending addition
     * at the head in turn, so the latest addition ends up first.
     */
    private final Set<SmartlistIdentifier> mPendingAdditions;
    private final Set<SmartlistIdentifier> mPendingRemovals;

    /**
     * mCachedChannel is the merged view (server refs plus pending edits), while mCachedRefList
     * holds the raw server refs only; a null mCachedRefList is what contains treats as not loaded.
     */
    private CachedChannel mCachedChannel;
    private Set<String> mCachedRefList;

    /**
     * Set only by updateChannel, so getList refreshes it but add and remove, which call
     * updateChannelRef directly, leave it unchanged.
     */
    private String mClickStreamId;

    /**
     * Guards contains so that repeated calls while nothing is loaded start one fetch, not one per
     * call; both callback outcomes reset it.
     */
    private boolean mUpdatingCacheChannel = false;

    GlobalSmartlist(final ServiceController controller, final CmsProducer cmsProducer,
            final SmartlistManager.GlobalList smartlist) {
        mController = controller;
        mCmsProducer = cmsProducer;
        mListeners = new SmartlistListeners();
        mPendingAdditions = Collections.synchronizedSet(new LinkedHashSet<SmartlistIdentifier>());
        mPendingRemovals = Collections.synchronizedSet(new LinkedHashSet<SmartlistIdentifier>());
        mGlobalList = smartlist;
    }

    public void addListener(final SmartlistListener listener, final boolean strongReference) {
        mListeners.addListener(listener, strongReference);
    }

    public void removeListener(final SmartlistListener listener) {
        mListeners.removeListener(listener);
    }

    /**
     * Fetches only the screen; callers must chain the channel request themselves from the screen's
     * channel ref.
     */
    private void updateChannelRef(final RedirectAwareCallback<SingleChannelScreen> callback) {
        mController.requestCacheableObject(mGlobalList.getScreenRef(), callback);
    }

    /**
     * Two-step fetch: the screen first, which also records the click stream id, then the channel
     * it points to. A failed screen fetch is passed on to the callback with the screen ref.
     */
    private void updateChannel(final RedirectAwareCallback<ChannelableObject> callback) {
        updateChannelRef(new RedirectAwareCallback<SingleChannelScreen>(mController) {
            @Override
            protected void onReceiveSuccessResult(final String originalRef,
                    final SingleChannelScreen resultObject) {
                // The click stream id is recorded before the channel request, so it updates even
                // if that second fetch later fails.
                mClickStreamId = resultObject.getClickStreamId();
                mController.requestCacheableObject(resultObject.getChannelRef(), callback);
            }

            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                    final String originalRef,
                    final String finalRef) {
                callback.onFailure(resultCode, originalRef);
            }
        });
    }

    public CachedChannel getList(final GlobalSmartlistCallback callback) {
        final RedirectAwareCallback<ChannelableObject> getCallback =
                new RedirectAwareCallback<ChannelableObject>(mController) {
                    @Override
                    protected void onReceiveSuccessResult(final String originalRef,
                            final ChannelableObject channel) {
                        // The merged channel is built from the fresh server refs and the pending
                        // sets as they stand now, so edits still in flight survive a refresh.
                        mCachedChannel = createChannelFromPendingAndCached(channel);
                        // Only server refs go here; contains checks the pending sets first, so
                        // local edits are still reported correctly.
                        updateCachedItemList(channel.getItemRefs());

                        if (callback != null) {
                            callback.onSuccess(mCachedChannel, null);
                        }
                    }

                    @Override
                    protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                            final String originalRef,
                            final String finalRef) {
                        if (callback != null) {
                            callback.onFailure(originalRef, null);
                        }
                    }
                };

        // The fetch runs asynchronously; its result reaches the caller through the callback, not
        // the return value.
        updateChannel(getCallback);

        // Returns whatever was cached at the time of the call, null before the first successful
        // fetch or after clearCache, and possibly older than the reply the fetch will deliver.
        return mCachedChannel;
    }

    private void updateCachedItemList(final List<String> itemRefs) {
        // A new set replaces the old one rather than mutating it; LinkedHashSet drops duplicate
        // refs while keeping server order.
        mCachedRefList = Collections.synchronizedSet(new LinkedHashSet<>(itemRefs));
    }

    private CachedChannel createChannelFromPendingAndCached(final ChannelableObject channel) {
        return new CachedChannel(channel.getText(), createRefListFromPendingAndCached(channel.getItemRefs()));
    }

    private List<String> createRefListFromPendingAndCached(final List<String> refList) {
        // Works on a copy so the channel's own ref list is never changed.
        final List<String> refs = new ArrayList<String>(refList.size());
        refs.addAll(refList);

        for (final SmartlistIdentifier id : mPendingAdditions) {
            // If the item was added locally before coming down from CMS.
            if (!refs.contains(id.getRef())) {
                // Example: server refs [a, b], pending additions c then d, pending removal b; c
                // goes to index 0 giving [c, a, b], d to index 0 giving [d, c, a, b], then b is
                // removed leaving [d, c, a].
                refs.add(DEFAULT_ADD_LOCATION, id.getRef());   // Assuming it was added at head.
            }
        }

        for (final SmartlistIdentifier id : mPendingRemovals) {
            // List.remove(Object) drops only the first match, so a ref the server listed twice
            // would keep one copy.
            refs.remove(id.getRef());
        }

        return refs;
    }

    public SmartlistItemState contains(final SmartlistIdentifier id) {
        final SmartlistItemState state;
        // If we don't have a cached channel, kick off an async request to update.
        if (mCachedRefList == null) {
            // A load is triggered lazily by the first membership query rather than at
            // construction.
            if (!mUpdatingCacheChannel) {
                mUpdatingCacheChannel = true;

                getList(new GlobalSmartlistCallback() {
                    @Override
                    public void onSuccess(CachedChannel channel, SmartlistIdentifier id) {
                        mUpdatingCacheChannel = false;
                    }

                    @Override
                    public void onFailure(String channelRef, SmartlistIdentifier id) {
                        mUpdatingCacheChannel = false;
                    }
                });
            }
            // NOT_LOADED is returned on every call until a fetch succeeds; on failure the next
            // call starts another fetch.
            state = SmartlistItemState.NOT_LOADED;
        }
        // Added but haven't seen from CMS yet.
        else if (mPendingAdditions.contains(id)) {
            state = SmartlistItemState.IS_ADDING_TO_LIST;
        } else if (mPendingRemovals.contains(id)) {
            // Removed but cms callback hasn't come in yet.
            state = SmartlistItemState.IS_REMOVING_FROM_LIST;
        } else if (mCachedRefList.contains(id.getRef())) {
            state = SmartlistItemState.IS_IN_LIST;
        } else {
            state = SmartlistItemState.IS_NOT_IN_LIST;
        }

        return state;
    }

    public void add(final SmartlistIdentifier id, final GlobalSmartlistCallback callback) {
        // Moving the id between the sets keeps it in at most one of them, so contains reports
        // IS_ADDING_TO_LIST immediately, before any network reply.
        mPendingAdditions.add(id);
        mPendingRemovals.remove(id);

        // Listeners hear of the add before any request is sent, at head position 0, and get no
        // matching complete event if the add fails.
        fireOnAddInitiated(DEFAULT_ADD_LOCATION, id.getRef());

        final RedirectAwareCallback<SingleChannelScreen> getScreenCallback =
                new RedirectAwareCallback<SingleChannelScreen>(mController) {
                    @Override
                    protected void onReceiveSuccessResult(final String originalRef,
                            final SingleChannelScreen resultObject) {
                        // Passed to SmartlistManager.addRefToList, which calls onSuccess with the
                        // channel returned by the server, or onFailure on a redirect, an invalid
                        // result or a failure code.
                        final SmartlistCallback onAddFinishedCallback = new SmartlistCallback() {
                            @Override
                            public void onSuccess(final ChannelableObject channel, final SmartlistIdentifier id) {
                                // Built while id is still pending, so the cached channel keeps id
                                // at the head even if the returned channel does not yet list it.
                                mCachedChannel = createChannelFromPendingAndCached(channel);
                                updateCachedItemList(channel.getItemRefs());
                                mPendingAdditions.remove(id);

                                // Built after id leaves the pending set, so this copy holds the
                                // server's refs plus only the other pending edits; it is what
                                // listeners and the caller receive.
                                final CachedChannel approxChannel = createChannelFromPendingAndCached(channel);
                                fireOnAddComplete(DEFAULT_ADD_LOCATION, id.getRef(), approxChannel);
                                if (callback != null) {
                                    callback.onSuccess(approxChannel, id);
                                }
                            }

                            @Override
                            public void onFailure(final String channelRef, final SmartlistIdentifier id) {
                                // No add complete event is fired on failure.
                                mPendingAdditions.remove(id);
                                // Removing the id first makes contains fall back to the cached
                                // server refs, so a failed add reads as IS_NOT_IN_LIST unless the
                                // server already had it.
                                if (callback != null) {
                                    callback.onFailure(channelRef, id);
                                }
                            }
                        };

                        // The screen's channel ref is the list that actually gets changed, so
                        // every add costs a screen fetch followed by the change request.
                        SmartlistManager.getInstance().addRefToList(resultObject.getChannelRef(),
                                id, onAddFinishedCallback);
                    }

                    @Override
                    protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                            final String originalRef,
                            final String finalRef) {
                        // The screen fetch failed, so no change request was sent; the id is
                        // un-pended and the caller gets the screen ref.
                        mPendingAdditions.remove(id);
                        if (callback != null) {
                            callback.onFailure(originalRef, id);
                        }
                    }
                };

        updateChannelRef(getScreenCallback);
    }

    public void fireOnRemoveInitiated(final String ref) {
        mListeners.fireOnRemoveInitiated(ref);
    }

    public void fireOnAddInitiated(final int position, final String ref) {
        mListeners.fireOnAddInitiated(position, ref);
    }

    public void fireOnRemoveComplete(final String ref) {
        mListeners.fireOnRemoveComplete(ref);
    }

    public void fireOnAddComplete(final int position, final String ref, final CachedChannel cachedChannelWithNewItem) {
        mListeners.fireOnAddComplete(position, ref, cachedChannelWithNewItem);
    }

    public void remove(final SmartlistIdentifier id, final GlobalSmartlistCallback callback) {
        // Mirror of add: the id moves to the removal set, so contains reports
        // IS_REMOVING_FROM_LIST straight away.
        mPendingRemovals.add(id);
        mPendingAdditions.remove(id);

        // Fired before any request; on failure no remove-complete event follows.
        fireOnRemoveInitiated(id.getRef());

        final RedirectAwareCallback<SingleChannelScreen> getScreenCallback =
                new RedirectAwareCallback<SingleChannelScreen>(mController) {
                    @Override
                    protected void onReceiveSuccessResult(final String originalRef,
                            final SingleChannelScreen resultObject) {
                        // This callback receives the result of removeRefFromList, which calls
                        // onSuccess with the returned channel, or onFailure on a redirect, an
                        // invalid result or a failure code.
                        final SmartlistCallback onAddFinishedCallback = new SmartlistCallback() {
                            @Override
                            public void onSuccess(final ChannelableObject channel,
                                    final SmartlistIdentifier id) {
                                // Built while id is still pending removal, so the cached channel
                                // omits id even if the returned channel still lists it.
                                mCachedChannel = createChannelFromPendingAndCached(channel);
                                updateCachedItemList(channel.getItemRefs());
                                mPendingRemovals.remove(id);

                                // Built after id leaves the pending set, so it reflects exactly
                                // what the server returned for id.
                                final CachedChannel approxChannel = createChannelFromPendingAndCached(channel);

                                fireOnRemoveComplete(id.getRef());
                                if (callback != null) {
                                    callback.onSuccess(approxChannel, id);
                                }
                            }

                            @Override
                            public void onFailure(final String channelRef, final SmartlistIdentifier id) {
                                // After this, contains answers from the last cached server refs,
                                // which still list the id if the server had it.
                                mPendingRemovals.remove(id);
                                if (callback != null) {
                                    callback.onFailure(channelRef, id);
                                }
                            }
                        };

                        // The removal targets the channel ref taken from the screen, like add.
                        SmartlistManager.getInstance().removeRefFromList(resultObject.getChannelRef(),
                                id, onAddFinishedCallback);
                    }

                    @Override
                    protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                            final String originalRef,
                            final String finalRef) {
                        // The screen fetch failed before any removal request was sent.
                        mPendingRemovals.remove(id);
                        if (callback != null) {
                            callback.onFailure(originalRef, id);
                        }
                    }
                };
        updateChannelRef(getScreenCallback);
    }

    /**
     * Only the merged channel is dropped; mCachedRefList stays, so contains keeps answering from
     * the old refs while getList returns null until the next successful fetch.
     */
    public void clearCache() {
        mCachedChannel = null;
    }

    /**
     * Null until a screen fetch made through updateChannel succeeds.
     */
    public String getClickStreamId() {
        return mClickStreamId;
    }

    /**
     * Holds listeners two ways: strongly in a set, or weakly as WeakHashMap keys, where a listener
     * no one else references is dropped and stops getting events.
     */
    private static final class SmartlistListeners {
        /**
         * One lock guards both collections, which matters for the WeakHashMap since it is not
         * synchronized itself.
         */
        private final Object mLock = new Object();
        private final Set<SmartlistListener> mStrongRefs = Collections
                .synchronizedSet(new HashSet<SmartlistListener>());
        private final WeakHashMap<SmartlistListener, Boolean> mWeakRefs = new WeakHashMap<>();

        public SmartlistListeners() {
        }

        public void addListener(final SmartlistListener listener,
                final boolean strongReference) {
            synchronized (mLock) {
                if (strongReference) {
                    // A duplicate strong add only logs a warning and keeps one entry; a listener
                    // added both strongly and weakly sits in both and gets each event twice.
                    if (!mStrongRefs.contains(listener)) {
                        mStrongRefs.add(listener);
                    } else {
                        Log.w(TAG, "Tried to add the same " +
                                "listener twice, safe but shouldn't be doing this.");
                    }
                } else {
                    // The Boolean value carries no meaning; only the weak key is used.
                    mWeakRefs.put(listener, true);
                }
            }
        }

        /**
         * Removes from both collections, so the caller need not remember how the listener was
         * added.
         */
        public void removeListener(final SmartlistListener listener) {
            synchronized (mLock) {
                mStrongRefs.remove(listener);
                mWeakRefs.remove(listener);
            }
        }

        /**
         * Strong listeners are called before weak ones, all under mLock; a callback that adds or
         * removes a listener changes a collection mid-iteration, which HashSet and WeakHashMap
         * reject with ConcurrentModificationException.
         */
        public void fireOnAddInitiated(final int position, final String ref) {
            synchronized (mLock) {
                for (SmartlistListener listener : mStrongRefs) {
                    listener.onAddInitiated(position, ref);
                }
                for (SmartlistListener listener : mWeakRefs.keySet()) {
                    listener.onAddInitiated(position, ref);
                }
            }
        }

        public void fireOnRemoveInitiated(final String ref) {
            synchronized (mLock) {
                for (SmartlistListener listener : mStrongRefs) {
                    listener.onRemoveInitiated(ref);
                }
                for (SmartlistListener listener : mWeakRefs.keySet()) {
                    listener.onRemoveInitiated(ref);
                }
            }
        }

        public void fireOnRemoveComplete(final String ref) {
            synchronized (mLock) {
                for (SmartlistListener listener : mStrongRefs) {
                    listener.onRemoveComplete(ref);
                }
                for (SmartlistListener listener : mWeakRefs.keySet()) {
                    listener.onRemoveComplete(ref);
                }
            }
        }

        /**
         * The channel passed here is the approximate one built after the id left the pending set,
         * not mCachedChannel.
         */
        public void fireOnAddComplete(final int position, final String ref, final CachedChannel cachedChannelWithNewItem) {
            synchronized (mLock) {
                for (SmartlistListener listener : mStrongRefs) {
                    listener.onAddComplete(position, ref, cachedChannelWithNewItem);
                }
                for (SmartlistListener listener : mWeakRefs.keySet()) {
                    listener.onAddComplete(position, ref, cachedChannelWithNewItem);
                }
            }
        }
    }
}
