/*
 * Holds the timing constants and the intent action used for periodic ad refresh, and turns ads
 * into request entries.
 */
package com.amazon.kso.blackbird.util;

import com.amazon.kso.blackbird.service.AdRequestData;
import com.amazon.kso.blackbird.service.BlackbirdAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RefreshUtils {

    public static final long REACTIVE_CACHE_EXPIRY_OFFSET = 0;

    private static final long MINIMUM_AD_TTL_MS = TimeUnit.MINUTES.toMillis(55);
    /**
     * 3,300,000 ms / 2 = 1,650,000 ms.
     */
    public static final long PERIODIC_REFRESH_INTERVAL_MS = MINIMUM_AD_TTL_MS / 2; // 27.5 min
    /**
     * 1,650,000 + 300,000 = 1,950,000 ms.
     */
    public static final long PERIODIC_REFRESH_WINDOW_OFFSET_MS = PERIODIC_REFRESH_INTERVAL_MS
            + TimeUnit.MINUTES.toMillis(5); // 32.5 min

    /**
     * The intent action that triggers a refresh of all ads.
     */
    public static final String PERIODIC_REFRESH_INTENT_ACTION = "com.amazon.kso.blackbird" + ".REFRESH_AD";

    /*
     * Converts blackbird ads into {@link com.amazon.kso.blackbird.service.AdRequestData.AdRequest}.
     */
    public static List<AdRequestData.AdRequest> convertAdsToRequestData(List<BlackbirdAd> adsToRequest) {

        // The output keeps the input's order and size, and an empty list yields an empty result.
        int size = adsToRequest.size();
        List<AdRequestData.AdRequest> adDataToRequest = new ArrayList<AdRequestData.AdRequest>(size);
        for (int i = 0; i < size; i++) {
            BlackbirdAd ad = adsToRequest.get(i);
            // Only the role, as a string, and the placement name are carried over.
            AdRequestData.AdRequest adRequestData = new AdRequestData.AdRequest(ad.getAdRole().toString(),
                    ad.getPlacementName());
            adDataToRequest.add(adRequestData);
        }
        return adDataToRequest;
    }
}
