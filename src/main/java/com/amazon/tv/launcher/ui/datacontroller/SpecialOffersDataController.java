/*
 * Fills the ads of a special-offers channel with items fetched from a data source and reports each
 * filled ad to a display controller. startManagingData first hands every ad to the display
 * unfilled. It then groups the ads that have an item ref by that ref and requests each ref once,
 * through a PopulateRowItemsCallback that owns the grouping. That callback builds a
 * FilledAdMBObject per ad, sends it to the display as a swap or an update, and deletes the ads
 * whose ref failed. The expiry and refresh methods pass through, keyed by the channel's ref, only
 * when the data source is refreshable.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;

import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.IRefreshableDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SpecialOffersDataController implements IDataController, IRefreshableDataController<String> {

    private static final String TAG = Utils.safeTag(SpecialOffersDataController.class.getSimpleName());
    private final SpecialOffersChannel mChannel;
    private final IDataSource mDataSource;
    private final IDisplayController mDisplayController;
    /**
     * Makes a second startManagingData, or a stopManagingData without a start, do nothing.
     */
    private boolean mStarted;
    /**
     * Set false before each request or refresh and true in onFinished, so stopManagingData cancels
     * only a request that is still running.
     */
    private boolean mIsFinished;
    /**
     * Stays null until startManagingData finds at least one ad with an item ref, and refreshItem
     * needs it because refreshed results arrive through it.
     */
    private PopulateRowItemsCallback mPopulateRowItemsCallback;

    /**
     * Default Constructor
     *
     * @param channel       Channel to fill items within
     * @param dataSource    DataSource to query
     * @param dataContainer Display controller to notify of item changes
     */
    SpecialOffersDataController(SpecialOffersChannel channel, IDataSource dataSource, IDisplayController dataContainer) {
        mChannel = channel;
        mDisplayController = dataContainer;
        mDataSource = dataSource;
    }

    @Override
    public Set getRefreshPolicies(String itemRef) {
        if (mDataSource instanceof IRefreshableDataSource) {
            return ((IRefreshableDataSource) mDataSource).getRefreshPolicies(itemRef, mChannel.getRef());
        }
        // The result is null, not an empty set, when the data source cannot refresh.
        return null;
    }

    @Override
    public boolean isItemExpired(String itemRef) {
        if (mDataSource instanceof IRefreshableDataSource) {
            return ((IRefreshableDataSource) mDataSource).isItemExpired(itemRef, mChannel.getRef());
        }
        // A data source that cannot refresh never reports an item as expired.
        return false;
    }

    @Override
    public void markItemAsExpired(String itemRef) {
        if (mDataSource instanceof IRefreshableDataSource) {
            ((IRefreshableDataSource) mDataSource).markItemAsExpired(itemRef, mChannel.getRef());
        }
    }

    @Override
    public void refreshItem(String itemRef) {
        if (mPopulateRowItemsCallback != null && mDataSource instanceof IRefreshableDataSource) {
            // A refresh counts as a running request again, so a stop during it cancels the
            // callback.
            mIsFinished = false;
            ((IRefreshableDataSource) mDataSource).refreshItem(itemRef, this.mChannel.getRef(), mPopulateRowItemsCallback);
        }
    }

    /**
     * Populate Ads in a Special Offers. Also handles the mapping between returned items and their ads
     */
    private final class PopulateRowItemsCallback implements IDataSource.IDataRequestCallback {

        /**
         * Maps each item ref to the set of ads that share it, in the order the channel listed the
         * ads.
         */
        private final LinkedHashMap mRefToAdMap;
        private final IDisplayController mDisplayController;
        /**
         * Keyed by ad; holds the last filled ad sent, so a first fill can be told from a
         * refresh.
         */
        private final Map filledAdMBObjectMap = new HashMap();

        private PopulateRowItemsCallback(IDisplayController displayController, LinkedHashMap refToAdMap) {
            mDisplayController = displayController;
            mRefToAdMap = refToAdMap;
        }

        @Override
        public void onSuccess(Map requestToItemsMap) {
            for (Map.Entry request : (Set<Map.Entry>) requestToItemsMap.entrySet()) {
                List items = (List) request.getValue();
                for (Advertisement ad : (Set<Advertisement>) mRefToAdMap.get(request.getKey())) {
                    // Only the first item returned for the ref is used, and every ad sharing the
                    // ref gets its own filled object built from that same item.
                    FilledAdMBObject filledAdMBObject = new FilledAdMBObject(ad, (CacheableObject) items.get(0));
                    // When the display can refresh, a repeat result for an ad is reported as an
                    // update only if it differs from the last one. A non-refreshable display gets
                    // a swap on every result.
                    if (mDisplayController instanceof IRefreshableDisplayController &&
                            filledAdMBObjectMap.containsKey(ad)) {
                        FilledAdMBObject oldFilledAdMBObject = (FilledAdMBObject) filledAdMBObjectMap.get(ad);
                        if (!oldFilledAdMBObject.equals(filledAdMBObject)) {
                            ((IRefreshableDisplayController) mDisplayController).onActiveAwareSingleItemUpdated(oldFilledAdMBObject, filledAdMBObject);
                        }
                    } else {
                        mDisplayController.onSingleItemSwapped(ad, filledAdMBObject);
                    }
                    // Stored after reporting, so the next result for this ad is compared with this
                    // one.
                    filledAdMBObjectMap.put(ad, filledAdMBObject);
                }
            }
        }

        @Override
        public void onFinished() {
            mIsFinished = true;
        }

        @Override
        public void onFailure(List failedRequests) {
            Log.w(TAG, "Failed to fetch Item specified by ItemRef for some ads, removing them");
            // Failed requests are item refs, and each one expands to every ad sharing it; one
            // failed ref shared by two ads deletes both.
            List filledAdsToDelete = new ArrayList(failedRequests.size());
            for (Object request : failedRequests) {
                filledAdsToDelete.addAll((Collection) mRefToAdMap.get(request));
            }
            mDisplayController.onItemsDeleted(filledAdsToDelete);
        }
    }

    @Override
    public void startManagingData() {
        if (!mStarted) {
            mStarted = true;
            List<Advertisement> allAds = mChannel.getAdvertisements();
            // Ads without an item ref are shown as they are and are never filled.
            mDisplayController.onItemsReplaced(allAds);

            // Example: ads A and B with ref r1 and ad C with ref r2 give {r1: {A, B}, r2: {C}}, so
            // the request carries [r1, r2].
            LinkedHashMap refToAdsMap = new LinkedHashMap(allAds.size());
            for (Advertisement ad : allAds) {
                if (ad.getItemRef() != null) {
                    Set ads = (Set) refToAdsMap.get(ad.getItemRef());
                    if (ads == null) {
                        ads = new HashSet(1);
                    }
                    ads.add(ad);
                    // Putting an existing set back under its ref leaves the map unchanged.
                    refToAdsMap.put(ad.getItemRef(), ads);
                }
            }

            // When no ad has a ref, no request is made and the callback stays null, so refreshItem
            // does nothing.
            if (!refToAdsMap.isEmpty()) {
                mPopulateRowItemsCallback = new PopulateRowItemsCallback(
                        mDisplayController,
                        refToAdsMap);

                mIsFinished = false;
                mDataSource.requestItems(new ArrayList(refToAdsMap.keySet()), mPopulateRowItemsCallback);
            }
        }
    }

    @Override
    public void stopManagingData() {
        if (mStarted) {
            mStarted = false;

            if (mPopulateRowItemsCallback != null && !mIsFinished) {
                mDataSource.cancelRequestForCallback(mPopulateRowItemsCallback);
            }
        }
    }
}
