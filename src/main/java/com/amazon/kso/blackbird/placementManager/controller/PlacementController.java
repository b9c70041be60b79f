/*
 * Client-facing ad controller that requests ads and reports ad events, forwarding both to the core
 * GenericPlacementController obtained in its constructor. When the core returns ads, the wrapper
 * callback registered in setCallbacks records one key per ad in three pending sets. The standard
 * impression path and the MRC and GroupM viewable paths each consume their own key, so each
 * reports at most once per key until a new response arms it again. Every reported event passes
 * through populateEvent, which records attempt metrics and stamps screen, magnifier and downstream
 * flags before delegation. Several public calls made on the main thread are moved to one shared
 * background executor when a config flag allows it; otherwise they run on the caller's thread.
 */
package com.amazon.kso.blackbird.placementManager.controller;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.MetricDef;
import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.minerva.IMinervaMetricsReporter;
import com.amazon.kso.blackbird.minerva.MinervaMetricDimensions;
import com.amazon.kso.blackbird.minerva.MinervaPlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.placementManager.presentation.launcher.core.AccessibilityUtils;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.ads.ClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.SelectionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.MiniDetailReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoErrorReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoStateReportEvent;
import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.amazon.kso.blackbird.utils.Utils;
import com.amazon.minerva.client.api.Predefined;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class PlacementController extends ClientPlacementControllerBase {

    private static final String TAG = "kso.PM.PlacementController";
    /**
     * Key written into each event's additionalInfo JSON by setReportToDownstreamKey. A value
     * already present under this key is kept.
     */
    private static final String REPORT_TO_LEGACY_DOWNSTREAM_KEY = "ReportToLegacyDownstream";

    // A single thread executor, so events are processed in order.
    private static final ExecutorService THREADPOOL = Executors.newSingleThreadExecutor();

    private final Context mContext;
    /**
     * Used by populateEvent to stamp SCREEN_ON or SCREEN_OFF from isInteractive at the moment the
     * event is reported.
     */
    private final PowerManager mPowerManager;
    /**
     * Attempt counters are recorded both in this reporter and in the Minerva reporter below.
     */
    private final IMetricsReporter mMetrics;
    private final IMinervaMetricsReporter mMinervaMetrics;

    /**
     * Keys of received ads that still await an impression report.
     */
    private final Set<String> mAdsPendingImpression;

    /**
     * Keys of received ads that still await an MRC impression report.
     */
    private final Set<String> mAdsPendingMRCImpression;

    /**
     * Keys of received ads that still await a GroupM impression report.
     */
    private final Set<String> mAdsPendingGroupMImpression;

    /**
     * The three sets are concurrent because processGetAdResponse writes to them, while reporting
     * calls that may run on the background executor remove from them.
     */
    public PlacementController(Context context, IPlacementControllerCallback callback) {
        mAdsPendingImpression = Sets.newConcurrentHashSet();
        mAdsPendingMRCImpression = Sets.newConcurrentHashSet();
        mAdsPendingGroupMImpression = Sets.newConcurrentHashSet();
        mContext = context;
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mMetrics = BlackbirdDependencies.getInstance().getMetrics();
        mMinervaMetrics = BlackbirdDependencies.getInstance().getMetricsMinerva();

        // The core must be assigned before setCallbacks runs, because setCallbacks registers both
        // callbacks through it; swapping these two lines would dereference a null field.
        mPlacementControllerCore = GenericPlacementController.getInstance(context);
        setCallbacks(callback);
    }

    /**
     * Builds the dedup key: the placement name alone, or, for a TileAd, the placement name
     * followed by the tile position. For example, placement "Row" with position 3 gives "Row3".
     * All non-tile ads of one placement therefore share a single key, so only the first of them
     * can report each impression type.
     */
    private String getImpressionSetKey(BlackbirdAd ad) {
        if (ad instanceof TileAd) {
            return ad.getPlacementName() + ((TileAd) ad).getTilePosition();
        }
        return ad.getPlacementName();
    }

    /**
     * Prepares an event just before it is handed to the core. It records two legacy attempt
     * counters, one keyed by the event's simple class name and one by its pmet suffix, plus a
     * Minerva counter. It then sets screen state, magnifier state and the downstream flag on the
     * event itself, on whichever thread is doing the reporting.
     */
    private void populateEvent(BaseEvent event) {
        // Emit metrics
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportEventAttempt
                .get(Utils.getSimpleNameFromClassName(event.getClass().getName())));
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportEventAttempt
                .get(PlacementManagerMetrics.getEventPmetSuffix(event)));
        mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricWithEventPmet(
                MinervaPlacementManagerMetrics.ReportEventAttempt.getMetricDef(), event));

        // Sampled at report time, so an event queued on the executor carries the screen state from
        // when the task runs, not from when the event was raised.
        BaseEvent.ScreenState screenState = mPowerManager.isInteractive()
                ? BaseEvent.ScreenState.SCREEN_ON : BaseEvent.ScreenState.SCREEN_OFF;
        event.setScreenState(screenState);

        boolean isScreenMagnifierEnabled =
                AccessibilityUtils.isScreenMagnifierEnabled(mContext.getApplicationContext());
        event.setIsScreenMagnifierEnabled(isScreenMagnifierEnabled);

        setReportToDownstreamKey(event);
    }

    private void reportClickToService(BaseEvent event, String placementName) {
        mPlacementControllerCore.reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.ReportClickAttempt, placementName);
        mPlacementControllerCore.reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.ReportClickAttempt,
                PlacementManagerMetrics.getAdPmetSuffix(event.getAd()));
        mPlacementControllerCore.reportGetAdMetricsMinerva(
                MinervaPlacementManagerMetrics.ReportClickAttempt.getMetricDef(), placementName);
        reportEvent(event);
    }

    /**
     * Population and forwarding happen back to back on the same thread, which is either the
     * caller's or the executor's.
     */
    private void reportEventImpl(BaseEvent event) {
        populateEvent(event);
        reportEventToCoreController(event);
    }

    /**
     * Populates every event first, then hands the core the whole list in a single call rather than
     * one event at a time.
     */
    private void reportEventsImpl(List<BaseEvent> events) {
        for (BaseEvent event : events) {
            populateEvent(event);
        }

        reportEventsToCoreController(events);
    }

    /**
     * Consumes the GroupM pending key for the ad. Only if the key was present does it pass the
     * viewability event to the public reportGroupMImpression, which applies the magnifier check.
     */
    private void reportGroupMImpressionImpl(final BlackbirdAd ad, final ViewabilityReportEvent viewabilityReportEvent) {
        if (ad == null) {
            Log.e(TAG, "Trying to report an impression on a null ad");
            return;
        }

        String placementName = ad.getPlacementName();
        // The key is removed before reporting, so later calls for the same ad return early
        // until processGetAdResponse adds it again. It is removed even when the magnifier check
        // suppressed the report.
        if (!mAdsPendingGroupMImpression.remove(getImpressionSetKey(ad))) {
            // Don't emit an impression for ads that are not pending one
            return;
        }

        reportGroupMImpression(viewabilityReportEvent, placementName);
    }

    /**
     * Same pattern as the GroupM path, applied to standard impressions. Because the key is
     * consumed before the magnifier check inside reportImpression, a suppressed impression still
     * uses up the one report allowed for that ad response.
     */
    private void reportImpressionImpl(final BlackbirdAd ad) {
        if (ad == null) {
            Log.e(TAG, "Trying to report an impression on a null ad");
            return;
        }

        ImpressionReportEvent event = new ImpressionReportEvent(ad);
        String placementName = ad.getPlacementName();
        // Set.remove returns true only for the first call after processGetAdResponse added the
        // key. A second impression for the same key, or one for an ad the core never returned,
        // stops here.
        if (!mAdsPendingImpression.remove(getImpressionSetKey(ad))) {
            // Don't emit an impression for ads that are not pending one
            return;
        }

        reportImpression(event, placementName);
    }

    /**
     * Records impression attempt counters per placement and per ad suffix, plus a Minerva counter,
     * then sends the event through reportEvent. When this already runs on the executor thread,
     * shouldRunInBg is false there, so the event is reported inline rather than queued a second
     * time.
     */
    private void reportImpressionToService(BaseEvent event, String placementName) {
        mPlacementControllerCore.reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.ReportImpressionAttempt,
                placementName);
        mPlacementControllerCore.reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.ReportImpressionAttempt,
                PlacementManagerMetrics.getAdPmetSuffix(event.getAd()));
        mPlacementControllerCore.reportGetAdMetricsMinerva(
                MinervaPlacementManagerMetrics.ReportImpressionAttempt.getMetricDef(), placementName);

        reportEvent(event);
    }

    /**
     * MRC counterpart of reportGroupMImpressionImpl. It drains mAdsPendingMRCImpression instead
     * and then reaches the same viewable impression path.
     */
    private void reportMRCImpressionImpl(final BlackbirdAd ad, final ViewabilityReportEvent viewabilityReportEvent) {
        if (ad == null) {
            Log.e(TAG, "Trying to report an MRC impression on a null ad");
            return;
        }

        String placementName = ad.getPlacementName();
        if (!mAdsPendingMRCImpression.remove(getImpressionSetKey(ad))) {
            // Don't emit an impression for ads that are not pending one
            return;
        }

        reportMRCImpression(viewabilityReportEvent, placementName);
    }

    /**
     * Records the selection duration as a duration metric keyed by the ad's placement name, or by
     * "NoAd" when the event carries no ad, then reports the event itself.
     */
    private void reportSelectionDurationImpl(final SelectionReportEvent event) {
        MetricDef reportSelectionTime;
        if (event.getAd() != null) {
            reportSelectionTime = PlacementManagerMetrics.LauncherAdMetrics.ReportSelectionTime
                    .get(event.getAd().getPlacementName());
            mMetrics.recordDurationMetric(reportSelectionTime, event.getSelectionDuration());
        } else {
            reportSelectionTime = PlacementManagerMetrics.LauncherAdMetrics.ReportSelectionTime.get("NoAd");
            mMetrics.recordDurationMetric(reportSelectionTime, event.getSelectionDuration());
        }
        reportEvent(event);
    }

    /**
     * Counts one selection attempt under two metrics: one keyed by ad suffix, the other by
     * placement name or "NoAd". It then reports the event.
     */
    private void reportSelectionImpl(final SelectionReportEvent event) {
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportSelectionAttempt
                .get(PlacementManagerMetrics.getAdPmetSuffix(event.getAd())));

        MetricDef reportSelection;
        if (event.getAd() != null) {
            reportSelection = PlacementManagerMetrics.LauncherAdMetrics.ReportSelectionAttempt
                    .get(event.getAd().getPlacementName());
        } else {
            reportSelection = PlacementManagerMetrics.LauncherAdMetrics.ReportSelectionAttempt.get("NoAd");
        }
        mMetrics.recordCounterMetric(reportSelection);

        reportEvent(event);
    }

    /**
     * Read again for every populated event, so a config change applies to all events populated
     * after it.
     */
    private boolean reportToLegacyDownStream() {
        return PlacementArcusConfig
                .getConfigValue(PlacementArcusConfig.BooleanConfiguration.REPORT_TO_LEGACY_DOWNSTREAM);
    }

    /**
     * Shared by the MRC and GroupM paths. It counts the attempt by viewability type and placement,
     * and again by event suffix. It also counts it in Minerva with placement and viewability type
     * dimensions, plus marketplace, country and device type predefined dimensions. It then reports
     * the event.
     */
    private void reportViewableImpressionToService(ViewabilityReportEvent viewabilityReportEvent,
            String placementName) {
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportViewableImpressionAttempt
                .get(viewabilityReportEvent.getViewabilityType().toString(), placementName));
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportViewableImpressionAttempt
                .get(PlacementManagerMetrics.getEventPmetSuffix(viewabilityReportEvent)));
        mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                MinervaPlacementManagerMetrics.ReportViewableImpressionAttempt.getMetricDef(),
                new HashMap<MinervaMetricDimensions, Object>() {
                    {
                        put(MinervaMetricDimensions.PLACEMENT_NAME, placementName);
                        put(MinervaMetricDimensions.VIEWABILITY_TYPE, viewabilityReportEvent.getViewabilityType().toString());
                    }
                }, new HashSet<Predefined>() {
                    {
                        add(Predefined.MARKETPLACE_ID);
                        add(Predefined.COUNTRY_OF_RESIDENCE);
                        add(Predefined.DEVICE_TYPE);
                    }
                }));
        reportEvent(viewabilityReportEvent);
    }

    /**
     * Calls the base class requestAd, which forwards straight to the core, so the threading check
     * in the override below is not applied again when the queued task runs.
     */
    private void requestAdImpl(String placementName, BaseAdCallback callback) {
        super.requestAd(placementName, callback);
    }

    /**
     * Registers the client callback with the core and installs a wrapper callback that arms all
     * three impression types for every ad the core returns.
     */
    private void setCallbacks(IPlacementControllerCallback callback) {
        mPlacementControllerCore.setClientCallback(callback);
        setClientControllerWrapperCallback(new IClientControllerWrapperCallback() {
            @Override
            public void processGetAdResponse(String placementName, List<BlackbirdAd> ads) {
                // Each ad adds its key to all three sets. A key that is already present stays a
                // single entry, so repeated responses for the same tile still allow only one
                // pending report of each type.
                for (BlackbirdAd ad : ads) {
                    mAdsPendingImpression.add(getImpressionSetKey(ad));
                    mAdsPendingGroupMImpression.add(getImpressionSetKey(ad));
                    mAdsPendingMRCImpression.add(getImpressionSetKey(ad));
                }
            }
        });
    }

    /**
     * Calls from any thread other than main run inline on that thread, so executor ordering
     * applies only to calls made on the main thread.
     */
    private boolean shouldRunInBg() {
        // Offload to the background thread only when enabled and called from the main thread
        boolean enableBackground = PlacementArcusConfig
                .getConfigValue(PlacementArcusConfig.BooleanConfiguration.ENABLE_FORCED_BACKGROUND_REPORTING);
        return enableBackground && Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Has an empty body in this class, so calling it has no effect.
     */
    public void onRefreshAd() {}

    /**
     * A null ad is logged and dropped before any metric is recorded. Otherwise the click event is
     * built from the ad and reported under the ad's own placement name.
     */
    public void reportClick(final BlackbirdAd ad) {
        if (ad == null) {
            Log.e(TAG, "Trying to report a click on a null ad");
            return;
        }
        ClickReportEvent event = new ClickReportEvent(ad);
        reportClick(event, ad.getPlacementName());
    }

    /**
     * Unlike the ad overload, this one does no null check and uses no pending set, so every call
     * counts and reports a click.
     */
    public void reportClick(final ClickReportEvent event, final String placementName) {
        reportClickToService(event, placementName);
    }

    /**
     * Reports inline when not offloading. Otherwise it queues the work on THREADPOOL, a
     * single-thread executor shared by every PlacementController instance, so queued events are
     * populated and forwarded in submission order.
     */
    @Override
    public void reportEvent(final BaseEvent event) {
        if (!shouldRunInBg()) {
            reportEventImpl(event);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportEventImpl(event);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Same dispatch as reportEvent, but the whole list is queued as one task.
     */
    @Override
    public void reportEvents(final List<BaseEvent> events) {
        if (!shouldRunInBg()) {
            reportEventsImpl(events);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportEventsImpl(events);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Offloads the pending-key check and the report together, so the set removal also happens on
     * the executor when offloading is active.
     */
    public void reportGroupMImpression(final BlackbirdAd ad, final ViewabilityReportEvent viewabilityReportEvent) {
        if (!shouldRunInBg()) {
            reportGroupMImpressionImpl(ad, viewabilityReportEvent);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportGroupMImpressionImpl(ad, viewabilityReportEvent);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Public entry that skips the pending-set check. It drops the report only when the screen
     * magnifier is enabled; otherwise it goes to reportViewableImpressionToService.
     */
    public void reportGroupMImpression(ViewabilityReportEvent viewabilityReportEvent, String placementName) {
        boolean isScreenMagnifierEnabled =
                AccessibilityUtils.isScreenMagnifierEnabled(mContext.getApplicationContext());
        if (isScreenMagnifierEnabled) {
            Log.i(TAG, "Screen Magnifier is enabled. Ignoring viewable impression");
            return;
        }
        reportViewableImpressionToService(viewabilityReportEvent, placementName);
    }

    /**
     * Same dispatch pattern as reportGroupMImpression, applied to the standard impression set.
     */
    public void reportImpression(final BlackbirdAd ad) {
        if (!shouldRunInBg()) {
            reportImpressionImpl(ad);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportImpressionImpl(ad);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Direct callers bypass mAdsPendingImpression, so repeated calls here are not deduplicated;
     * only the magnifier check can stop them.
     */
    public void reportImpression(ImpressionReportEvent event, String placementName) {
        boolean isScreenMagnifierEnabled =
                AccessibilityUtils.isScreenMagnifierEnabled(mContext.getApplicationContext());
        if (isScreenMagnifierEnabled) {
            Log.i(TAG, "Screen Magnifier is enabled. Ignoring ad impression");
            return;
        }
        reportImpressionToService(event, placementName);
    }

    /**
     * Same dispatch pattern, applied to the MRC pending set.
     */
    public void reportMRCImpression(BlackbirdAd ad, ViewabilityReportEvent viewabilityReportEvent) {
        if (!shouldRunInBg()) {
            reportMRCImpressionImpl(ad, viewabilityReportEvent);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportMRCImpressionImpl(ad, viewabilityReportEvent);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Identical in behavior to the GroupM overload: a magnifier check, then the shared viewable
     * impression path.
     */
    public void reportMRCImpression(ViewabilityReportEvent viewabilityReportEvent, String placementName) {
        boolean isScreenMagnifierEnabled =
                AccessibilityUtils.isScreenMagnifierEnabled(mContext.getApplicationContext());
        if (isScreenMagnifierEnabled) {
            Log.i(TAG, "Screen Magnifier is enabled. Ignoring viewable impression");
            return;
        }
        reportViewableImpressionToService(viewabilityReportEvent, placementName);
    }

    /**
     * Counts a hidden minidetail under the ad's placement name, then reports a
     * MiniDetailReportEvent with false where reportMinidetailVisible passes true, and 0L as the
     * third argument.
     */
    public void reportMinidetailHidden(final BlackbirdAd ad) {
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportMinidetailUnrenderedAttempt
                .get(ad.getPlacementName()));
        reportEvent(new MiniDetailReportEvent(ad, false, 0L));
    }

    public void reportMinidetailVisible(final BlackbirdAd ad) {
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportMinidetailRenderedAttempt
                .get(ad.getPlacementName()));
        reportEvent(new MiniDetailReportEvent(ad, true, 0L));
    }

    /**
     * Offloads counting and reporting together, so the selection metrics are also recorded on the
     * executor when offloading is active.
     */
    public void reportSelection(final SelectionReportEvent event) {
        if (!shouldRunInBg()) {
            reportSelectionImpl(event);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportSelectionImpl(event);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Same dispatch for the duration metric and its event.
     */
    public void reportSelectionDuration(final SelectionReportEvent event) {
        if (!shouldRunInBg()) {
            reportSelectionDurationImpl(event);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                reportSelectionDurationImpl(event);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Alias for reportEvents, so sponsored row batches follow the same population and threading
     * rules.
     */
    public void reportSponsoredRowEvents(final List<BaseEvent> events) {
        reportEvents(events);
    }

    public void reportVideoError(VideoErrorReportEvent event) {
        reportEvent(event);
    }

    public void reportVideoState(VideoStateReportEvent event) {
        reportEvent(event);
    }

    /**
     * Moves the ad request off the main thread when the config flag allows it; otherwise the
     * request goes to the core on the calling thread.
     */
    @Override
    public void requestAd(final String placementName, final BaseAdCallback callback) {
        if (!shouldRunInBg()) {
            requestAdImpl(placementName, callback);
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                requestAdImpl(placementName, callback);
            }
        };
        THREADPOOL.submit(runnable);
    }

    /**
     * Ensures the event's additionalInfo JSON carries the ReportToLegacyDownstream key. A null or
     * blank string starts from an empty map; otherwise the JSON is parsed into a map. The key is
     * added only if missing, and the map is written back. For example, with the flag true,
     * {"a":"1"} gains "ReportToLegacyDownstream":"true", while an existing "false" under that key
     * is left as is. If parsing or writing fails, the error is logged and additionalInfo stays
     * unchanged.
     */
    protected void setReportToDownstreamKey(BaseEvent event) {
        ObjectMapper objectMapper = JacksonUtil.getObjectMapper();
        String existingAdditionalInfo = event.getAdditionalInfo();
        Map<String, String> info = new HashMap<>();
        try {
            if (existingAdditionalInfo != null && !existingAdditionalInfo.trim().isEmpty()) {
                info = objectMapper.readValue(existingAdditionalInfo,
                        Map.class);
            }

            if (!info.containsKey(REPORT_TO_LEGACY_DOWNSTREAM_KEY)) {
                // String.valueOf stores the flag as the text "true" or "false", matching the
                // String values of the map.
                info.put(REPORT_TO_LEGACY_DOWNSTREAM_KEY, String.valueOf(reportToLegacyDownStream()));
            }

            event.setAdditionalInfo(objectMapper.writeValueAsString(info));
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Error while attaching ReportToLegacyDownstream key to additionalInfo: " + e.getMessage());
        }

    }
}
