package com.amazon.kso.blackbird.cache;

import android.util.Log;

import com.amazon.kso.blackbird.account.AmazonAccountInfo;
import com.amazon.kso.blackbird.service.BlackbirdAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds ad caches and determines the order for promoting
 */
public class AdCacheContext {
    /**
     * Log tag shared by every message from this class.
     */
    private static final String TAG = AdCacheContext.class.getSimpleName();

    /**
     * Lookup priority order, fixed at construction and never empty.
     */
    private final ArrayList<IAdCache> mCaches;

    /**
     * Construct the ad cache context with a list of cache objects. The caches
     * will be checked in order for a single ad.
     * 
     * @param caches
     *            The list of caches to check
     */
    public AdCacheContext(IAdCache... caches) {
        // Validate input
        if (caches == null || caches.length < 1) {
            throw new IllegalArgumentException("Cannot construct ad cache context with empty or null caches");
        }

        // Copies the varargs array, so later changes to the caller's array cannot reorder or swap
        // caches.
        mCaches = new ArrayList<IAdCache>(Arrays.asList(caches));
    }

    /**
     * Get the first matching ad across all caches
     * 
     * @param placementName
     *            The placement name associated with the ad
     * @param accountInfo
     *            Information for the account associated with the ad
     * @return The first ad to match or null if no ad could be found for the
     *         given parameters
     */
    public BlackbirdAd getAd(String placementName, AmazonAccountInfo accountInfo) {
        // Rejected before any cache is asked, so no cache ever sees a null or empty placement.
        if (placementName == null || placementName.isEmpty()) {
            Log.w(TAG, "Asked for an ad with a null or empty placementName");
            return null;
        }

        // The first non-null result wins. A later cache is only consulted when every earlier one
        // misses.
        for (int i = 0, numCaches = mCaches.size(); i < numCaches; i++) {
            BlackbirdAd ad = mCaches.get(i).getAd(placementName, accountInfo);

            if (ad != null) {
                return ad;
            }
        }

        return null;
    }

    /**
     * Put ads in all the caches
     * 
     * @param ads
     *            The ads to add
     */
    public void putAds(List<BlackbirdAd> ads) {
        for (int i = 0, numCaches = mCaches.size(); i < numCaches; i++) {
            // Every cache gets the same list. A cache may ignore it.
            mCaches.get(i).put(ads);
        }
    }
    
    /**
     * Clear all caches
     */
    public void clearCaches() {
    	for (int i = 0, numCaches = mCaches.size(); i < numCaches; i++) {
            mCaches.get(i).clear();
        }
    }

    /**
     * Mark an ad as used in all the caches
     * 
     * @param ad
     *            The ad to mark as used
     */
    public void markUsed(BlackbirdAd ad) {
        for (int i = 0, numCaches = mCaches.size(); i < numCaches; i++) {
            mCaches.get(i).markUsed(ad);
        }
    }

    /**
     * Get ads that are used and expired.
     * 
     * @param offset
     *            Offset in milliseconds to subtract from the expiration
     *            timestamp
     */
    public List<BlackbirdAd> getUsedAndExpiredAds(long offset) {
        // Results are joined in cache order. An ad reported by two caches appears twice.
        List<BlackbirdAd> expiredAndUsedAds = new ArrayList<BlackbirdAd>();

        for (int i = 0, numCaches = mCaches.size(); i < numCaches; i++) {
            // The same offset is passed to each cache unchanged.
            expiredAndUsedAds.addAll(mCaches.get(i).getUsedAndExpiredAds(offset));
        }

        return expiredAndUsedAds;
    }

    /**
     * Clean up all the caches
     */
    public void cleanup() {
        for (int i = 0, numCaches = mCaches.size(); i < numCaches; i++) {
            mCaches.get(i).cleanup();
        }
    }
}
