/*
 * Loads a tree of cacheable objects through ServiceController, starting from one root ref and
 * reporting each outcome to a TreeCallback. A loaded episode may request its season, and a loaded
 * season its episode refs, as Policy directs. Shared State, locked by synchronizing on it, tracks
 * refs still awaiting results and refs already finished. It is used to skip repeat requests and to
 * report known failures at once. The load completes when no awaited refs remain and ends early on
 * a failure under OnError.Fail; load may be called only once.
 */
package com.amazon.tv.mediabrowse.loader;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeLoader {
    private final String mRootRef;
    private final ServiceController mController;
    private final Policy mPolicy;
    private final TreeCallback mTreeCallback;
    private final State mState = new State();

    private static class State {
        private boolean mLoadCalled = false;
        private boolean mIsFinished = false;
        /**
         * Maps a ref to true when loaded or false when failed; both requested and redirect or
         * returned refs are recorded.
         */
        private final Map mRefsFinishedLoading = new HashMap<>();
        /**
         * Refs requested but not yet answered; when this becomes empty the load is complete.
         */
        private final Set mBlockingRefsAwaitingLoading = new HashSet<>();
    }

    /**
     * One instance per request batch, carrying that batch's parent and error rule.
     */
    private class MbCallback extends RedirectAwareCallback {
        private final CacheableObject mParent;
        private final Policy.OnError mOnError;

        public MbCallback(ServiceController controller, CacheableObject parent,
                Policy.OnError onError) {
            super(controller);
            mParent = parent;
            mOnError = onError;
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode res, String ref, String redirectRef) {
            super.onReceiveFailureResult(res, ref, redirectRef);

            synchronized (mState) {
                // After completion or a Fail, late results are dropped so no callback follows
                // onTreeLoaderComplete or onTreeLoaderFailure.
                if (mState.mIsFinished) {
                    return;
                }
                mState.mBlockingRefsAwaitingLoading.remove(ref);
                // Marking both refs failed makes a later request for either report failure without
                // a new request.
                mState.mRefsFinishedLoading.put(ref, false);
                mState.mRefsFinishedLoading.put(redirectRef, false);


                mTreeCallback.onItemFailed(ref, mParent);

                // Fail ends the whole load; Ignore carries on and may complete the load if this
                // was the last awaited ref.
                if (Policy.OnError.Fail == mOnError) {
                    mTreeCallback.onTreeLoaderFailure(ref, mParent);
                    mState.mIsFinished = true;
                } else {
                    checkIfFinished();
                }
            }
        }

        private void checkIfFinished() {
            synchronized (mState) {
                if (mState.mIsFinished) {
                    return;
                }

                // For example, a season listing three episode refs adds three entries; completion
                // fires only after all three are answered.
                if (mState.mBlockingRefsAwaitingLoading.isEmpty()) {
                    mTreeCallback.onTreeLoaderComplete();
                    mState.mIsFinished = true;
                }
            }
        }

        @Override
        protected void onReceiveSuccessResult(String ref, CacheableObject loaded) {
            synchronized (mState) {
                if (mState.mIsFinished) {
                    return;
                }

                // The requested ref and the loaded object's own ref are both cleared and recorded
                // in case they differ.
                mState.mBlockingRefsAwaitingLoading.remove(ref);
                mState.mBlockingRefsAwaitingLoading.remove(loaded.getRef());

                mState.mRefsFinishedLoading.put(ref, true);
                mState.mRefsFinishedLoading.put(loaded.getRef(), true);

                mTreeCallback.onItemLoaded(ref, loaded, mParent);

                // Children are requested while still holding the lock, so their refs join the
                // awaited set before checkIfFinished runs and completion is not reported early.
                String type = loaded.getType();
                if ("com.amazon.mediabrowse.tvepisode@1".equals(type)) {
                    loadMoreFromEpisode((TvEpisode) loaded);
                } else if ("com.amazon.mediabrowse.tvseason@1".equals(type)) {
                    loadMoreFromSeason((TvSeason) loaded);
                }

                checkIfFinished();
            }
        }
    }

    /**
     * Creates a loader for the tree below a classification root.
     * @param controller The service controller. Never null.
     * @param rootRef The classification root.  Never null.
     * @param policy The load policy. Never null.
     * @param treeCallback The callback. Never null.
     */
    public TreeLoader(ServiceController controller, String rootRef, Policy policy, TreeCallback treeCallback) {
        // Each null argument fails at once with a NullPointerException carrying the given message.
        Preconditions.checkNotNull(controller, "TreeLoader requires non-null ServiceContoller.");
        Preconditions.checkNotNull(rootRef, "TreeLoader requires non-null root ref.");
        Preconditions.checkNotNull(policy, "TreeLoader requires non-null policy.");
        Preconditions.checkNotNull(treeCallback, "TreeLoader requires non-null callback");

        mController = controller;
        mPolicy = policy;
        mRootRef = rootRef;
        mTreeCallback = treeCallback;
    }

    private void loadBlockingItem(String ref, CacheableObject parent, Policy.OnError onError) {
        loadBlockingItems(Collections.singletonList(ref), parent, onError);
    }

    /**
     * Refs that already failed are reported again at once, and under Fail the load stops before
     * anything is requested. Refs already awaited or finished are skipped. The remaining refs go
     * out as one request.
     */
    private void loadBlockingItems(List refs, CacheableObject parent, Policy.OnError onError) {
        int size = refs.size();
        Set refsLoading = new HashSet<>();
        synchronized (mState) {
            for (int i = 0; i < size; i++) {
                String ref = (String) refs.get(i);
                if (wasPreviouslyFailed(ref)) {
                    mTreeCallback.onItemFailed(ref, parent);
                    if (Policy.OnError.Fail == onError) {
                        mTreeCallback.onTreeLoaderFailure(ref, parent);
                        mState.mIsFinished = true;
                        return;
                    }
                    continue;
                }
                if (!wasPreviouslyRequested(ref)) {
                    refsLoading.add(ref);
                }
            }
            // Added before the request is sent so a fast result finds its ref in the awaited set.
            mState.mBlockingRefsAwaitingLoading.addAll(refsLoading);
        }
        // Nothing is requested when every ref was a duplicate or a known failure.
        if (!refsLoading.isEmpty()) {
            mController.requestCacheableObjects(new ArrayList<>(refsLoading), new MbCallback(
                mController, parent, onError));
        }
    }

    private void loadMoreFromEpisode(TvEpisode episode) {
        // Only Blocking triggers the season request; Dont skips it.
        if (Policy.LoadOption.Blocking == mPolicy.getEpisodeLoadSeason()) {
            loadBlockingItem(episode.getSeasonRef(), episode, mPolicy.getEpisodeSeasonError());
        }
    }

    private void loadMoreFromSeason(TvSeason season) {
        // Episodes are requested only when the list policy is All and the load option is Blocking.
        if (Policy.ListPolicy.All == mPolicy.getSeasonEpisodesListPolicy()) {
            if (Policy.LoadOption.Blocking == mPolicy.getSeasonLoadEpisodes()) {
                loadBlockingItems(season.getEpisodeRefs(), season, mPolicy.getSeasonEpisodesError());
            }
        }
    }

    /**
     * A ref counts as failed only if recorded as false; a ref never seen is not failed.
     */
    private boolean wasPreviouslyFailed(String ref) {
        synchronized (mState) {
            return mState.mRefsFinishedLoading.containsKey(ref) && !(Boolean)
                    mState.mRefsFinishedLoading.get(ref);
        }
    }

    private boolean wasPreviouslyRequested(String ref) {
        synchronized (mState) {
            return mState.mBlockingRefsAwaitingLoading.contains(ref) || mState.mRefsFinishedLoading.containsKey(ref);
        }
    }

    /**
     * Start load for a classification root defined by the values passed when constructed.
     * For operational impact of {@link Policy}, refer to its documentation.
     */
    public void load() {
        synchronized (mState) {
            if (mState.mIsFinished) {
                throw new IllegalStateException("Cannot call load after calling abandon");
            }
            // A loader drives exactly one load, so a second call throws.
            if (mState.mLoadCalled) {
                throw new IllegalStateException("Cannot call load more than once.");
            }
            mState.mLoadCalled = true;
        }
        // The root has no parent and always uses Fail, so a root failure ends the load through
        // onTreeLoaderFailure.
        loadBlockingItem(mRootRef, null, Policy.OnError.Fail);
    }
}
