/*
 * Reports ad events for sponsored tile rows to the placement controller: one impression per row,
 * impressions for each visible tile, clicks, and selection starts. Row impressions come from
 * onVisibleItemsChanged, which also records the row's position. The visible tile range comes from
 * TilesVisibilityChangedEvent on the EventBus. Tile impressions need both the row position and the
 * tile range, so whichever of the two arrives second triggers the first tile report. Selections
 * are passed through a debouncer and also move the row analytics impression window. Reported rows
 * and cards are kept in sets so that each is reported once until clear() empties them.
 */
package com.amazon.tv.launcher.metrics.clickstream;

import android.util.Log;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredRowImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.sponsoredTiles.SponsoredTileSelectionStartReportEvent;
import com.amazon.tv.analytics.RowAnalyticsTracker;
import com.amazon.tv.analytics.RowImpressionWindow;
import com.amazon.tv.cardflow.model.CdaChannelCardID;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TilesVisibilityChangedEvent;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SponsoredTilesViewableImpressionTracker extends BaseImpressionTracker {


    /**
     * Chooses how reportEvent sends its event: CLICK reports at once, SELECT goes through the
     * debouncer.
     */
    private enum EventType {
        CLICK,
        SELECT;
    }

    private static final String TAG = SponsoredTilesViewableImpressionTracker.class.getSimpleName();

    /**
     * Card IDs, as strings, of the rows treated as sponsored; getRowId results are compared
     * against these.
     */
    private static final Set SUPPORTED_CDA_ROW_IDS = Collections
            .unmodifiableSet(new HashSet(
                    Arrays.asList(CdaChannelCardID.APPS_FEATURED_KSO_SPONSORED_CARD_ID.toString(),
                            CdaChannelCardID.HOME_FEATURED_KSO_SPONSORED_CARD_ID.toString())));

    private final Debouncer mDebouncer;
    private final PlacementController mPlacementController;
    /**
     * Card objects that already have a tile impression, so a tile that scrolls out of view and
     * back in is not reported again.
     */
    private final HashSet mTileImpressionsMap;
    /**
     * Rows that already have a row impression; onVisibleItemsChanged skips any row in this set.
     */
    private final HashSet mRowImpressionsMap;
    private final EventBus mEventBus;
    private final RowAnalyticsTracker mRowAnalyticsTracker;

    // Initialized to invalid index and will be set to real index in the future
    private int mSponsoredRowPosition = -1;
    /**
     * Set only from TilesVisibilityChangedEvent and only checked for being non-negative; the tile
     * range actually reported comes from the RowImpressionWindow.
     */
    private int mFirstVisibleIndex = -1;
    private int mLastVisibleIndex = -1;

    @Inject
    public SponsoredTilesViewableImpressionTracker(DebouncerFactory factory, PlacementController controller,
                                                   EventBus eventBus, RowAnalyticsTracker rowAnalyticsTracker) {
        // Uses the same value, 350, that getDebounceDuration returns.
        mDebouncer = factory.createDebouncer(350);
        mPlacementController = controller;
        mRowImpressionsMap = new HashSet();
        mTileImpressionsMap = new HashSet();
        mEventBus = eventBus;
        // Registration lets receivedTileImpressionChange receive events; clear() unregisters.
        mEventBus.register(this);
        mRowAnalyticsTracker = rowAnalyticsTracker;
    }

    /**
     * Resolves a row's ID from a SceneNode's ref or from a local channel's "subCategoryId" filter;
     * any other row data, or a channel with no filters, gives null, which matches no sponsored ID.
     */
    private String getRowId(DataListRow row) {
        if (row.getItemData() instanceof SceneNode) {
            return ((SceneNode)row.getItemData()).getRef();
        } else if (row.getItemData() instanceof MediaBrowseItemData) {
            if (((MediaBrowseItemData)row.getItemData()).getData() instanceof LocalDataSourceChannel) {
                LocalDataSourceChannel channel =
                        (LocalDataSourceChannel)((MediaBrowseItemData)row.getItemData()).getData();
                if (channel.getFilters() != null) {
                    return (String) channel.getFilters().get("subCategoryId");
                }
            }
        }
        return null;
    }

    /**
     * Accepts a range only if both ends are non-negative and below the adapter size; for example,
     * with 5 items, a window of 2..5 is rejected because 5 >= 5.
     */
    private boolean hasValidBoundary(int firstVisibleIndex, int lastVisibleIndex,
                                     ObjectAdapter objectAdapter) {
        if (firstVisibleIndex < 0 || lastVisibleIndex < 0) {
            Log.e(TAG, "The firstVisibleIndex and LastVisibleIndex should never be negative");
            return false;
        }

        if (firstVisibleIndex >= objectAdapter.size() ||
                lastVisibleIndex >= objectAdapter.size()) {
            Log.e(TAG, "The firstVisibleIndex and LastVisibleIndex should never larger than adapter size");
            return false;
        }
        return true;
    }

    public static boolean isSponsoredTilesRow(String rowId) {
        return SUPPORTED_CDA_ROW_IDS.contains(rowId);
    }

    /**
     * Silently drops non-DataListRow rows, non-ItemCard tiles, non-sponsored rows and cards
     * without extras before building a click or selection event.
     */
    private void reportEvent(Row row, int rowPosition, Object tile, final EventType eventType) {
        if (!(row instanceof DataListRow)) {
            return;
        }
        if (!(tile instanceof ItemCard)) {
            return;
        }
        final DataListRow dataListRow = (DataListRow) row;
        String rowId = getRowId(dataListRow);
        if (!isSponsoredTilesRow(rowId)) {
            return;
        }
        ArrayObjectAdapter arrayObjectAdapter = (ArrayObjectAdapter) dataListRow.getAdapter();
        // The tile's index in the row adapter is the position sent in the event.
        final int tilePosition = arrayObjectAdapter.indexOf(tile);
        final Map cardExtra = ((ItemCard) tile).getCard().getExtras();
        if (cardExtra == null) {
            return;
        }

        final String rowIdentifier = rowId;
        final int rowPositionIdentifier = rowPosition;
        final List<BaseEvent> events = new ArrayList();
        final String adMetaData = (String) cardExtra.get("adMetadata");
        switch (eventType) {
            case CLICK:
                if (adMetaData != null) {
                    events.add(new SponsoredTileClickReportEvent(adMetaData, tilePosition,
                            rowIdentifier, rowPositionIdentifier));

                    // A fresh single-event list is sent for every click.
                    mPlacementController.reportSponsoredRowEvents(events);
                } else {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Sponsored tile add missing adMetaData, no event sent");
                    }
                }
                break;
            case SELECT:
                // Row ID, positions and metadata are captured as finals, so the runnable reports
                // the values from the time of selection even though it runs when the debouncer
                // runs it.
                mDebouncer.call(new Runnable() {
                    @Override
                    public void run() {
                        if (adMetaData != null) {
                            events.add(new SponsoredTileSelectionStartReportEvent(adMetaData,
                                    tilePosition, rowIdentifier, rowPositionIdentifier));

                            mPlacementController.reportSponsoredRowEvents(events);
                        } else {
                            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                                Log.d(TAG, "Sponsored tile add missing adMetaData, no event sent");
                            }
                        }
                    }
                });
                break;
            default:
        }
    }

    /**
     * Reports one impression for each card in the row's current impression window that has
     * adMetadata and has not been reported before, in one batch. For example, with window 1..3,
     * where cards 1 and 3 have metadata and card 2 does not, one call sends two events at
     * positions 1 and 3.
     */
    private void reportTileImpression(Row row, int rowPosition, String id) {
        final DataListRow dataListRow = (DataListRow) row;
        ObjectAdapter objectAdapter = dataListRow.getAdapter();

        final String rowIdentifier = id;
        final int rowPositionIdentifier = rowPosition;
        final List<BaseEvent> events = new ArrayList();

        // The window comes from the row analytics tracker, which itemSelected updates, not from
        // the visibility indices stored on this class.
        RowImpressionWindow rowImpressionWindow = mRowAnalyticsTracker
                .getRowImpressionWindow(dataListRow);
        int firstVisibleInRow = rowImpressionWindow.getWindowStart();
        int lastVisibleInRow = rowImpressionWindow.getWindowEnd();
        // An invalid window means nothing is reported and nothing is added to the dedup set.
        if (!hasValidBoundary(firstVisibleInRow, lastVisibleInRow, objectAdapter)) {
            return;
        }

        for (int i = firstVisibleInRow; i <= lastVisibleInRow; i++) {
            Object card = objectAdapter.get(i);
            if (card instanceof ItemCard) {
                ItemCard itemCard = (ItemCard) card;
                Map cardExtra = itemCard.getCard().getExtras();
                if (cardExtra == null) {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Tile on KSO Blackbird row card at position: " + i + " has " +
                                "null cardExtra");
                    }
                    continue;
                }
                String adMetaData = (String) cardExtra.get("adMetadata");
                if (adMetaData != null) {
                    // Dedup is by card object, so the same card at a new index is still not
                    // reported again.
                    if (!mTileImpressionsMap.contains(card)) {
                        mTileImpressionsMap.add(card);
                        events.add(new SponsoredTileImpressionReportEvent(adMetaData, i,
                                rowIdentifier, rowPositionIdentifier));
                        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Add tile impression for KSO Blackbird row card " +
                                    "at position: " + i);
                        }
                    }
                } else {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Tile on KSO Blackbird row card at position: " + i + " has " +
                                "null adMetadata");
                    }
                }
            }
        }

        // Skips the controller call when every card was filtered out or already reported.
        if (!events.isEmpty()) {
            mPlacementController.reportSponsoredRowEvents(events);

            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Report tile level impressions to KSO with size: " + events.size());
            }
        }
    }

    /**
     * Tells the row analytics tracker which adapter index was selected, which moves the window
     * that reportTileImpression later reads.
     */
    private void updateRowImpressionWindow(Row row, Object tile) {
        if (!(row instanceof DataListRow)) {
            return;
        }

        final DataListRow dataListRow = (DataListRow) row;
        ArrayObjectAdapter arrayObjectAdapter = (ArrayObjectAdapter) dataListRow.getAdapter();
        int tilePosition = arrayObjectAdapter.indexOf(tile);
        mRowAnalyticsTracker.updateRowImpressionWindow(dataListRow, tilePosition);
    }

    /**
     * Cancels any pending selection report, stops event delivery and forgets reported rows and
     * tiles, so the same rows and tiles can be reported again if this tracker is reused.
     */
    @Override
    public void clear() {
        if (mDebouncer != null) {
            mDebouncer.cancel();
        }
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        if (mTileImpressionsMap != null) {
            mTileImpressionsMap.clear();
        }
        if (mRowImpressionsMap != null) {
            mRowImpressionsMap.clear();
        }
    }

    /**
     * Matches the debouncer created in the constructor.
     */
    @Override
    protected int getDebounceDuration() {
        return 350;
    }

    @Override
    protected Function getPredicate() {
        return mPredicate;
    }

    /**
     * Accepts only DataListRows whose resolved ID is one of the sponsored IDs.
     */
    protected Function mPredicate = new Function<Row, Boolean>() {

        @Override
        public Boolean apply(Row row) {
            if (row instanceof DataListRow) {
                DataListRow dataListRow = (DataListRow) row;
                return SUPPORTED_CDA_ROW_IDS.contains(getRowId(dataListRow));
            }
            return false;
        }
    };

    public void itemClicked(Row row, int position, Object tile) {
        reportEvent(row, position, tile, EventType.CLICK);
    }

    /**
     * The selection report is queued before the impression window moves, and the tile position is
     * looked up separately for each.
     */
    public void itemSelected(Row row, int position, Object tile) {
        reportEvent(row, position, tile, EventType.SELECT);
        updateRowImpressionWindow(row, tile);
    }

    @Override
    protected void onVisibleItemsChanged(List rowPositionVisibilities) {
        List<RowPositionVisibility> rowPositionVisibilityList = rowPositionVisibilities;
        for (RowPositionVisibility item : rowPositionVisibilityList) {
            DataListRow row = (DataListRow) item.getRow();
            ObjectAdapter objectAdapter = row.getAdapter();
            // A row is marked in the set before any reporting, so a later visibility update never
            // repeats its row impression.
            if (objectAdapter != null && objectAdapter.size() > 0 &&
                    (item.getVisibility() > 0.7F) && !mRowImpressionsMap.contains(row)) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "KSO Blackbird row visible");
                }
                mRowImpressionsMap.add(row);
                int rowPosition = item.getPosition();
                final List<BaseEvent> events = new ArrayList();
                String rowId = getRowId(row);
                final String rowIdentifier = rowId;
                final int rowPositionIdentifier = rowPosition;
                // Stored so that a later TilesVisibilityChangedEvent can report tile impressions
                // with the row's position.
                mSponsoredRowPosition = rowPositionIdentifier;
                // Both indices stay -1 until a tile visibility event has arrived for a sponsored
                // row, so tile impressions wait for that event.
                if (mFirstVisibleIndex >= 0 && mLastVisibleIndex >= 0 &&
                        rowId != null && isSponsoredTilesRow(rowId)) {
                    reportTileImpression(row, rowPosition, rowIdentifier);
                }
                // The row impression is sent even when rowId is null or the tile impressions were
                // skipped.
                events.add(new SponsoredRowImpressionReportEvent(rowIdentifier,
                        rowPositionIdentifier));
                mPlacementController.reportSponsoredRowEvents(events);
            }
        }
    }

    @Subscribe
    public void receivedTileImpressionChange(TilesVisibilityChangedEvent tilesVisibilityChangedEvent) {
        Row row = tilesVisibilityChangedEvent.getRow();
        if (!(row instanceof DataListRow)) {
            return;
        }

        DataListRow dataListRow = (DataListRow)row;
        String rowId = getRowId(dataListRow);
        if (rowId == null || !isSponsoredTilesRow(rowId)) {
            return;
        }

        // Only overwrites the stored indices; later calls compare them only against zero.
        mFirstVisibleIndex = tilesVisibilityChangedEvent.getFirstVisibleIndex();
        mLastVisibleIndex = tilesVisibilityChangedEvent.getLastVisibleIndex();
        // Before any sponsored row has been seen the position is -1, so tile reporting waits for
        // onVisibleItemsChanged.
        if (mSponsoredRowPosition >= 0) {
            reportTileImpression(row, mSponsoredRowPosition, rowId);
        }
    }
}
