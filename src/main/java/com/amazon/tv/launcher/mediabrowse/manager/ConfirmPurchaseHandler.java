/*
 * Wraps another IUserVideoActionHandler and holds back its purchase notification until freshly
 * fetched viewing options show the purchase as owned. Apart from onUserPurchasedItem, calls go
 * straight to the base handler when one is set. A purchase records its details and builds a map
 * from viewing-options refs to items. Each refresh round invalidates and re-requests the refs
 * still in that map, and removes each ref whose result holds an owned matching option. When a
 * round finishes, the handler either reports the purchase or schedules another round on an Android
 * Handler after a remotely configured delay. Past the retry limit, it reports with whatever
 * matched, or raises a PurchaseError if nothing did.
 */
package com.amazon.tv.launcher.mediabrowse.manager;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Quality;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.launcher.ui.error.PurchaseError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmPurchaseHandler implements IUserVideoActionHandler {
    private static final String TAG = ConfirmPurchaseHandler.class.getSimpleName();
    private final IUserVideoActionHandler mBaseHandler;
    private VideoItem mPurchasedItem;
    /**
     * Set only when a result for the purchased item's own ref yields an owned option; this, not
     * the option passed at purchase time, is what the base handler later receives.
     */
    private ViewingOption mPurchasedItemUpdatedViewingOptions;
    private Quality mPurchasedItemQuality;
    private String mPurchasedItemProvider;
    private String mPurchasedItemProviderId;
    private String mPurchasedItemPrice;
    private String mRefMarker;
    private VideoLibraryManager mVideoLibraryManager;
    private Handler mAndroidHandler;
    /**
     * Holds the refs still waiting for confirmation, keyed by viewing-options ref; an empty map
     * ends the refresh with success.
     */
    Map<String,VideoItem> mViewingOptionsToUpdate;
    /**
     * Counts request rounds for the current purchase; it is reset when a refresh starts and
     * incremented at the start of each round.
     */
    private int mViewingOptionRefreshCount;
    private long mStartViewingOptionRefreshTime;
    private ServiceController mServiceController;
    private ActivityBase mContext;
    /**
     * Counts confirmed refs; at the retry limit, a value above zero means report the partial
     * result instead of an error.
     */
    private int mNumViewingOptionsUpdated;

    public ConfirmPurchaseHandler(final VideoLibraryManager videoLibraryManager,
            final ServiceController serviceController, ActivityBase activityContext, IUserVideoActionHandler baseHandler) {
        mVideoLibraryManager = videoLibraryManager;
        mServiceController = serviceController;
        mContext = activityContext;
        mBaseHandler =  baseHandler;
        // A Handler built this way binds to the constructing thread's Looper, so delayed retries
        // run on that thread, and construction needs a thread with a Looper.
        mAndroidHandler = new Handler();
        mNumViewingOptionsUpdated = 0;
    }

    /**
     * With no base handler, the play is allowed by returning true.
     */
    @Override
    public boolean onItemPlayed(Item item, ViewingOption viewingOption) {
        // Base handler may have a play handler
        return mBaseHandler != null ? mBaseHandler.onItemPlayed(item, viewingOption) : true;
    }

    @Override
    public void onPlaybackReturn(Item item, ViewingOption viewingOption) {
        if(mBaseHandler != null) {
            mBaseHandler.onPlaybackReturn(item, viewingOption);
        }
    }

    /**
     * The base handler is not told here; it hears of the purchase only from
     * onDoneRefreshingViewingOptions, after the refresh confirms ownership or gives up.
     */
    @Override
    public void onUserPurchasedItem(final VideoItem item, final ViewingOption viewingOption,
            String price, String refMarker) {
        Log.i(TAG, "Purchase success " + item.toString() + " " + viewingOption.toString());
        mViewingOptionsToUpdate = new HashMap<String, VideoItem>();
        mRefMarker =  refMarker;
        // Add purchased item
        mViewingOptionsToUpdate.put(item.getViewingOptionsRef(), item);
        mPurchasedItem = item;
        // Add in other items
        List<VideoItem> updateItems = additionalItemsToUpdateOnPurchase(item, viewingOption);
        if (updateItems != null) {
            for (VideoItem updateItem : updateItems) {
                mViewingOptionsToUpdate.put(updateItem.getViewingOptionsRef(), updateItem);
            }
        }
        // These values drive matching in getViewingOption: provider and provider id for the
        // purchased ref, and provider and quality for the other refs.
        mPurchasedItemProvider = viewingOption.getProvider();
        mPurchasedItemProviderId = viewingOption.getProviderId();
        mPurchasedItemQuality = viewingOption.getQuality();
        mPurchasedItemPrice = viewingOption.getPrice();
        startViewingOptionsRefresh();
    }

    @Override
    public void onUserCancel(VideoItem item) {
        if(mBaseHandler != null) mBaseHandler.onUserCancel(item);
    }

    @Override
    public void onPurchaseError(VideoItem item, ViewingOption viewingOption, PurchaseError error) {
        if(mBaseHandler != null) mBaseHandler.onPurchaseError(item, viewingOption, error);
    }

    @Override
    public DialogInterface.OnClickListener getErrorDialogClickListener () {
        // With no base handler this returns null.
        return mBaseHandler != null ? mBaseHandler.getErrorDialogClickListener() : null;
    }

    /**
     * subclass may override to provide additional items to update
     * after purchase
     */
    @Override
    public List<VideoItem> additionalItemsToUpdateOnPurchase(VideoItem item, ViewingOption viewingOption) {
        // Without a base handler, only the purchased item's own ref is refreshed.
        return mBaseHandler != null ? mBaseHandler.additionalItemsToUpdateOnPurchase(item, viewingOption) : null;
    }

    @Override
    public void onUpdatedViewingOption(VideoItem item, ViewingOptions viewingOptions) {
        if(mBaseHandler != null) mBaseHandler.onUpdatedViewingOption(item, viewingOptions);
    }

    private void startViewingOptionsRefresh() {
        // The counter and start time are reset before the first round, so the logged delays
        // measure from the start of this purchase's refresh.
        mViewingOptionRefreshCount = 0;
        mStartViewingOptionRefreshTime = SystemClock.uptimeMillis();
        refreshViewingOptions();
    }

    private void refreshViewingOptions() {
        long timeDelta = SystemClock.uptimeMillis() - mStartViewingOptionRefreshTime;
        mViewingOptionRefreshCount++;
        Log.i(TAG, "After " + timeDelta + "ms reloading viewing options try " + mViewingOptionRefreshCount);
        List<String> refsToRequest = new ArrayList<String>();
        // Confirmed refs have already been removed, so later rounds request only the refs still
        // pending.
        for (String voRef : mViewingOptionsToUpdate.keySet()) {
            mVideoLibraryManager.invalidateItemViewingOptions(voRef);
            refsToRequest.add(voRef);
        }
        mServiceController.requestCacheableObjects(refsToRequest, new RedirectAwareCallback<ViewingOptions>(mServiceController) {
            @Override
            protected void onReceiveSuccessResult(String originalRef, ViewingOptions resultObject) {
                ViewingOption updateOption = getViewingOption(originalRef, resultObject);
                // A result with no owned match leaves its ref in the map, so that ref is requested
                // again next round.
                if (updateOption != null) {
                    VideoItem item = mViewingOptionsToUpdate.get(originalRef);
                    // The item is null when the ref has already been confirmed, so a repeated
                    // result is not counted twice.
                    if (item != null) {
                        Log.i(TAG, "Viewing options updated for " + item  + " try " + mViewingOptionRefreshCount);
                        mViewingOptionsToUpdate.remove(originalRef);
                        mNumViewingOptionsUpdated++;
                        if (mBaseHandler != null) {
                            mBaseHandler.onUpdatedViewingOption(item, resultObject);
                        }
                        // The identity check ensures that only the purchased item's own entry
                        // supplies the option forwarded to the base handler.
                        if (item == mPurchasedItem) {
                            mPurchasedItemUpdatedViewingOptions = updateOption;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                long timeDelta = SystemClock.uptimeMillis() - mStartViewingOptionRefreshTime;
                Log.i(TAG, "received viewing options after " + timeDelta + "ms try "
                        + mViewingOptionRefreshCount + " " + mViewingOptionsToUpdate.size() + " left");
                // If all viewing options have been updated we are good
                if (mViewingOptionsToUpdate.size() == 0) {
                    onDoneRefreshingViewingOptions();
                }
                // Otherwise retry later, or give up once the retry limit is exceeded
                else {
                    delayAndTryAgain();
                }
            }
        });
    }

    private void delayAndTryAgain() {
        // The count is incremented before this check, so with a limit of 3, rounds 1 to 3 each
        // schedule a retry; a failing round 4 gives 4 > 3 and stops, which means at most limit + 1
        // rounds.
        if (mViewingOptionRefreshCount > RemoteSettings.PURCHASE_CONFIRMATION_RETRY_COUNT.getValue()) {
            Log.e(TAG, String.format("After %1$d retries we are giving up on viewing options %2$d left to load",
                    mViewingOptionRefreshCount, mViewingOptionsToUpdate.size()));
            if (mNumViewingOptionsUpdated > 0) {
                // Still just go with what we have
                onDoneRefreshingViewingOptions();
            }
            else {
                //Send it to the purchase error handler
                PurchaseError error = new PurchaseError(null, mContext);
                // This goes through this class's onPurchaseError, which forwards to the base
                // handler with a null viewing option.
                onPurchaseError(mPurchasedItem, null, error);
            }
        }
        else {
            Log.i(TAG, "ViewingOption did not reflect purchase try " + mViewingOptionRefreshCount + " delaying and trying again");
            int delayReloadMs = RemoteSettings.PURCHASE_CONFIRMATION_RETRY_DELAY_MS.getValue();
            // The retry runs later on the Handler's thread and starts a new round that re-reads
            // the map.
            mAndroidHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshViewingOptions();
                }
            }, delayReloadMs);
        }
    }

    private ViewingOption getViewingOption(String originalRef, ViewingOptions viewingOptions) {
        // Both branches return the first option that matches and whose comrade reports
        // Entitlement.AVAILABLE for its option type. They return null when nothing matches, which
        // keeps the ref pending.
        if (originalRef.equals(mPurchasedItem.getViewingOptionsRef())) {
            // For the purchased item match provider and product id, must be owned
            for (ViewingOption option : viewingOptions.getViewingOptions()) {
                if (ViewingOptionsController.isViewingOptionsPseudoEquals(option, mPurchasedItemProvider, mPurchasedItemProviderId)) {
                    IComrade comrade = UserAccountManager.getInstance().getComrade(option);
                    boolean isViewingOptionOwned = comrade.getEntitled(option.getOptionType()) == Entitlement.AVAILABLE;
                    if (isViewingOptionOwned) {
                        return option;
                    }

                }
            }
        }
        else {
            // For all other items we match quality and provider
            for (ViewingOption option : viewingOptions.getViewingOptions()) {
                if (option.getProvider().equals(mPurchasedItemProvider)
                        && option.getQuality() == mPurchasedItemQuality) {
                    IComrade comrade = UserAccountManager.getInstance().getComrade(option);
                    boolean isViewingOptionOwned = comrade.getEntitled(option.getOptionType()) == Entitlement.AVAILABLE;
                    if (isViewingOptionOwned) {
                        return option;
                    }
                }
            }
        }
        return null;
    }

    private void onDoneRefreshingViewingOptions() {
        // Nothing is reported when there is no base handler. The price passed on is the one saved
        // from the purchased viewing option.
        if (mBaseHandler != null) {
            mBaseHandler.onUserPurchasedItem(mPurchasedItem, mPurchasedItemUpdatedViewingOptions, mPurchasedItemPrice, mRefMarker);
        }
    }
}
