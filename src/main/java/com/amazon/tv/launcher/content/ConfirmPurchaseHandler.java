/*
 * Waits after a purchase until the service's viewing options show the purchase as owned, then
 * tells the confirmation handler whether it completed or failed. processPurchase gathers the
 * viewing-options refs of the purchased item, plus any extra items the purchase context's handler
 * names, into a map that every refresh round shares. Each round invalidates those refs in the
 * PlaybackManager and requests them together from the ServiceController. A ref leaves the map once
 * its response holds an owned matching option, and an empty map completes the purchase. Otherwise
 * rounds repeat after mRetryDelay until the try count passes mRetryCount, which ends in either a
 * partial completion or onPurchaseError.
 */
package com.amazon.tv.launcher.content;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.purchase.IPurchaseConfirmationHandler;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logic for {@link IPurchaseConfirmationHandler}, handling persistent calling for the new
 * viewing options until either we get successful options with the new purchase or run out of
 * retries.
 */
public class ConfirmPurchaseHandler {

    private static final String TAG = ConfirmPurchaseHandler.class.getSimpleName();
    private final ServiceController mServiceController;

    private final PurchaseContext mPurchaseContext;
    /**
     * Bound to the Looper of the thread that runs the constructor, which must have one; delayed
     * retries run on that thread.
     */
    private Handler mAndroidHandler;
    private final IPurchaseConfirmationHandler mPurchaseHandler;

    /**
     * The owned option found for the purchased item itself; it stays null until that item's ref is
     * resolved, and at give-up time it decides whether a partial result still counts as success.
     */
    private ViewingOption mPurchasedItemUpdatedViewingOptions;
    /**
     * Number of the current try, starting at 1; it is raised at the start of each round and
     * compared against mRetryCount.
     */
    private int mViewingOptionRefreshCount;
    /** Time the viewing option refresh started, used for logging */
    private long mStartViewingOptionRefreshTime;
    /** Viewing options that we need to update on purchase of the given item */
    Map<String, VideoItem> mViewingOptionsToUpdate;
    /** Number of viewing options updated on purchase */
    private int mNumViewingOptionsUpdated;
    private final int mRetryDelay;
    /**
     * Tries allowed after the first. For example, 2 gives tries 1, 2 and 3, and the handler gives
     * up when the third fails, since 3 > 2.
     */
    private final int mRetryCount;

    public ConfirmPurchaseHandler(
            ServiceController serviceController,
            PurchaseContext purchaseContext,
            IPurchaseConfirmationHandler purchaseStatusHandler,
            int retryDelay, int retryCount) {
        mServiceController = serviceController;
        mPurchaseContext = purchaseContext;
        mAndroidHandler = new Handler();
        mPurchaseHandler = purchaseStatusHandler;
        mNumViewingOptionsUpdated = 0;
        mRetryDelay = retryDelay;
        mRetryCount = retryCount;
    }

    public void processPurchase() {
        Log.i(TAG, "Purchase success " + mPurchaseContext.getItem() + " "
                + mPurchaseContext.getChosenOption());
        /**
         * Keep this bookkeeping because multiple viewing options can be affected when a purchase is
         * made
         */
        mViewingOptionsToUpdate = new HashMap<>();
        // Keyed by viewing-options ref, so an additional item sharing a ref with an earlier entry
        // replaces it, because the later put wins.
        mViewingOptionsToUpdate.put(mPurchaseContext.getItem().getViewingOptionsRef(),
                mPurchaseContext.getItem());
        // A null list from the handler means only the purchased item is refreshed.
        List<VideoItem> updateItems = mPurchaseContext.getHandler().additionalItemsToUpdateOnPurchase(mPurchaseContext.getItem(), mPurchaseContext.getChosenOption());
        if (updateItems != null) {
            for (VideoItem updateItem: updateItems) {
                mViewingOptionsToUpdate.put(updateItem.getViewingOptionsRef(), updateItem);
            }
        }
        startViewingOptionsRefresh();
    }

    /**
     * Get new viewing options for the item that got purchased.
     */
    private void startViewingOptionsRefresh() {
        // Counting restarts from zero for each purchase processed.
        mViewingOptionRefreshCount = 0;
        mStartViewingOptionRefreshTime = SystemClock.uptimeMillis();
        refreshViewingOptions();
    }

