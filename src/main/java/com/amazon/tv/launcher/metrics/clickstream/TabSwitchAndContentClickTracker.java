/*
 * Listens on an EventBus for tab-switch, home-button and item-click events and turns each into a
 * user-interaction ad event sent to the ad-manager tracker. Tab switches and home-button clicks
 * are reported at once, with a metadata string holding the tab id. Item clicks must first have a
 * non-null item, row, header and row title, and are then reported through a debouncer created with
 * 300. The constructor registers the instance with the bus, so the subscriber methods can fire
 * from then on. The base tracker gets only a row predicate and a debounce duration; its
 * visible-row hook does nothing here.
 */
package com.amazon.tv.launcher.metrics.clickstream;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.UserInteractionAdEvent;
import com.amazon.kso.blackbird.service.events.ads.UserInteractionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.UserInteractionType;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.HomeButtonClickedEvent;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.ItemClickedEvent;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TabSwitchEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabSwitchAndContentClickTracker extends BaseImpressionTracker {

    private static final String TAG = Util.safeTag(TabSwitchAndContentClickTracker.class.getSimpleName());
    /**
     * Every item-click report goes through this debouncer's call; it is created with 300 in the
     * constructor.
     */
    private final Debouncer mCevicheDebouncer;
    private final Debouncer mPMLDebouncer;
    private final EventBus mEventBus;
    private final TrackAds mAdManagerAdsTracker;
    private final RemoteSettings mRemoteSettings;
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;

    /**
     * Predicate handed to the base tracker: a row qualifies only when it is a DataListRow, and
     * every other row yields false.
     */
    private Function mPredicate = new Function<Row, Boolean>() {
        @Override
        public Boolean apply(Row row) {
            return row instanceof DataListRow;
        }
    };

    @Inject
    public TabSwitchAndContentClickTracker(DebouncerFactory debouncerFactory, EventBus eventBus, TrackAds adsTracker,
                                           AdsTrackerEventFactory adsTrackerEventFactory, RemoteSettings remoteSettings) {
        mPMLDebouncer = debouncerFactory.createDebouncer(300);
        mCevicheDebouncer = debouncerFactory.createDebouncer(300);
        mEventBus = eventBus;
        mEventBus.register(this);
        mAdManagerAdsTracker = adsTracker;
        mRemoteSettings = remoteSettings;
        mAdsTrackerEventFactory = adsTrackerEventFactory;
    }

    @Override
    protected Function getPredicate() {
        return mPredicate;
    }

    @Override
    protected int getDebounceDuration() {
        // Matches the 300 passed to both debouncers.
        return 300;
    }

    @Override
    protected void onVisibleItemsChanged(final List visibleRows) {
        // do nothing - visible item changes are not reported by this tracker.
    }

    /**
     * Only a switch that gains focus is reported; an event whose hasFocus is false is dropped.
     */
    @Subscribe
    public void receivedTabSwitchEvent(TabSwitchEvent tabSwitchEvent) {
        Object item = tabSwitchEvent.getItem();
        if (tabSwitchEvent.hasFocus()) {
            reportTabSwitchEvent(item);
        }
    }

    /**
     * The home id arrives as a String, so reportTabSwitchEvent takes its home-button branch and
     * reports HOME_BUTTON_CLICK.
     */
    @Subscribe
    public void receivedHomeButtonClickedEvent(HomeButtonClickedEvent homeButtonClickedEvent) {
        String homeId = homeButtonClickedEvent.getHomeId();
        reportTabSwitchEvent(homeId);
    }

    /**
     * Unpacks all five fields and forwards them; the null checks happen in reportItemClickedEvent.
     */
    @Subscribe
    public void receivedItemClickedEvent(ItemClickedEvent itemClickedEvent) {
        Object clickedItem = itemClickedEvent.getItem();
        Row clickedRow = itemClickedEvent.getRow();
        String nodeId = itemClickedEvent.getNodeId();
        int rowIndex = itemClickedEvent.getRowIndex();
        int itemIndex = itemClickedEvent.getItemIndex();
        reportItemClickedEvent(clickedItem, clickedRow, nodeId, rowIndex, itemIndex);
    }

    /**
     * Example: tabId "home" gives TabSwitchEventMetadata{tabId='home'}.
     */
    private String convertTabSwitchMetaData(String tabId) {
        return "TabSwitchEventMetadata{" +
                "tabId='" + tabId + '\'' + "}";
    }

    /**
     * Example: "Recent", "Foo", "n1", 2, 5 gives ItemClickedMetadata{rowTitle='Recent',
     * itemClass='Foo', nodeId='n1', rowIndex='2', itemIndex='5'}, with the indices quoted like
     * strings.
     */
    private String convertItemClickedMetaData(String rowTitle, String itemClass, String nodeId, int rowIndex, int itemIndex) {
        return "ItemClickedMetadata{" +
                "rowTitle='" + rowTitle + '\'' +
                ", itemClass='" + itemClass + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", rowIndex='" + rowIndex + '\'' +
                ", itemIndex='" + itemIndex + '\'' + "}";
    }

    /**
     * Reduces the item to a tab id string, builds a report event whose type depends on the item's
     * kind, and sends an ad event carrying the tab metadata to the ad manager without debouncing.
     */
    private void reportTabSwitchEvent(Object item) {
        // watch out: item is a SceneNode for a tab switch, or the home id String for a home button click.
        final boolean isSceneNode = item instanceof SceneNode;
        if (isSceneNode) {
            item = ((SceneNode)item).getId();
        } else {
            // Any item that is neither a SceneNode nor a String throws ClassCastException here,
            // while a null item passes the cast and is caught by the check below.
            item = ((String)item);
        }
        // Catches both a SceneNode with a null id and a null home id.
        if (item == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "The TabId should not be null");
            }
            return;
        }

        List<String> pAction = new ArrayList<>();
        String tabId = (String)item;

        UserInteractionReportEvent userInteractionReportEvent;
        // The interaction type follows the original item kind, recorded before the item was
        // replaced by its id.
        if (isSceneNode) {
            userInteractionReportEvent = new UserInteractionReportEvent(UserInteractionType.SWITCH_TAB);
        } else {
            userInteractionReportEvent = new UserInteractionReportEvent(UserInteractionType.HOME_BUTTON_CLICK);
        }

        userInteractionReportEvent.setEventMetadata(convertTabSwitchMetaData(tabId));

        ItemType itemType = ItemType.UNKNOWN;
        // String concatenation never yields null, so the "" fallback is never used.
        String itemMetaData = Objects.toString(convertTabSwitchMetaData(tabId), "");
        final EventProps defaultEventProps = mAdsTrackerEventFactory.createEventPropsWithAdManager();
        defaultEventProps.put("additionalInfo", Objects.toString(userInteractionReportEvent.getAdditionalInfo(), ""));
        // The item type is UNKNOWN and three string arguments are empty, so only the metadata and
        // the interaction type carry data.
        final UserInteractionAdEvent userInteractionAdEvent = mAdsTrackerEventFactory.createUserInteractionAdEventWithAdManager(itemType, "", "", "", itemMetaData, userInteractionReportEvent.getUserInteractionType());
        Log.i(TAG, "Reporting UserInteractionAdEvent to AdManager");
        mAdManagerAdsTracker.trackUserInteractionAdEvent(userInteractionAdEvent, defaultEventProps);

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Report Tab Switch Event to KSO for tab: " + tabId);
        }
    }

    /**
     * Drops the click when the item, row, header or row title is missing, then hands the
     * ad-manager report to the item-click debouncer.
     */
    private void reportItemClickedEvent(final Object clickedItem, Row clickedRow, String nodeId, int rowIndex, final int itemIndex) {
        if (clickedItem == null || clickedRow == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "clicked item or click row should not be null");
            }
            return;
        }

        List<String> pAction = new ArrayList<>();
        // Uses the runtime class: clicking an instance of a class named Foo gives "Foo".
        final String itemClass = clickedItem.getClass().getSimpleName();

        final HeaderItem headerItem = clickedRow.getHeaderItem();
        // A missing header drops the click without any log, unlike the other checks.
        if (headerItem == null) {
            return;
        }

        final String rowTitle = headerItem.getName();

        if (rowTitle == null) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "The row title should not be null");
            }
            return;
        }

        // Built outside the runnable, so its additionalInfo is read only later, when the debouncer
        // runs the report.
        final UserInteractionReportEvent userInteractionReportEvent = new UserInteractionReportEvent(UserInteractionType.CONTENT_CLICK);
        userInteractionReportEvent.setEventMetadata(convertItemClickedMetaData(rowTitle, itemClass, nodeId, rowIndex, itemIndex));

        // The runnable captures the locals and parameters, which are final or effectively final,
        // and rebuilds the metadata string from them when it runs.
        mCevicheDebouncer.call(new Runnable() {
            @Override
            public void run() {
                ItemType itemType = ItemType.UNKNOWN;
                String itemMetaData = Objects.toString(convertItemClickedMetaData(rowTitle, itemClass, nodeId, rowIndex, itemIndex), "");

                final EventProps defaultEventProps = mAdsTrackerEventFactory.createEventPropsWithAdManager();
                defaultEventProps.put("additionalInfo", Objects.toString(userInteractionReportEvent.getAdditionalInfo(), ""));
                final UserInteractionAdEvent userInteractionAdEvent = mAdsTrackerEventFactory.createUserInteractionAdEventWithAdManager(itemType, "", "", "", itemMetaData, UserInteractionType.CONTENT_CLICK);
                Log.i(TAG, "Reporting UserInteractionAdEvent to AdManager");
                mAdManagerAdsTracker.trackUserInteractionAdEvent(userInteractionAdEvent, defaultEventProps);

                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Report Item Clicked Event to Ceviche for item: " + itemClass + "in row: " + rowTitle);
                }
            }
        });
    }
}
