package com.amazon.tv.launcher.content;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.live.NotAiringDialogFragmentDI;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.util.LiveAiringItemUtils;
import com.amazon.tv.launcher.weblab.LinearScrFeature;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.google.common.base.Supplier;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class GordonComrade implements IComrade {
    private static final String EXTRA_LIVE_DETAILS_PAGE_INGRESS = "details_page_ingress";
    private static final String EXTRA_PROGRAM_END_TIME = "program_end_time";
    private static final String EXTRA_PROGRAM_START_TIME = "program_start_time";
    private static final String HOST = "com.amazon.tv.livetv";
    public static final String LINEAR_SCR_AD = "LinearScrAd";
    private static final String LIVE_DETAILS_INGRESS_LIVE_CHANNELS = "live_channels";
    private static final String PARTNER_ID = "tif";
    private static final String SCHEME = "amzn://";
    private static final String TAG = GordonComrade.class.getSimpleName();
    /**
     * The tune target is shared by live airings, live stations, video items and direct playback.
     */
    private static final Uri TUNE_URI = Uri.parse("amzn://com.amazon.tv.livetv/tuneByLiveItem");
    private static final Uri DVR_PLAYBACK_URI = Uri.parse("amzn://com.amazon.tv.livetv/playRecorded");
    private static final Uri DETAIL_PAGE_URI = Uri.parse("amzn://com.amazon.tv.livetv/openDetailPage");
    private LinearScrFeature mLinearScrFeature;
    private AppTransitionManager mAppTransitionManager;
    private IMetricsReporter mMetricsReporter;
    private final Supplier<CdaProducer> mCdaProducerSupplier;

    public GordonComrade(LinearScrFeature linearScrFeature, IMetricsReporter metricsReporter, AppTransitionManager appTransitionManager) {
        // The supplier defers the lookup of the application's CdaProducer until get() is called,
        // not when the object is built.
        this(new Supplier<CdaProducer>() {
            public CdaProducer get() {
                return BuellerApplication.getApplication().getCdaProducerInstance();
            }
        });
        this.mLinearScrFeature = linearScrFeature;
        this.mMetricsReporter = metricsReporter;
        this.mAppTransitionManager = appTransitionManager;
    }

    /**
     * Sets only the supplier; the feature flag, metrics reporter and transition manager stay null
     * with this constructor.
     */
    public GordonComrade(Supplier<CdaProducer> cdaProducerSupplier) {
        this.mCdaProducerSupplier = cdaProducerSupplier;
    }

    private Intent createIntent(Uri scheme) {
        Intent intent = createIntentFromUri(scheme);
        // The DEFAULT category is added to every intent built from a URI here, both before
        // resolution and before launch.
        intent.addCategory("android.intent.category.DEFAULT");
        return intent;
    }

    private Intent createIntent(Uri scheme, String provider, String providerID) {
        return createIntent(scheme.buildUpon().appendQueryParameter("provider", provider).appendQueryParameter("providerId", providerID).build());
    }

    private Intent createIntentFromUri(Uri uri) {
        return new Intent("android.intent.action.VIEW", uri);
    }

    /**
     * Returns false for a null intent. It returns true when the package manager lists at least one
     * activity for the intent, queried with flags 0.
     */
    private boolean isIntentHandled(Context context, Intent intent) {
        boolean handled = false;
        if (intent == null) {
            return false;
        }
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            handled = true;
        }
        return handled;
    }

    /**
     * An intent that no activity resolves is only logged. No exception reaches the caller and
     * nothing starts.
     */
    private void launchIntent(Intent intent, Context context) {
        if (isIntentHandled(context, intent)) {
            this.mAppTransitionManager.startActivityWithLoadingTransition(context, intent);
        } else {
            Log.e(TAG, "No activity could handle intent " + intent.toString());
        }
    }

    public void destroy() {
    }

    /**
     * Every option type is reported AVAILABLE, so isComradeContentEntitled is true for any option.
     */
    public Entitlement getEntitled(ViewingOption.OptionType optionType) {
        return Entitlement.AVAILABLE;
    }

    public String getPartnerId() {
        return PARTNER_ID;
    }

    /**
     * This comrade has no purchase flow. The call is reported as an unhandled exception and null
     * is returned.
     */
    public PurchaseActivityInfo getPurchaseInformation(PurchaseContext purchaseContext) {
        UnhandledException.onException(TAG, new UnsupportedOperationException("getPurchaseInformation called when not needed for a " + GordonComrade.class.getSimpleName()));
        return null;
    }

    public boolean isAutoPlayEnabled(String seriesProduct) {
        return false;
    }

    public boolean isCachingEnabled() {
        return false;
    }

    public boolean isComradeContentEntitled(ViewingOption viewingOption) {
        return Entitlement.AVAILABLE.equals(getEntitled(viewingOption.getOptionType()));
    }

    public boolean isThirdParty() {
        return false;
    }

    /**
     * Item types are tested in order: DVR, live airing, live station, then video. A null item, an
     * unknown type, or a video item without both provider values ends at the single error log at
     * the bottom.
     */
    public void playContent(final PlaybackContext playbackContext) {
        Intent intent;
        String tag;
        String logMessage;
        Item item = playbackContext.getChosenItem();
        final Activity context = playbackContext.getActivity();
        if (item != null) {
            if (item instanceof DVRItem) {
                DVRItem dvrItem = (DVRItem) item;
                intent = createIntent(DVR_PLAYBACK_URI, dvrItem.getProvider(), dvrItem.getProviderId());
                // The DVR playback count is recorded before the launch attempt, so it counts
                // tries, even ones no activity handles.
                this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.DVRPlaybackCount);
                launchIntent(intent, context);
                return;
            } else if (item instanceof LiveAiringItem) {
                final LiveAiringItem airingItem = (LiveAiringItem) item;
                // In the branches below, 0 means airing now and leads to an immediate tune. For a
                // non-zero value with no programInfo, 1 is passed to the dialog as completed=true.
                int airTime = LiveAiringItemUtils.whenIsAiring(airingItem);
                String programInfo = airingItem.getProgramInfo();
                // The linear SCR path needs the feature enabled and a non-empty item URI.
                // Otherwise the tune or detail page logic below runs.
                if (!this.mLinearScrFeature.isEnabled() || !StringUtils.isNotEmpty(airingItem.getUri())) {
                    boolean completed;
                    // The tune intent is built for both cases here, because the dialog shown for a
                    // non-airing item without programInfo is handed that same intent.
                    if (airTime == 0 || programInfo == null) {
                        intent = createIntent(TUNE_URI, airingItem.getProvider(), airingItem.getProviderId());
                        if (airTime == 0) {
                            Log.d(TAG, "Created play intent for LiveAiringItem");
                            launchIntent(intent, context);
                            return;
                        }
                        Log.d(TAG, "Got programInfo as null for Future/NotAired LiveAiringItem");
                        FragmentManager fragmentManager = context.getFragmentManager();
                        if (airTime == 1) {
                            completed = true;
                        } else {
                            completed = false;
                        }
                        NotAiringDialogFragmentDI.newInstance(intent, completed).show(fragmentManager, "dialog");
                        return;
                    }
                    // For a non-airing item that has programInfo, the detail page is opened.
                    // programInfo fills the providerId query parameter, and the real providerId
                    // goes in as an extra.
                    intent = createIntent(DETAIL_PAGE_URI, airingItem.getProvider(), programInfo);
                    intent.putExtra(EXTRA_LIVE_DETAILS_PAGE_INGRESS, LIVE_DETAILS_INGRESS_LIVE_CHANNELS);
                    intent.putExtra(EXTRA_PROGRAM_START_TIME, airingItem.getStartTime().getTime());
                    // Duration is in seconds. For a start of 1,000,000 ms and a duration of 1800
                    // s, the end time is 1,000,000 + 1,800,000 = 2,800,000 ms.
                    intent.putExtra(EXTRA_PROGRAM_END_TIME, airingItem.getStartTime().getTime() + TimeUnit.SECONDS.toMillis((long) airingItem.getDuration()));
                    intent.putExtra("provider", airingItem.getProvider());
                    intent.putExtra("providerId", airingItem.getProviderId());
                    Log.d(TAG, "Created detail page intent for LiveAiringItem");
                    launchIntent(intent, context);
                    return;
                } else {
                    try {
                        launchIntent(Intent.parseUri(airingItem.getUri(), 0), context);
                        return;
                    } catch (URISyntaxException e) {
                        Log.e(TAG, "Error parsing intent for uri - " + airingItem.getUri(), e);
                        // A bad URI is counted under the LinearScrAd invalid-intent metric and
                        // nothing is launched.
                        this.mMetricsReporter.recordCounterMetric(LauncherMetrics.ExecutorErrors.InvalidIntent.get(LINEAR_SCR_AD));
                        return;
                    }
                }
            } else if (item instanceof LiveStationItem) {
                LiveStationItem stationItem = (LiveStationItem) item;
                intent = createIntent(TUNE_URI, stationItem.getProvider(), stationItem.getProviderId());
                Log.d(TAG, "Created play intent for LiveStationItem");
                launchIntent(intent, context);
                return;
            } else if (item instanceof VideoItem) {
                // Provider values come from the chosen viewing option, not from the item. A
                // missing option leaves both null, which leads to the error path.
                String mProvider = null;
                String mProviderId = null;
                if (playbackContext.getChosenOption() != null) {
                    mProvider = playbackContext.getChosenOption().getProvider();
                }
                if (playbackContext.getChosenOption() != null) {
                    mProviderId = playbackContext.getChosenOption().getProviderId();
                }
                // An empty string counts as missing, as null does.
                if (TextUtils.isEmpty(mProvider) || TextUtils.isEmpty(mProviderId)) {
                    tag = TAG;
                    logMessage = "Missing provider or provider id returned from service";
                } else {
                    intent = createIntent(TUNE_URI, mProvider, mProviderId);
                    Log.d(TAG, "Created play intent for VideoItem");
                    launchIntent(intent, context);
                    return;
                }
            } else {
                tag = TAG;
                logMessage = "Got unexpected item - " + item.getClass().getSimpleName();
            }
        } else {
            tag = TAG;
            logMessage = "Tried to playContent with a null item";
        }
        // This single log call serves every failure branch above, each of which has set its own
        // message.
        Log.e(tag, logMessage);
    }

    public void playContentDirect(PlaybackDirectContext ctx) {
        // The direct context's contentId is sent as the providerId query parameter on the tune
        // URI.
        launchIntent(createIntent(TUNE_URI, ctx.provider, ctx.contentId), ctx.context);
    }

    public void preloadOffer(ViewingOption viewingOption, Context context) {
        Log.w(TAG, "preloadOffer called when not needed");
    }
}
