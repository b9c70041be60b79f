package com.amazon.kso.blackbird.refresh;

import com.amazon.kso.blackbird.cache.AdCacheContext;
import com.amazon.kso.blackbird.service.AdRequestData;

import java.util.List;

/**
 * This Strategy is used for refreshing all local ads after clearing the caches.
 */
public class AmazonSyncRefreshStrategy extends AllAdsRefreshStrategy {

    private final AdCacheContext mCacheContext;

    public AmazonSyncRefreshStrategy(final AdCacheContext cacheContext)
    {
        mCacheContext = cacheContext;
    }


    /**
     * Every call clears the caches as a side effect before returning the same empty list as
     * AllAdsRefreshStrategy.
     */
    @Override
    public List<AdRequestData.AdRequest> populateRequestData()
    {
        mCacheContext.clearCaches();
        return super.populateRequestData();
    }
}
