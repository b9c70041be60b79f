package com.amazon.tv.launcher.content;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.eventbus.MbUpdateViewingOptionsEvent;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.loader.Policy;
import com.amazon.tv.mediabrowse.loader.TreeCallback;
import com.amazon.tv.mediabrowse.loader.TreeLoader;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * This class implements a caller which allows for refreshing of a {@link VideoItem}'s
 * {@link ViewingOption}s.
 */
public class ViewingOptionUpdater {

    /**
     * {@link Callback} used to signal back that the process has completed, and
     * a {@link ViewingOption} is available.
     */
    public interface Callback {
        /**
         * Called when a new {@link ViewingOption} has been received. This will return before
         * any retry will occur.
         *
         * @param item {@link VideoItem} used to key against to update view options.
         * @param viewingOptions {@link ViewingOptions} associated with the item's ref id.
         */
        void onUpdatedViewingOption(VideoItem item, ViewingOptions viewingOptions);

        /**
         * Called when the process has completed, and a {@link ViewingOption} is available.
         *
         * @param viewingOption {@link ViewingOption} which is best to use for the {@link VideoItem}
         *                      being used to get the refresh.
         */
        void onViewingOptionUpdateComplete(ViewingOption viewingOption);

        /**
         * Called when the process could not complete due to error. Note this will only be called
         * if a {@link ViewingOption} wasn't identified.
         */
        void onViewingOptionUpdateError();
    }

    /**
     * Interchangeable provider names. If the expected provider is one of them, an entitled option
     * from any of them matches. For example, expected "aivprime" accepts an option from "fba".
     */
    private static final Set<String> AIV_PROVIDERS = ImmutableSet.of(
            "aiv",
            "aiv_live",
            "aivprime",
            "fba"
    );
    private static final String TAG = "ViewingOptionUpdater";

    private final Handler mAndroidHandler;
    private final EventBus mEventBus;
    private final String mExpectedProvider;
    private final int mRetryCount;
    /**
     * A negative delay retries at once, on the calling thread. Zero still posts through the
     * handler.
     */
    private final int mRetryDelay;
    private final ServiceController mServiceController;
    private Callback mCallback;

    private VideoItem mItem;
    private ViewingOption mEntitledViewingOption;
    private int mNumViewingOptionsUpdated;
    /**
     * Incremented at the start of each attempt, so the first attempt is 1.
     */
    private int mViewingOptionRefreshCount;
    private PlaybackManager mPlaybackManager;
    private long mStartViewingOptionRefreshTime;
    /**
     * Keyed by VO ref, holding the item to update. Entries are removed as they update, and an
     * empty map means done.
     */
    private final SimpleArrayMap mViewingOptionsToUpdate;

    public ViewingOptionUpdater(final ServiceController serviceController,
                                final String expectedProvider,
                                final Callback callback,
                                final EventBus eventBus,
                                final Handler androidHandler,
                                final int retryDelay,
                                final int retryCount,
                                final PlaybackManager playbackManager) {
        // serviceController and playbackManager are not checked.
        Preconditions.checkNotNull(callback);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(androidHandler);

        mServiceController = serviceController;
        mExpectedProvider = expectedProvider;
        mAndroidHandler = androidHandler;
        mCallback = callback;
        mEventBus = eventBus;

        mNumViewingOptionsUpdated = 0;
        mRetryDelay = retryDelay;
        mRetryCount = retryCount;
        mViewingOptionsToUpdate = new SimpleArrayMap();
        mPlaybackManager = playbackManager;
    }

