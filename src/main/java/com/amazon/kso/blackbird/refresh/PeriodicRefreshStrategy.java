package com.amazon.kso.blackbird.refresh;

import android.util.Log;

import com.amazon.kso.blackbird.cache.AdCacheContext;
import com.amazon.kso.blackbird.http.AdRefreshTask;
import com.amazon.kso.blackbird.service.AdRequestData;
import com.amazon.kso.blackbird.service.BlackbirdAd;
import com.amazon.kso.blackbird.util.RefreshUtils;

import java.util.List;

/**
 * This strategy should be used on periodic refresh intents. It requests replacements for ads
 * that are used or expire within the periodic refresh window; if there are none, no request
 * data is returned.
 */
public class PeriodicRefreshStrategy implements AdRefreshTask.IAdRefreshStrategy {

    private static final String TAG = PeriodicRefreshStrategy.class.getSimpleName();

    private final AdCacheContext mCacheContext;

    public PeriodicRefreshStrategy(final AdCacheContext cacheContext)
    {
        mCacheContext = cacheContext;
    }


    /**
     * Returns null rather than an empty list when nothing is due. This keeps it distinct from the
     * empty list that AllAdsRefreshStrategy returns.
     */
    @Override
    public List<AdRequestData.AdRequest> populateRequestData()
    {
        // The window offset also selects ads that expire shortly after now, so they are replaced
        // in this pass instead of after they lapse.
        final List<BlackbirdAd> ads = mCacheContext.getUsedAndExpiredAds(RefreshUtils
                .PERIODIC_REFRESH_WINDOW_OFFSET_MS);
        final List<AdRequestData.AdRequest> requests;
        if (ads.isEmpty()) {
            Log.i(TAG, "No expired ads to refresh");
            requests = null;
        } else {
            requests = RefreshUtils.convertAdsToRequestData(ads);
        }
        return requests;
    }
}
