package com.amazon.tv.launcher.ads;

import android.content.Context;

import com.amazon.kso.blackbird.service.ads.FeaturedRotatorAd;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Hands out debug ads in turn, starting over after the last one.
 */
public class DebugAdProvider {
    private final List mAds = new ArrayList();
    private int mCount;

    @Inject
    public DebugAdProvider(Context context) {
    }

    public FeaturedRotatorAd getAd() {
        // Wraps back to index 0 once every ad has been handed out. With three ads the indices run
        // 0, 1, 2, 0, 1.
        if (mCount == mAds.size()) {
            mCount = 0;
        }
        return (FeaturedRotatorAd) mAds.get(mCount++);
    }
}
