// Stand-in for the Ceviche ads tracker: ad events go through the Ceviche client it wraps (which here
// hands them to the log).
package com.amazon.ceviche.ads;

import com.amazon.ceviche.Ceviche;

public class TrackAds {
    private static TrackAds sInstance;

    private final Ceviche mCeviche;

    private TrackAds(Ceviche ceviche) {
        mCeviche = ceviche;
    }

    public static synchronized TrackAds with(Ceviche ceviche) {
        if (sInstance == null || sInstance.mCeviche != ceviche) {
            sInstance = new TrackAds(ceviche);
        }
        return sInstance;
    }
}
