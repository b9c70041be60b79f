package com.amazon.kso.blackbird.refresh;

import com.amazon.kso.blackbird.cache.AdCacheContext;
import com.amazon.kso.blackbird.http.AdRefreshTask;
import com.amazon.kso.blackbird.service.AdRequestData;
import com.amazon.kso.blackbird.service.AdRole;
import com.amazon.kso.blackbird.service.BlackbirdAd;
import com.amazon.kso.blackbird.util.RefreshUtils;

import java.util.List;

/**
 * This strategy for reactive refresh requests replacements for used and expired ads together with
 * a backup and a main ad for the placement of the used ad, so that a single network call can be
 * made for new ads.
 */
public class ReactiveRefreshStrategy implements AdRefreshTask.IAdRefreshStrategy {

    private final AdCacheContext mCacheContext;
    private final BlackbirdAd mUsedAd;

    public ReactiveRefreshStrategy(final AdCacheContext cacheContext, final BlackbirdAd ad)
    {
        mCacheContext = cacheContext;
        mUsedAd = ad;
    }


    /**
     * Always yields at least two requests, a backup and then a main ad for the used ad's
     * placement, even when no cached ad is used or expired.
     */
    @Override
    public List<AdRequestData.AdRequest> populateRequestData()
    {
        // An offset of 0 selects only ads already used or expired, with no look-ahead window.
        final List<BlackbirdAd> ads = mCacheContext.getUsedAndExpiredAds(0L);
        // Requests are appended to this list below, so convertAdsToRequestData must return a
        // mutable list.
        final List<AdRequestData.AdRequest> adRequestList = RefreshUtils.convertAdsToRequestData(ads);
        // First add our backup ad ad request data to the list.
        adRequestList.add(new AdRequestData.AdRequest(AdRole.BACKUP.toString(), mUsedAd
                .getPlacementName()));

        // Now add the same data again for a main ad request.
        adRequestList.add(new AdRequestData.AdRequest(AdRole.MAIN.toString(), mUsedAd
                .getPlacementName()));
        return adRequestList;
    }
}
