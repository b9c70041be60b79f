// Stand-in for the device's recommendations service client (outside code): one recommendation
// returned for a row, with its id, posting package and intents.
package com.amazon.media.recommendations.consumer;

import android.app.PendingIntent;

import com.amazon.media.recommendations.Recommendation;

public class RecommendationsResult {
    private final int mUuid;
    private final PackageInfo mPkgInfo;
    private final Recommendation mRecommendation;
    private final PendingIntent mContentIntent;
    private final PendingIntent mDismissIntent;

    public RecommendationsResult(int uuid, PackageInfo pkgInfo, Recommendation recommendation,
            PendingIntent contentIntent, PendingIntent dismissIntent) {
        mUuid = uuid;
        mPkgInfo = pkgInfo;
        mRecommendation = recommendation;
        mContentIntent = contentIntent;
        mDismissIntent = dismissIntent;
    }

    public int getUuid() { return mUuid; }
    public PackageInfo getPkgInfo() { return mPkgInfo; }
    public Recommendation getRecommendation() { return mRecommendation; }
    public PendingIntent getContentIntent() { return mContentIntent; }
    public PendingIntent getDismissIntent() { return mDismissIntent; }
}
