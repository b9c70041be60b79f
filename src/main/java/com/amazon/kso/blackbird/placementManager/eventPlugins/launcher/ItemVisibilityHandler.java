/*
 * Turns screen visibility events into impression reports for ad and merchandising tiles. apply
 * walks each list change and each item change, and sorts the item by predicates into blackbird ad,
 * ranker ad or ranker merch. For that kind it picks the matching singleton dedupe cache, hash
 * provider and KsoItemType, and builds an AdditionalInfo. Each item is then checked against the
 * regular, MRC and GroupM impression standards in turn; above a standard's visibility threshold
 * and not yet cached, it is reported at once or after that standard's debounce delay. A later
 * event with the item at or below the threshold cancels its pending debounce, and an event with no
 * list changes cancels all pending ones, while reporting stores the key in the dedupe cache so
 * later checks find it.
 */
package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.placementManager.trackers.GroupMImpressionStandards;
import com.amazon.kso.blackbird.placementManager.trackers.IImpressionStandards;
import com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache.BlackbirdAdDedupeCache;
import com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache.DeDupeCache;
import com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache.DebounceCache;
import com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache.MerchDedupeCache;
import com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache.OptimizerAdDedupeCache;
import com.amazon.kso.blackbird.placementManager.trackers.MRCImpressionStandards;
import com.amazon.kso.blackbird.placementManager.trackers.RegularImpressionStandards;
import com.amazon.kso.blackbird.service.events.GenericReportEvent;
import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.amazon.kso.blackbird.utils.Debouncer;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IScreenVisibilityEvent;
import com.amazon.tv.leanback.metadata.IItemVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.IListVisibilityChangeMetadata;
import com.google.common.base.Function;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

@Keep
public class ItemVisibilityHandler extends BaseEventHandler<IScreenVisibilityEvent> implements IBackgroundFunction<IScreenVisibilityEvent, Boolean> {
    private static final String TAG = "kso.PM.ItemVisibilityHandler";
    /**
     * Standards each tracked item is measured against; each one supplies the visibility threshold,
     * debounce duration, viewability type and report event type used below.
     */
    private final GroupMImpressionStandards groupMImpressionTracker = new GroupMImpressionStandards();
    private final MRCImpressionStandards mrcImpressionTracker = new MRCImpressionStandards();
    private final RegularImpressionStandards regularImpressionTracker = new RegularImpressionStandards();

    /**
     * Checks if the item in the metadata meets the viewability criteria and reports a generic event if conditions are met.
     */
    private void checkVisibilityCriteriaAndReport(IItemVisibilityChangeMetadata metadata, DeDupeCache deDupeCache,
                                                  AdditionalInfo additionalInfo, Integer metadataHash) {
        additionalInfo.toString();
        // The three standards run in this order and share one AdditionalInfo instance, so each
        // report overwrites its visibility duration; each standard appends its own viewability
        // type to the cache key, so one item can be reported once per standard.
        validateVisibilityEvent(metadata, deDupeCache, regularImpressionTracker, additionalInfo, metadataHash);
        validateVisibilityEvent(metadata, deDupeCache, mrcImpressionTracker, additionalInfo, metadataHash);
        validateVisibilityEvent(metadata, deDupeCache, groupMImpressionTracker, additionalInfo, metadataHash);
    }