    private void delayAndTryAgain() {

        // Attempts total retryCount + 1. With retryCount 2, attempts 1, 2 and 3 run, and the check
        // gives up after the third.
        if (mViewingOptionRefreshCount > mRetryCount) {
            Log.e(TAG, String.format(
                    "After %1$d retries we are giving up on viewing options %2$d left to load",
                    mViewingOptionRefreshCount,
                    mViewingOptionsToUpdate.size()));

            // Partial success counts as completion when at least one update landed and an entitled
            // option is known. Leftover refs are then abandoned.
            if (mNumViewingOptionsUpdated > 0 && mEntitledViewingOption != null) {
                onDoneRefreshingViewingOptions();
            } else {
                if (mCallback != null) {
                    mCallback.onViewingOptionUpdateError();
                }
            }

            return;
        }

        Log.i(TAG, "Not all viewingOptions updated, try " + mViewingOptionRefreshCount +
                " delaying and trying again");

        if (mRetryDelay >= 0) {
            mAndroidHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshViewingOptions();
                }
            }, mRetryDelay);
        } else {
            refreshViewingOptions();
        }
    }

    /**
     * Decides whether the given {@link ViewingOptions} object counts as updated.
     *
     * For the main {@link VideoItem} it counts only if an entitled {@link ViewingOption}
     * is found, which is then remembered. Any other object counts only if an entitled
     * {@link ViewingOption} is already known and additional viewing options are not ignored.
     *
     * @param refId The refId of the {@link ViewingOptions} object returned by the call.
     * @param result The result of the call
     * @param ignoreAdditionalViewingOptions Whether or not additional viewing options should be
     *                                       ignored.
     * @return true if the item was found and updated, false otherwise.
     */
    private boolean isUpdated(
            final String refId,
            final ViewingOptions result,
            final boolean ignoreAdditionalViewingOptions) {

        // Identity check against the main item. Once the main item's entry has been removed, its
        // later results take the second branch.
        if (mViewingOptionsToUpdate.get(refId) == mItem) {
            ViewingOption viewingOption = getEntitledViewingOption(result);
            if (viewingOption == null) {
                return false;
            }

            mEntitledViewingOption = viewingOption;
            return true;
        }

        // The flag is captured when the attempt starts. In the attempt where the main item first
        // gains an entitled option, the other refs of that same response are rejected. They update
        // on a later retry.
        return mEntitledViewingOption != null && ! ignoreAdditionalViewingOptions;
    }

    private void onDoneRefreshingViewingOptions() {
        if (mCallback != null) {
            mCallback.onViewingOptionUpdateComplete(mEntitledViewingOption);
        }
    }

    private void refreshViewingOptions() {

        // uptimeMillis excludes deep sleep, so the logged time is uptime only.
        final long timeSpentRetryingViewingOptions =
                SystemClock.uptimeMillis() - mStartViewingOptionRefreshTime;
        ++mViewingOptionRefreshCount;
        Log.i(TAG, "After " + timeSpentRetryingViewingOptions +
                "ms reloading viewing options try " + mViewingOptionRefreshCount);

        // Keys are snapshotted because updateViewingOption removes entries while the results
        // arrive.
        final List<String> refsToRequest = new ArrayList<>();
        final int itemCount = mViewingOptionsToUpdate.size();
        for (int i = 0; i < itemCount; i++) {
            refsToRequest.add((String) mViewingOptionsToUpdate.keyAt(i));
        }

        // Cached viewing options are invalidated first, so the request below reloads them from the
        // service.
        mPlaybackManager.invalidateItemViewingOptions(refsToRequest, new ICacheContext.Callback() {
            @Override
            public void onFinished() {
                final boolean ignoreAdditionalViewingOptions = mEntitledViewingOption == null;
                mServiceController.requestCacheableObjects(
                        refsToRequest,
                        new RedirectAwareCallback(mServiceController) {
                            protected void onReceiveSuccessResult(
                                    final String refId,
                                    final ViewingOptions result) {
                                if (isUpdated(refId, result, ignoreAdditionalViewingOptions)) {
                                    updateViewingOption(refId, result);
                                }
                            }

                            @Override
                            protected void onReceiveSuccessResult(
                                    final String providerId,
                                    final CacheableObject result) {
                                // Every result for these refs is assumed to be ViewingOptions. Any
                                // other type throws ClassCastException.
                                onReceiveSuccessResult(providerId, (ViewingOptions) result);
                            }

                            @Override
                            public void onFinish() {
                                final long timeSpentRetryingViewingOptions =
                                        SystemClock.uptimeMillis() -
                                                mStartViewingOptionRefreshTime;

                                Log.i(TAG, "Received viewing options after " +
                                        timeSpentRetryingViewingOptions + "ms try " +
                                        mViewingOptionRefreshCount + ", " +
                                        mViewingOptionsToUpdate.size() + " left");

                                if (mViewingOptionsToUpdate.size() == 0) {
                                    onDoneRefreshingViewingOptions();
                                } else {
                                    delayAndTryAgain();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Runs after the tree load, so the main item's entry overwrites any TvEpisode stored under the
     * same VO ref. This keeps the identity check in isUpdated valid.
     */
    private void startViewingOptionsRefresh() {

        // Start our retry counter.
        mViewingOptionRefreshCount = 0;

        // Start our retry timer.
        mStartViewingOptionRefreshTime = SystemClock.uptimeMillis();

        // Mark this VideoItem's viewing option to update.
        mViewingOptionsToUpdate.put(mItem.getVORef(), mItem);

        // Kick off viewing option refresh.
        refreshViewingOptions();
    }

    private void updateViewingOption(final String refId, final ViewingOptions viewingOptions) {

        // TvEpisode entries are read back as VideoItem.
        final VideoItem item = (VideoItem) mViewingOptionsToUpdate.remove(refId);
        ++mNumViewingOptionsUpdated;

        Log.i(TAG, "Viewing options updated");

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Viewing options updated for " +
                    Util.getItemLogString(item) +
                    " try " + mViewingOptionRefreshCount);
        }

        // The event is posted even after removeCallback.
        if (mCallback != null) {
            mCallback.onUpdatedViewingOption(item, viewingOptions);
        }

        mEventBus.post(new MbUpdateViewingOptionsEvent(item, viewingOptions));
    }

    /**
     * Helper function for getting the Entitled {@link ViewingOption} from the provided set of
     * {@link ViewingOptions}.
     *
     * @param viewingOptions {@link ViewingOptions} to search for an entitled {@link ViewingOption}.
     * @return {@link ViewingOption} which was determined to be entitled.
     */
    public ViewingOption getEntitledViewingOption(final ViewingOptions viewingOptions) {

        ViewingOption currentViewingOption;

        // The first matching option in list order wins. Returns null if none is entitled or
        // matches.
        for (final ViewingOption viewingOption : viewingOptions.getOptions()) {
            currentViewingOption = viewingOption;
            // If the content of this viewing option is entitled.
            if (Dependencies.get().getComradeManager().getComrade(currentViewingOption)
                    .isComradeContentEntitled(
                            currentViewingOption)) {
                if (currentViewingOption.getProvider().equals(mExpectedProvider) ||
                        (AIV_PROVIDERS.contains(mExpectedProvider) &&
                                AIV_PROVIDERS.contains((currentViewingOption.getProvider())))) {
                    return currentViewingOption;
                }
            }
        }
        return null;
    }

    /**
     * Helper function for calling the {@link ViewingOptionUpdater} functionality.
     * This function will force the {@link ServiceController} to reload the {@link ViewingOption}
     * rather than just using the cache.
     *
     * @param item {@link VideoItem} to update.
     */
    public void performUpdate(final VideoItem item) {
        mItem = item;

        // mItem is already replaced before this rejection.
        if ("com.amazon.mediabrowse.tvseason@1".equals(item.getType())) {
            Log.e(TAG, "We do not support viewing option refreshes on season items");
            return;
        }

        Log.i(TAG, "Performing viewing option update on the item");

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Performing viewing option update on the item" +
                    Util.getItemLogString(mItem));
        }
        // All episodes of the season are queued too, so their viewing options refresh along with
        // this one.
        if ("com.amazon.mediabrowse.tvepisode@1".equals(mItem.getType())) {

            // Load the season and all its episodes so their viewing options are refreshed too.
            final Policy policy = new Policy.Builder()
                    .episodeLoadSeason(Policy.LoadOption.Blocking, Policy.OnError.Ignore)
                    .seasonLoadEpisodes(Policy.ListPolicy.All, Policy.LoadOption.Blocking,
                            Policy.OnError.Ignore)
                    .build();
            new TreeLoader(mServiceController, mItem.getRef(), policy, new TreeCallback() {
                @Override
                public void onTreeLoaderComplete() {
                    Log.i(TAG, "Found " +
                            mViewingOptionsToUpdate.size() + " VOs to update.");

                    // The refresh starts on either completion or failure, with whatever entries
                    // were queued.
                    startViewingOptionsRefresh();
                }

                @Override
                public void onTreeLoaderFailure(final String refId, final CacheableObject item) {
                    Log.w(TAG, "Failed to get all viewing options because " +
                            "of item failure " + refId);
                    startViewingOptionsRefresh();
                }

                @Override
                public void onItemLoaded(final String refId, final CacheableObject parent, final CacheableObject item) {
                    // Only episode-typed parents are queued, keyed by their VO ref.
                    if ("com.amazon.mediabrowse.tvepisode@1".equals(parent.getType())) {
                        final TvEpisode tvEpisode = (TvEpisode) parent;
                        mViewingOptionsToUpdate.put(tvEpisode.getVORef(), tvEpisode);
                        ItemUpdateManager.getInstance().updateItem(parent.getRef());
                        // The loaded ref is refreshed separately when it differs from its parent.
                        if(!refId.equals(parent.getRef())) {
                            ItemUpdateManager.getInstance().updateItem(refId);
                        }
                    }
                }

                @Override
                public void onItemFailed(final String refId, final CacheableObject item) {
                    Log.w(TAG, "Some viewing options may not update, failed to receive " + refId);
                }
            }).load();
        } else {
            //  Otherwise just update this item.
            startViewingOptionsRefresh();
        }
    }

    /**
     * Removes any callback that is set on the {@link ViewingOptionUpdater}.
     */
    public void removeCallback() {
        // Retries continue afterwards. Results still update the map and post events, but nothing
        // is called back.
        mCallback = null;
    }
}
