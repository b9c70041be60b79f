/*
 * Adapts a static image ad to the clickable cover interface used by the launcher's lists. A click
 * parses the ad's intent URI and adds the ref tag. The intent is started if some activity resolves
 * it; otherwise a failure is recorded and ItemLoadingActivity opens. onItemSetup reports an
 * impression through AdController at most once, until updateAd asks for a reset. Each wrapper
 * caches one image file id, keyed by the params it was stored with.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.kso.blackbird.service.StaticImageAd;
import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.launcher.ads.AdController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.ItemLoadingActivity;
import com.amazon.tv.launcher.ui.list.adapter.ClickableCoverItemProvider;
import com.amazon.tv.sics.ImageManager;

import java.net.URISyntaxException;

/**
 * Cover item for a static image ad; launches the ad's click intent and reports metrics and impressions
 */
public class StaticImageAdWrapper implements ClickableCoverItemProvider<StaticImageAd> {
    private static final String TAG = StaticImageAdWrapper.class.getSimpleName();
    private StaticImageAd mAd;
    private IFileIdentifier mCachedImageFileIdentifier;
    private ImageManager.UrlParams mCachedType;
    /**
     * Stops the same ad's impression from being reported again; only updateAd with its flag set
     * clears it.
     */
    private boolean mImpressionReported;
    private final AdController mAdController;

    /**
     * Construct a clickable ad item wrapper from the ad model object
     * 
     * @param ad
     *            static ad returned from the service
     */
    public StaticImageAdWrapper(StaticImageAd ad, AdController controller) {
        mAd = ad;
        mCachedType = null;
        mCachedImageFileIdentifier = null;
        mImpressionReported = false;
        mAdController = controller;
    }

    @Override
    public void onItemClick(View view, String refTag) {
        Metrics.getMetrics().recordCounterMetric( LauncherMetrics.Ads.StaticImageAdClickAttempt );

        // parse intentUrl into a deep link intent
        final String intentUrl = mAd.getClickIntentUrl();
        Intent intent;
        try {
            // If the URI is malformed, a URISyntaxException failure is counted and the click ends
            // without launching anything.
            intent = Intent.parseUri(intentUrl, 0);
        } catch (URISyntaxException e) {
            Log.e(TAG, "Could not parse ad click URI: " + intentUrl, e);
            Metrics.getMetrics().recordCounterMetric( LauncherMetrics.Ads.StaticImageAdClickFail.get( "URISyntaxException" ) );
            return;
        }

        // Set the reftag and refmarker for the click request.
        intent.putExtra( "clickStreamReftag", refTag );
        // The same ref tag is added under two extra keys.
        intent.putExtra("refMarker", refTag);
                
        final Context context = view.getContext();
        // Launch the intent directly where it can be resolved
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // for packages that can be resolved
            // launch the package
            context.startActivity(intent);
        } else {
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Ads.StaticImageAdClickFail.get("NoActivityFound"));
            Log.e(TAG, "Attempted to launch ad, no activity found, intent=" + intent.toUri(0));
            // Fallback screen, opened so the click still leads somewhere.
            context.startActivity(new Intent(context, ItemLoadingActivity.class));
        }
    }

    @Override
    public String getTitle() {
        return mAd.getText();
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return mAd.getImageUrl();
    }

    @Override
    public StaticImageAd getId() {
        return mAd;
    }

    @Override
    public IFileIdentifier getCachedFileId(ImageManager.UrlParams type) {
        // Compares by identity: only the exact params object last given to setCachedFileId returns
        // the id, and an equal but different object gets null.
        return type == mCachedType ? mCachedImageFileIdentifier : null;
    }

    @Override
    public void setCachedFileId(ImageManager.UrlParams params, IFileIdentifier fileIdentifier) {
        // Replaces any earlier entry, so at most one cached id is kept.
        mCachedType = params;
        mCachedImageFileIdentifier = fileIdentifier;
    }

    @Override
    public void putIdInBundle(Bundle extras, String key) {
        // no-op
    }

    @Override
    public boolean equalsId(Bundle running, String key) {
        // Always false, so no running item is ever treated as this ad.
        return false;
    }

    @Override
    public boolean isStack() {
        return false;
    }

    @Override
    public boolean showMissingImage() {
        return false;
    }

    @Override
    public boolean scaleSemiTransparentImageDown() {
        return false;
    }

    /**
     * When the flag is false the old reported state carries over, so the new ad gets no impression
     * if the previous one was already reported.
     */
    public void updateAd(StaticImageAd ad, boolean readssetImpressionReported) {
        mAd = ad;
        if (readssetImpressionReported) {
            mImpressionReported = false;
        }
    }

    public void onItemSetup() {
        // The first setup reports the impression; later calls do nothing until the flag is reset.
        if (!mImpressionReported) {
            mAdController.reportImpression(mAd);
            mImpressionReported = true;
        }
    }

}
