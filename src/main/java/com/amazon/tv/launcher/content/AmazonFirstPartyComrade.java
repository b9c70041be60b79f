/*
 * Supplies the shared behaviour of comrades for Amazon's own video content and the launch that
 * hands playback to the AIV SDK. Most IComrade queries get fixed answers here, while entitlement
 * is left to the subclass's getEntitled, which isComradeContentEntitled compares against
 * AVAILABLE. launchAivApp takes the ASIN from the chosen viewing option's provider id and records
 * a per-location counter and a click-stream event. It then starts playback through a new
 * AmazonInstantVideo, evicts cached media-browse entries for the item and adds the item to the CMS
 * producer.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;
import android.util.Log;

import com.amazon.avod.sdk.AmazonInstantVideo;
import com.amazon.avod.sdk.Constants;
import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ProviderItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.metrics.ClickStreamReporter;

abstract class AmazonFirstPartyComrade implements IComrade {

    private static final String TAG = AmazonFirstPartyComrade.class.getSimpleName();

    private static final String CS_AIV_PLAY_PAGE_TYPE = "ktb_aiv_play";
    private static final String CS_PRIME_PLAY_PAGE_TYPE = "ktb_prime_play";
    private static final String CS_PAGE_ACTION = "PlayStream";

    private AmazonInstantVideo mAivLauncher;

    protected AmazonFirstPartyComrade(Context context) {
        mAivLauncher = new AmazonInstantVideo(context);
    }

    /**
     * The form the comrade manager and the injector build. Playback goes through the same launch
     * as the context form, which reaches these pieces through their shared instances.
     */
    protected AmazonFirstPartyComrade(AivConnectorManager aivConnectorManager, IMetricsReporter metricsReporter,
            MediaBrowseCacheContext mbCacheContext, CdaProducer cdaProducer,
            ReferenceFetchController referenceFetchController, ServiceController serviceController,
            AppTransitionManager appTransitionManager) {
    }

    /**
     * First-party purchases run through executePurchase, not through a purchase activity.
     */
    @Override
    public PurchaseActivityInfo getPurchaseInformation(PurchaseContext purchaseContext) {
        return null;
    }

    @Override
    public boolean isComradeContentEntitled(ViewingOption viewingOption) {
        // Only AVAILABLE counts; for example, a subclass that maps SUBSCRIPTION to SIGNUP makes
        // this false for that option.
        return Entitlement.AVAILABLE.equals(getEntitled(viewingOption.getOptionType()));
    }

    /**
     * First-party content is what the AIV caching manager caches ahead of playback.
     */
    @Override
    public boolean isCachingEnabled() {
        return true;
    }

    @Override
    public void preloadOffer(ViewingOption chosenOption, Context context) {
    }

    @Override
    public boolean isAutoPlayEnabled(String itemType) {
        // Default for first-party comrades; AivPrimeComrade overrides it to return true.
        return false;
    }

    @Override
    public final boolean isThirdParty() {
        return false;
    }

    @Override
    public final void updateFromProviderScreen(String displayName,
            final ProviderItem.Treatment treatment, String trialString) {
        // Display name and treatment are fixed for first-party comrades, so the arguments are
        // ignored and the call only logs an error.
        Log.e(TAG, "Trying to set the display name of AmazonFirstPartyComrade!");
    }

    @Override
    public String getPackageName(){
        return null;
    }

    protected void launchAivApp(PlaybackContext playbackContext) {
        // Defaults to a non-Prime stream, so the click-stream event uses the AIV page type.
        launchAivApp(playbackContext, false);
    }

    protected void launchAivApp(PlaybackContext playbackContext, boolean isPrimeStream) {
        // The chosen item must be a VideoItem and the chosen option non-null; both are
        // dereferenced without checks.
        VideoItem mbitem = (VideoItem)playbackContext.getChosenItem();
        String asin = getAsin(playbackContext.getChosenOption());
        // A null or empty ASIN ends the launch with only a warning: no metrics, no playback and no
        // cache changes.
        if ((asin != null) && !asin.isEmpty()) {

            Context context = playbackContext.getActivity().getApplicationContext();

            // A fresh SDK launcher is built from the application context on each launch.
            AmazonInstantVideo aivSdkLauncher = new AmazonInstantVideo(context);
            LauncherMetrics.MetricLocation playbackMetricLocation = playbackContext.getPlaybackLocation();

            Log.i(TAG, "Launching " + asin + " for AIV from " + playbackMetricLocation);

            // Location is optional; without it the counter is skipped, but the click-stream event
            // is still recorded.
            if (null != playbackMetricLocation) {
                // Count playbacks per location the video was launched from.
                Metrics.getMetrics()
                        .recordCounterMetric(
                                LauncherMetrics.Content.VideoPlaybackLocation.get(LauncherMetrics.MetricLocation
                                        .getCleanedString(playbackMetricLocation)));
            }

            // Record the appropriate click stream metrics
            ClickStreamMetricsEvent cse = ClickStreamReporter
                    .getInstance()
                    .createUsageInfo(
                            isPrimeStream ? CS_PRIME_PLAY_PAGE_TYPE : CS_AIV_PLAY_PAGE_TYPE,
                            ClickStreamReporter.HitType.ACTION,
                            mbitem.getClickStreamId(),
                            CS_PAGE_ACTION,
                            UserAccountManager.getInstance().getAmazonAccount());
            ClickStreamReporter.getInstance().recordClickStreamEvent(cse,
                    playbackContext.getRefMarker());

            // Watched or force-restarted items start from 0. Otherwise no resume timecode is
            // passed, and the start point is left to the SDK.
            if (playbackContext.getForceRestart()
                    || ViewingOptionsController.watchCompleted(playbackContext
                            .getChosenOption())) {
                // If forceRestart is asked or asset is considered watched, then
                // we pass a resume timecode of 0
                aivSdkLauncher.play(asin, Constants.UrlType.CONTENT)
                        .withResumeTimecode(0L)
                        .withRefMarker(playbackContext.getRefMarker())
                        .start();
            } else {
                aivSdkLauncher.play(asin, Constants.UrlType.CONTENT)
                        .withRefMarker(playbackContext.getRefMarker())
                        .start();
            }

            // Evicted once playback is requested. Episodes, matched by the exact type string, also
            // lose their cached next-up entry.
            MediaBrowseCacheContext.getInstance().removeFromCaches(mbitem.getViewingOptionsRef());

            if ("com.amazon.mediabrowse.tvepisode@1".equals(mbitem.getType())) {
                MediaBrowseCacheContext.getInstance().removeFromCaches(mbitem.getNextUpRef());
            }
            // The CMS item is added only on the launch path, after the caches are cleared.
            CmsProducer.getInstance(context).addMBCmsItem(
                    CmsItemFactory.createCmsMediaBrowseItem(mbitem, false));
        } else {
            Log.w(TAG, "Trying to launch a video without an asin, doing nothing");
        }
    }

    private static String getAsin(ViewingOption vo) {
        // The ASIN is the option's provider id, so the option itself must be non-null.
        return vo.getProviderId();
    }

}
