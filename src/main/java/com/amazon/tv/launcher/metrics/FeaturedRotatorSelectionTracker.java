/*
 * Reports focus entering and leaving featured-rotator items as selection ad events to the ad
 * manager's tracker. Selections arrive either as EventBus events carrying RecyclerView positions
 * or as direct reportFocus and reportOutOfFocus calls. Both paths build a SelectionReportEvent
 * from the item, decorate it with additional info and hand it to reportSelectionEventToCeviche.
 * The only shared state is mSelectionStartTime. It is set when an enter is reported and cleared
 * when an exit is reported, and each exit measures its duration from it, so an exit is reported
 * only after an enter.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.SelectionAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.kso.blackbird.service.ads.FeaturedRotatorAd;
import com.amazon.kso.blackbird.service.events.ads.SelectionReportEvent;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorSelectionEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.launcher.util.time.ITimeSource;
import com.amazon.tv.launcher.util.time.LocalTimeSource;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.util.Utils;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FeaturedRotatorSelectionTracker {
    private static final String TAG = Utils.safeTag(FeaturedRotatorSelectionTracker.class.getSimpleName());
    private final TrackAds mAdManagerAdsTracker;
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    private final FeaturedRotatorUtils mFeaturedRotatorUtils;
    private final RemoteSettings mRemoteSettings;
    /**
     * Time-source reading taken at the last reported enter; null means no enter is pending, and
     * then both exit paths skip reporting.
     */
    private Long mSelectionStartTime;
    /**
     * Injected as a LocalTimeSource but used only through nanoTime, whose differences become exit
     * durations.
     */
    private final ITimeSource mTimeSource;

    @Inject
    public FeaturedRotatorSelectionTracker(FeaturedRotatorUtils featuredRotatorUtils, LocalTimeSource localTimeSource, TrackAds trackAds, AdsTrackerEventFactory adsTrackerEventFactory, RemoteSettings remoteSettings) {
        this.mFeaturedRotatorUtils = featuredRotatorUtils;
        this.mTimeSource = localTimeSource;
        this.mAdManagerAdsTracker = trackAds;
        this.mRemoteSettings = remoteSettings;
        this.mAdsTrackerEventFactory = adsTrackerEventFactory;
    }

    /**
     * Returns null when item is null, of no known type, or an AdFeaturedItem holding neither an ad
     * nor a featured item; callers then report nothing. An ItemCard is decorated through the card,
     * and anything else through its featured item, which may be null.
     */
    private FeaturedRotatorSelectionReportEvent createSelectionReportEvent(Object item, boolean isSelectionEvent, long selectionTime, int position) {
        FeaturedItem featuredItem;
        ItemCard itemCard;
        // Stays null here, so reports built by this method carry no ad and the getAd() checks
        // downstream take their non-ad branches.
        FeaturedRotatorAd featuredRotatorAd = null;
        // An AdFeaturedItem contributes only its wrapped featured item, which may be null.
        if (item instanceof AdFeaturedItem) {
            AdFeaturedItem adFeaturedItem = (AdFeaturedItem) item;
            featuredItem = adFeaturedItem.getFeaturedItem();
            itemCard = null;
        } else if (item instanceof FeaturedItem) {
            featuredItem = (FeaturedItem) item;
            itemCard = null;
        } else if (item instanceof ItemCard) {
            itemCard = (ItemCard) item;
            featuredItem = null;
        } else {
            itemCard = null;
            featuredItem = null;
        }
        if (featuredRotatorAd == null && featuredItem == null && itemCard == null) {
            return null;
        }
        // Enter reports pass true with time 0; exit reports pass false with the elapsed duration.
        SelectionReportEvent selectionReportEvent = new SelectionReportEvent(featuredRotatorAd, isSelectionEvent, selectionTime);
        AdditionalInfoData additionalInfoData = new AdditionalInfoData();
        // decorateEvent fills additionalInfoData and returns the item type; the card overload is
        // used whenever a card is present.
        KsoItemType mediaBrowseItemType = itemCard != null
                ? this.mFeaturedRotatorUtils.decorateEvent(additionalInfoData, itemCard, position)
                : this.mFeaturedRotatorUtils.decorateEvent(additionalInfoData, featuredItem, position);
        // reportSelectionEventToCeviche later reads these values back off the report.
        selectionReportEvent.setReportMetadata(additionalInfoData.getReportMetaData());
        selectionReportEvent.setAdditionalInfo(additionalInfoData.getAdditionalInfo());
        return new FeaturedRotatorSelectionReportEvent(selectionReportEvent, mediaBrowseItemType);
    }

    /**
     * Picks the ad's placement name, else the name extracted from an AdFeaturedItem's featured
     * item, else from a plain FeaturedItem, else "Launcher.FR"; an ItemCard with no ad gets the
     * default, and a null from any lookup also becomes the default.
     */
    private String getPlacementName(SelectionReportEvent report, Object item) {
        String defaultPlacementName = "Launcher.FR";
        String placementName = report.getAd() != null ? report.getAd().getPlacementName() : item instanceof AdFeaturedItem && ((AdFeaturedItem) item).getFeaturedItem() != null ? this.mFeaturedRotatorUtils.extractPlacementName(((AdFeaturedItem) item).getFeaturedItem()) : item instanceof FeaturedItem ? this.mFeaturedRotatorUtils.extractPlacementName((FeaturedItem) item) : defaultPlacementName;
        return Objects.toString(placementName, defaultPlacementName);
    }

    /**
     * Exit is reported before enter because the enter overwrites mSelectionStartTime; in the other
     * order the exit would measure from the new enter. A position of -1 means none, so a first
     * selection reports only an enter and a cleared selection only an exit.
     */
    private void reportEvent(RecyclerView parent, RecyclerView.ViewHolder child, int prevSelectedPosition, int currentSelectedPosition) {
        if (prevSelectedPosition != -1 && this.mSelectionStartTime != null) {
            reportSelectionExit(parent, prevSelectedPosition);
        }
        if (currentSelectedPosition != -1) {
            reportSelectionEnter(child);
        }
    }

    /**
     * A null eventData, returned for items that cannot be classified, reports nothing and leaves
     * any pending start time unchanged.
     */
    private void reportSelectionEnter(FeaturedRotatorSelectionReportEvent eventData, Object item) {
        if (eventData != null) {
            reportSelectionEventToCeviche(eventData, item, true, 0);
            Log.d(TAG, String.valueOf(eventData));
            this.mSelectionStartTime = Long.valueOf(this.mTimeSource.nanoTime());
        }
    }

    /**
     * With no ad, the ad and creative ids are empty strings and the metadata comes from the report
     * itself; any null along the way becomes "". The same metadata string feeds both the event
     * properties and the SelectionAdEvent.
     */
    private void reportSelectionEventToCeviche(FeaturedRotatorSelectionReportEvent eventData, Object item, boolean isSelectionEvent, long selectionTime) {
        SelectionReportEvent selectionReportEvent = eventData.mSelectionReportEvent;
        String adId = selectionReportEvent.getAd() != null ? Objects.toString(selectionReportEvent.getAd().getAdId(), "") : "";
        String creativeId = selectionReportEvent.getAd() != null ? Objects.toString(selectionReportEvent.getAd().getCreativeId(), "") : "";
        String reportMetadata = Objects.toString(selectionReportEvent.getAd() != null ? selectionReportEvent.getAd().getAdditionalAviaryMetadataJsonString() : selectionReportEvent.getReportMetadata(), "");
        String placementName = getPlacementName(selectionReportEvent, item);
        // Rebuilds AdditionalInfoData from the report's info and the chosen metadata, then derives
        // click-tracking properties with the item type recorded at creation.
        EventProps clickTrackingEventPropsForAdManager = FeaturedRotatorUtils.getClickTrackingEventPropsForAdManager(this.mAdsTrackerEventFactory, new AdditionalInfoData(Objects.toString(selectionReportEvent.getAdditionalInfo(), ""), reportMetadata), eventData.mKsoItemType);
        SelectionAdEvent selectionAdEvent = this.mAdsTrackerEventFactory.createSelectionAdEventWithAdManager(ItemType.FEATURED_ITEM, placementName, adId, creativeId, reportMetadata, isSelectionEvent, selectionTime);
        Log.i(TAG, "Reporting FR SelectionAdEvent to AdManager");
        this.mAdManagerAdsTracker.trackSelectionAdEvent(selectionAdEvent, clickTrackingEventPropsForAdManager);
    }

    /**
     * The item is read back from the view holder at the old position. If that holder is gone or of
     * another type, item is null and no exit is reported.
     */
    private void reportSelectionExit(RecyclerView recyclerView, int itemIndex) {
        Object item;
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(itemIndex);
        if (viewHolder instanceof ItemBridgeAdapter.ViewHolder) {
            item = ((ItemBridgeAdapter.ViewHolder) viewHolder).getItem();
        } else {
            item = null;
        }
        reportSelectionExit(item, itemIndex);
    }

    /**
     * Duration is the nanoTime difference from the pending enter: a start of 1,000,000,000 and an
     * exit reading of 3,500,000,000 give 2,500,000,000. Callers check that mSelectionStartTime is
     * non-null first, because it is unboxed here.
     */
    private void reportSelectionExit(Object item, int position) {
        long duration = this.mTimeSource.nanoTime() - this.mSelectionStartTime.longValue();
        FeaturedRotatorSelectionReportEvent eventData = createSelectionReportEvent(item, false, duration, position);
        if (eventData != null) {
            reportSelectionEventToCeviche(eventData, item, false, duration);
            Log.d(TAG, String.valueOf(eventData));
            // Cleared only when a report was built, so an exit on an item that cannot be
            // classified keeps the start time, and a later exit measures from the same enter.
            this.mSelectionStartTime = null;
        }
    }

    /**
     * Invoked by EventBus for each posted FeaturedRotatorSelectionEvent once this tracker is
     * registered on a bus.
     */
    @Subscribe
    public void onFeaturedRotatorSelectedEvent(FeaturedRotatorSelectionEvent event) {
        reportEvent(event.getParent(), event.getSelectedChildViewHolder(), event.getPreviousPosition(), event.getCurrentPosition());
    }

    /**
     * Entry point outside the RecyclerView path; it shares mSelectionStartTime with the event
     * path, so an enter here can be closed by an exit from either path.
     */
    public void reportFocus(FeaturedItem item, int slotIndex) {
        reportSelectionEnter(createSelectionReportEvent(item, true, 0, slotIndex), item);
    }

    /**
     * Skips when no enter is pending, which also guards the unboxing in reportSelectionExit.
     */
    public void reportOutOfFocus(FeaturedItem item, int position) {
        if (this.mSelectionStartTime != null) {
            reportSelectionExit(item, position);
        }
    }

    /**
     * Holders other than ItemBridgeAdapter.ViewHolder yield a null item, which produces no report;
     * the position is the holder's current adapter position.
     */
    private void reportSelectionEnter(RecyclerView.ViewHolder viewHolder) {
        Object item = viewHolder instanceof ItemBridgeAdapter.ViewHolder ? ((ItemBridgeAdapter.ViewHolder) viewHolder).getItem() : null;
        reportSelectionEnter(createSelectionReportEvent(item, true, 0, viewHolder.getAdapterPosition()), item);
    }
}