    /**
     * A positive debounce duration delays the report so the item must stay visible that long,
     * while zero or less reports at once. While a debounce for the key is pending, a further
     * qualifying event is only counted as a duplicate metric and does not restart the timer.
     */
    private void debounceAndReport(IItemVisibilityChangeMetadata metadata, String metadataHash, IImpressionStandards impressionStandard, DeDupeCache deDupeCache, AdditionalInfo info) {
        if (impressionStandard.getDebounceDuration() > 0) {
            if(!DebounceCache.getInstance().isEntryCached(metadataHash)){
                Debouncer debouncer = new Debouncer(impressionStandard.getDebounceDuration());
                debouncer.call(new Runnable() {
                    @Override
                    public void run() {
                        // The pending entry is removed before reporting, so the key is free for a
                        // new debounce once this one has fired.
                        DebounceCache.getInstance().deleteEntry(metadataHash);
                        processEventReporting(metadata, impressionStandard, info, deDupeCache, metadataHash);
                    }
                });
                // The debouncer is stored under the key so that later events see the pending
                // report and validateVisibilityEvent can cancel it.
                DebounceCache.getInstance().addEntry(metadataHash, debouncer);
            } else {
                mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.V2VisibilityDebounceCacheDuplicates
                        .get(impressionStandard.getViewabilityType(), info.getKsoItemType()));
            }
        } else {
            processEventReporting(metadata, impressionStandard, info, deDupeCache, metadataHash);
        }
    }

    /**
     * Constructs an AdditionalInfo object containing metadata about the item, list, screen, and KSO item type.
     */
    private AdditionalInfo getAdditionalInfo(IItemVisibilityChangeMetadata metadata,
                                             IListVisibilityChangeMetadata listChangeMetadata,
                                             IScreenVisibilityEvent blackbirdVisibilityEvent,
                                             KsoItemType ksoItemType) {
        // The visibility fraction is scaled and truncated to whole percent, e.g. 0.756 gives 75.6,
        // stored as 75; physicalItemType is the runtime class name of the item object.
        return AdditionalInfo.builder()
                .itemIndex(metadata.getItemPositionInList())
                .rowIndex(listChangeMetadata.getListPositionOnScreen())
                .rowType(listChangeMetadata.getListType().toString())
                .itemType(metadata.getItemType().toString())
                .screenType(blackbirdVisibilityEvent.getScreenVisibilityMetadata().getScreenType().toString())
                .ksoItemType(ksoItemType.toString())
                .visibilityPercentage((int) (metadata.getCurrentVisibility() * 100))
                .physicalItemType(metadata.getItemObject().getClass().getName())
                .build();
    }

    /**
     * Processes the reporting of a visibility event for a given item.
     *
     * This method constructs a `GenericReportEvent` based on the item's attributes and KSO item type,
     * and then reports the event to the PlacementController.
     */
    private void processEventReporting(final IItemVisibilityChangeMetadata metadata, IImpressionStandards trackerUsed,
                                       AdditionalInfo additionalInfo, final DeDupeCache deDupeCache,
                                       final String metadataHash) {
        // Duration runs from the item's visibility-change timestamp to now, so for a debounced
        // report it includes the debounce wait.
        additionalInfo.setVisibilityDuration(System.currentTimeMillis() - metadata.getVisibilityChangeTimeStampInMillis());
        GenericReportEvent event = null;

        // Get KSO Item Type here.
        if (getBlackbirdAdPredicate().apply(metadata)) { // if it's blackbird ad
            // Predicates are tested in the same order as in apply, so each cast below matches the
            // cache apply chose for that item; ad caches store an empty value, while the merch
            // cache stores the visibility-change timestamp.
            event = getBlackbirdAdGenericEvent(metadata,  trackerUsed.getGenericReportEventType(), additionalInfo);
            ((BlackbirdAdDedupeCache) deDupeCache).addEntry(metadataHash, "");
        } else if(getRankerAdPredicate().apply(metadata)) { // if it's ranker ad
            event = getRankerAdGenericEvent(metadata,  trackerUsed.getGenericReportEventType(), additionalInfo);
            ((OptimizerAdDedupeCache) deDupeCache).addEntry(metadataHash, "");
        } else if(getRankerMerchPredicate().apply(metadata)){ // if it's ranker merch
            // When merch is switched off for this event type the method returns before reporting
            // or caching, so the item is checked again on the next event.
            if(shouldMerchBeDisabled(trackerUsed.getGenericReportEventType())) {
                Objects.toString(trackerUsed.getGenericReportEventType());
                return;
            }
            event = getRankerMerchGenericEvent(metadata,  trackerUsed.getGenericReportEventType(), additionalInfo);
            ((MerchDedupeCache) deDupeCache).addEntry(metadataHash, metadata.getVisibilityChangeTimeStampInMillis());
        }

        // event stays null when no predicate matches, and then nothing is reported.
        if(event != null){
            // Creation time is when visibility changed, not when the report is sent, which can be
            // later by the debounce duration.
            event.setCreationTimestamp(metadata.getVisibilityChangeTimeStampInMillis());
            BlackbirdDependencies.getInstance().getPlacementController().reportEvent(event);
            Log.i(TAG, "Sent an impression/visibility event to blackbird for processing. Type: " + event.getEventName() + " Description: " + event.getAdditionalInfo());
        }
    }

    /**
     * Determines if a ranker ad impression metric should be reported.
     */
    private boolean shouldReportRankerAdImpressionMetric(IItemVisibilityChangeMetadata metadata) {
        // Parses the JSON attribution data stored under a fixed key in the item's additional
        // metadata and returns the inverse of its skipImpressionMetric flag. An IOException is
        // logged and counted, and the item is then reported by default.
        try {
            AdAttributionData addAttributionData = JacksonUtil.getObjectMapper()
                    .readValue((String) metadata.getAdditionalMetadata().get("com.amazon.mediabrowse.metadata.AdMetadata@1"), AdAttributionData.class);
            addAttributionData.isSkipImpressionMetric();
            return !addAttributionData.isSkipImpressionMetric();
        } catch (IOException e) {
            Log.e(TAG, "Failed to parse Ad attribution data when trying to get `skipImpressionMetric` field");
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.V2VisibilityEventSkipImpressionFlagParsingFailure);
        }
        return true;
    }

    /**
     * The cache key is the reference id from getreferenceId plus the standard's viewability type.
     * The threshold test is strict: with a threshold of 50, a visibility of 0.5 gives 50.0, which
     * goes to the lower branch and is not reported.
     */
    private void validateVisibilityEvent(final IItemVisibilityChangeMetadata metadata, final DeDupeCache deDupeCache, final IImpressionStandards trackerUsed, final AdditionalInfo additionalInfo, Integer metadataHash) {
        float visibilityPercentage = metadata.getCurrentVisibility() * 100;
        String metadataHashKey = getreferenceId(metadataHash) + trackerUsed.getViewabilityType();

        if(visibilityPercentage > trackerUsed.getVisibilityPercentage()) {
            // Only a key not yet in the dedupe cache moves on to debouncing; a cached key is
            // counted as a duplicate with the item's ad suffix.
            if(!deDupeCache.isEntryCached(metadataHashKey)) {
                    debounceAndReport(metadata, metadataHashKey, trackerUsed, deDupeCache, additionalInfo);
            } else{
                mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.V2VisibilityCacheDuplicates
                        .get(trackerUsed.getViewabilityType(), additionalInfo.getKsoItemType(), PlacementManagerMetrics.getAdPmetSuffix(metadata.getItemObject())));
            }
        } else {
            // A low-visibility event is counted only for items not yet reported under this
            // standard.
            if (!deDupeCache.isEntryCached(metadataHashKey)) {
                mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.V2VisibilityEventWithLowerNumbers
                    .get(trackerUsed.getViewabilityType(), additionalInfo.getKsoItemType()));
            }
            // Cancelled whether or not the key is cached, so an item that drops below the
            // threshold before its delay ends is not reported.
            DebounceCache.getInstance().cancelDebounceIfExist(metadataHashKey);
        }
    }

    /**
     * Handles visibility change events to report impressions for items in lists.
     * Calculates visibility percentage and duration, then reports eligible items via the placement controller.
     */
    @Override
    public Boolean apply(IScreenVisibilityEvent eventObject) {
        // isEventProcessingPossible will return false if event should be skipped
        if (!isEventProcessingPossible(eventObject)) return false;
        // preProcessEvent runs only after isEventProcessingPossible has accepted the event.
        preProcessEvent(eventObject);

        // An event with no list changes cancels every pending debounced report and reports
        // nothing.
        if(eventObject.getScreenVisibilityMetadata().getListVisibilityChanges().isEmpty()){
            DebounceCache.getInstance().clearAndCancelCache();
            return true;
        }

        for (IListVisibilityChangeMetadata listChangeMetadata : eventObject.getScreenVisibilityMetadata().getListVisibilityChanges()) {
            // Null list entries and null item entries are skipped without metrics.
            if(listChangeMetadata != null) {
                for (IItemVisibilityChangeMetadata metadata : listChangeMetadata.getItemVisibilityChanges()) {
                    if (metadata != null) {
                        DeDupeCache deDupeCache;
                        AdditionalInfo additionalInfo;
                        Function metadataHashProvider;
                        // Items are classed as blackbird ad, ranker ad, then ranker merch; an item
                        // matching none is skipped. A ranker ad whose attribution data asks to
                        // skip impressions is skipped before its cache or info is built.
                        if (getBlackbirdAdPredicate().apply(metadata)) {
                            deDupeCache = BlackbirdAdDedupeCache.getInstance();
                            additionalInfo = getAdditionalInfo(metadata, listChangeMetadata, eventObject, KsoItemType.BLACKBIRD_AD);
                            metadataHashProvider = getBlackbirdAdHashProvider();
                        } else if (getRankerAdPredicate().apply(metadata)) {
                            if(!shouldReportRankerAdImpressionMetric(metadata)) {
                                continue;
                            }
                            deDupeCache = OptimizerAdDedupeCache.getInstance();
                            additionalInfo = getAdditionalInfo(metadata, listChangeMetadata, eventObject, KsoItemType.RANKER_AD);
                            metadataHashProvider = getRankerAdHashProvider();
                        } else if (getRankerMerchPredicate().apply(metadata)) {
                            deDupeCache = MerchDedupeCache.getInstance();
                            additionalInfo = getAdditionalInfo(metadata, listChangeMetadata, eventObject, KsoItemType.RANKER_MERCH);
                            metadataHashProvider = getRankerMerchHashProvider();
                        } else {
                            continue;
                        }

                        // The hash provider's result is cast to Integer and becomes the base of
                        // every cache key for this item.
                        checkVisibilityCriteriaAndReport(metadata, deDupeCache, additionalInfo,
                                (Integer)metadataHashProvider.apply(metadata));
                    }
                }
            }
        }
        return true;
    }


    @Override
    protected AdditionalInfo getAdditionalInfo(IScreenVisibilityEvent eventObject, KsoItemType ksoItemType) {
        return null;
    }
}