    /** Helper to refresh viewing options */
    private void refreshViewingOptions() {
        long timeDelta = SystemClock.uptimeMillis() - mStartViewingOptionRefreshTime;
        mViewingOptionRefreshCount++;
        Log.i(TAG, "After " + timeDelta + "ms reloading viewing options try "
                + mViewingOptionRefreshCount);
        List<String> refsToRequest = new ArrayList<String>();
        // Each ref still pending is invalidated first, so the request gets fresh options rather
        // than pre-purchase cached ones; refs already resolved were removed and are not requested
        // again.
        for (String voRef: mViewingOptionsToUpdate.keySet()) {
            PlaybackManager.getInstance().invalidateItemViewingOptions(voRef);
            refsToRequest.add(voRef);
        }
        mServiceController.requestCacheableObjects(refsToRequest,
                new RedirectAwareCallback<ViewingOptions>(mServiceController) {
                    @Override
                    protected void onReceiveSuccessResult(
                            String originalRef, ViewingOptions resultObject) {
                        // Null means the response does not yet show an owned matching option, so
                        // the ref stays in the map for the next round.
                        ViewingOption updateOption = getViewingOption(originalRef, resultObject);
                        if (updateOption != null) {
                            VideoItem item = mViewingOptionsToUpdate.get(originalRef);
                            // A repeated result for a ref already removed is ignored, so it is
                            // neither counted nor reported twice.
                            if (item != null) {
                                Log.i(TAG, "Viewing options updated for " + item + " try "
                                        + mViewingOptionRefreshCount);
                                mViewingOptionsToUpdate.remove(originalRef);
                                mNumViewingOptionsUpdated++;
                                mPurchaseContext.getHandler().onUpdatedViewingOption(item, resultObject);
                                // Reference equality picks out the purchased item's own entry, as
                                // opposed to the additional items.
                                if (item == mPurchaseContext.getItem()) {
                                    mPurchasedItemUpdatedViewingOptions = updateOption;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        long timeDelta = SystemClock.uptimeMillis() - mStartViewingOptionRefreshTime;
                        Log.i(TAG, "received viewing options after " + timeDelta + "ms try "
                                + mViewingOptionRefreshCount + " " + mViewingOptionsToUpdate.size()
                                + " left");
                        // onFinish runs once the round's responses are handled; any ref left over
                        // means another try.
                        if (mViewingOptionsToUpdate.size() == 0) {
                            onDoneRefreshingViewingOptions();
                        } else {
                            delayAndTryAgain();
                        }
                    }
                });
    }

    private void delayAndTryAgain() {
        // Because the count is raised before each request, retryCount + 1 tries run in all before
        // giving up.
        if (mViewingOptionRefreshCount > mRetryCount) {
            Log.e(TAG, String.format("After %1$d retries we are giving up on viewing options "
                    + "%2$d left to load", mViewingOptionRefreshCount,
                    mViewingOptionsToUpdate.size()));
            // If the purchased item's own option was confirmed, the purchase completes even though
            // some additional items were never refreshed; otherwise the handler gets an error.
            if (mNumViewingOptionsUpdated > 0 && mPurchasedItemUpdatedViewingOptions != null) {
                onDoneRefreshingViewingOptions();
            } else {
                PurchaseError purchaseError = new PurchaseError(null,
                        mPurchaseContext.getAndroidContext());
                mPurchaseHandler.onPurchaseError(purchaseError);
            }
        } else {
            Log.i(TAG, "ViewingOption did not reflect purchase try " + mViewingOptionRefreshCount
                    + " delaying and trying again");
            // A delay of zero still posts, so the next round runs after this callback returns
            // rather than nested inside it.
            if (mRetryDelay >= 0) {
                mAndroidHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshViewingOptions();
                    }
                }, mRetryDelay);
            } else {
                // A negative delay retries immediately.
                refreshViewingOptions();
            }
        }
    }

    /** Helper to iterate over the updates and find one that matches the backing comrade */
    private ViewingOption getViewingOption(String originalRef, ViewingOptions options) {
        // The purchased item's options are matched against the chosen option's provider and
        // provider id through pseudo-equality; in the else branch, additional items match on
        // provider and quality instead.
        if (originalRef.equals(mPurchaseContext.getItem().getViewingOptionsRef())) {
            for (ViewingOption option : options.getViewingOptions()) {
                if (ViewingOptionsController.isViewingOptionsPseudoEquals(option,
                        mPurchaseContext.getChosenOption().getProvider(),
                        mPurchaseContext.getChosenOption().getProviderId())) {
                    IComrade comrade = UserAccountManager.getInstance().getComrade(option);
                    // A matching option counts only when its comrade reports AVAILABLE for its
                    // option type; the first such option is returned.
                    boolean isViewingOptionOwned =
                            comrade.getEntitled(option.getOptionType()) == Entitlement.AVAILABLE;
                    if (isViewingOptionOwned) {
                        return option;
                    }
                }
            }
        } else {
            for (ViewingOption option : options.getViewingOptions()) {
                if (option.getProvider().equals(mPurchaseContext.getChosenOption().getProvider())
                        && option.getQuality() == mPurchaseContext.getChosenOption().getQuality()) {
                    IComrade comrade = UserAccountManager.getInstance().getComrade(option);
                    boolean isViewingOptionOwned =
                            comrade.getEntitled(option.getOptionType()) == Entitlement.AVAILABLE;
                    if (isViewingOptionOwned) {
                        return option;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The successful completion case where we have fetched new viewing options and have verified
     * that they were updated with the purchase.
     */
    private void onDoneRefreshingViewingOptions() {
        // Reports the purchased item's confirmed option, taken from the field set during the
        // refresh rounds.
        mPurchaseHandler.onPurchaseComplete(mPurchasedItemUpdatedViewingOptions);
    }
}
