/*
 * Converts a leanback screen-visibility event into the AdManager ScreenVisibilityEvent and reports
 * it. apply checks the event and pre-processes it, then converts it top-down: screen, then each
 * list, then each item. Items, lists and the screen are filtered by the validators, so only
 * complete data is kept. When the converted screen passes its check, apply tags it with the
 * earliest item timestamp, sends it through the AdManager tracker from LTSPluginDependencies, and
 * records a counter metric. The ceviche-ads converters mirror the AdManager ones step for step and
 * build the parallel com.amazon.ceviche.ads types.
 */
package com.amazon.cevicheLTSPlugin.eventPlugins;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.ScreenVisibilityEvent;
import com.amazon.admanager.metrics.events.metadata.ItemVisibilityChangeMetadata;
import com.amazon.admanager.metrics.events.metadata.ListVisibilityChangeMetadata;
import com.amazon.admanager.metrics.events.metadata.ScreenVisibilityChangeMetadata;
import com.amazon.cevicheLTSPlugin.dependencies.LTSPluginDependencies;
import com.amazon.cevicheLTSPlugin.minerva.MetricDimensions;
import com.amazon.cevicheLTSPlugin.minerva.MinervaLTSPluginMetrics;
import com.amazon.cevicheLTSPlugin.util.ClassNameFormatter;
import com.amazon.minerva.client.api.Predefined;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IScreenVisibilityEvent;
import com.amazon.tv.leanback.metadata.IItemVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.IListVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.IScreenVisibilityChangeMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * ItemVisibilityHandler subscribes to Ceviche's IScreenVisibilityEvent
 * It converts the event's metadata and forwards the resulting ScreenVisibilityEvent to AdManager
 */
@Keep
public class ItemVisibilityHandler extends BaseEventHandler<IScreenVisibilityEvent> implements IBackgroundFunction<IScreenVisibilityEvent, Boolean> {
    private static final String TAG = "cevicheLTSPlugin"+".ItemVisibilityHandler";

    /**
     * Key in the EventProps sent with the event; its value is the earliest item timestamp from
     * getFirstItemChangeTimeStampFromAdManagerEvent.
     */
    private static final String FIRST_ITEM_CHANGE_TS_KEY = "firstItemChangeTimeStampInMillis";

    @SuppressLint("LongLogTag")
    @Override
    public Boolean apply(IScreenVisibilityEvent cevicheEvent) {

        // FALSE tells the background caller the event was not reported; nothing is converted or
        // tracked on this path.
        if(!isEventProcessingPossible(cevicheEvent))
            return Boolean.FALSE;

        preProcessEvent(cevicheEvent);

        /*
         * Report ScreenVisibilityEvent to AdManager
         */

        /* copy over main props*/
        com.amazon.admanager.metrics.events.ScreenVisibilityEvent AdManagerDTO = new com.amazon.admanager.metrics.events.ScreenVisibilityEvent(
                cevicheEvent.getEventTimeStampInMillis(),
                convertToAdManagerScreenVisibilityChangeMetadata(cevicheEvent.getScreenVisibilityMetadata())
                );

        // Because getScreenSize comes from String.valueOf it is never null, so in practice this
        // passes only when the screen type and screen name are non-null; otherwise apply returns
        // FALSE and nothing is tracked.
        if(AdManagerDTO.getScreenVisibilityChangeMetadata() != null &&
                validateAdManagerScreenData(AdManagerDTO.getScreenVisibilityChangeMetadata())){
            EventProps metaData = new EventProps();
            // Uses the converted DTO, so only items that survived validation can lower the
            // timestamp below the event's own timestamp.
            metaData.put(FIRST_ITEM_CHANGE_TS_KEY, getFirstItemChangeTimeStampFromAdManagerEvent(AdManagerDTO));


            // Depends on LTSPluginDependencies having been initialized; LTSPlugin.init does this
            // before it registers this handler.
            LTSPluginDependencies.getInstance().getAdManagerTrackAds().trackScreenVisibilityEvent(AdManagerDTO, metaData);
            String className = ClassNameFormatter.format(AdManagerDTO.getClass().getName());
            // Counts one reported event, with the formatted DTO class name as a custom dimension;
            // this runs only after the event is tracked.
            mMinervaMetrics.record(MinervaLTSPluginMetrics.getMetricsWithDimensions(
                    MinervaLTSPluginMetrics.LTSPluginEventsToCevicheCounter.getMetricDef(),
                    new HashMap() {{
                        // Double-brace initialization makes an anonymous HashMap subclass that
                        // captures the effectively final className.
                        put(MetricDimensions.CLASS_NAME, className);
                    }
                    },
                    new HashSet() {{
                        // Predefined dimensions that the metrics client adds itself, as opposed to
                        // the custom class-name dimension above.
                        add(Predefined.MARKETPLACE_ID);
                        add(Predefined.DEVICE_TYPE);
                    }}));

            Log.i(TAG, "Reporting ScreenVisibilityEvent to AdManager - T1 treatment");
            // TRUE only after the event is both tracked and counted.
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Builds the AdManager screen metadata and keeps only lists that convert to a non-null row
     * with a type and a name. getListVisibilityChanges must not be null, because a for-each over
     * null throws NullPointerException. screenSize is the number of kept lists as a string; for
     * example, 3 incoming lists with one dropped gives "2".
     */
    public ScreenVisibilityChangeMetadata convertToAdManagerScreenVisibilityChangeMetadata(
            IScreenVisibilityChangeMetadata cevicheMetadata
    ) {
        List<ListVisibilityChangeMetadata> tempListOfLists = new ArrayList<>();
        for( IListVisibilityChangeMetadata iListVisibilityChangeMetadata
                : cevicheMetadata.getListVisibilityChanges() ) {

            ListVisibilityChangeMetadata convertedList = convertToAdManagerListVisibilityChangeMetadata(iListVisibilityChangeMetadata);
            // A null result means the list had no valid items, so the row is left out and does not
            // count toward screenSize.
            if(convertedList != null && validateAdManagerRowData(convertedList))
                tempListOfLists.add(convertedList);
        }

        /*
         * Handle null additionalMetadata
         */
        Map<String, String> additionalMetadata =
                cevicheMetadata.getAdditionalMetadata() != null ?
                        cevicheMetadata.getAdditionalMetadata() : new HashMap<String, String>();

        // Objects.toString(x, null) keeps a null screen type as null, so
        // validateAdManagerScreenData can reject it. Visibility is scaled by 100 and truncated by
        // the int cast, so 0.456 becomes 45.
        return new ScreenVisibilityChangeMetadata(
                Objects.toString(cevicheMetadata.getScreenType(), null),
                cevicheMetadata.getScreenName(),
                String.valueOf(tempListOfLists.size()),
                (int)(cevicheMetadata.getPreviousVisibility() * 100),
                (int)(cevicheMetadata.getCurrentVisibility() * 100),
                cevicheMetadata.getVisibilityChangeTimeStampInMillis(),
                cevicheMetadata.getDataSourceId(),
                additionalMetadata,
                tempListOfLists
        );
    }

    /**
     * Converts one list and returns null when none of its items pass validateAdManagerItemData;
     * the caller must handle that null.
     */
    @SuppressLint("LongLogTag")
    private ListVisibilityChangeMetadata convertToAdManagerListVisibilityChangeMetadata(
            IListVisibilityChangeMetadata cevicheMetadata
    ) {
        List<ItemVisibilityChangeMetadata> tempListOfItems = new ArrayList<>();

        /*
         * Handle null additionalMetadata
         */
        Map<String, String> additionalMetadata =
                cevicheMetadata.getAdditionalMetadata() != null ?
                        cevicheMetadata.getAdditionalMetadata() : new HashMap<String, String>();

        // Each item is converted first and then validated on its converted form, so the UNKNOWN
        // check compares the string produced by getKsoItemType.
        for(IItemVisibilityChangeMetadata iItemVisibilityChangeMetadata :
                cevicheMetadata.getItemVisibilityChanges()) {
            ItemVisibilityChangeMetadata convertedItem = convertToAdManagerItemVisibilityChangeMetadata(iItemVisibilityChangeMetadata);

            if(validateAdManagerItemData(convertedItem)) {
                Objects.toString(convertedItem.getAdditionalMetadata());
                tempListOfItems.add(convertToAdManagerItemVisibilityChangeMetadata(iItemVisibilityChangeMetadata));
            }
        }

        // An empty list is returned as null rather than as a row with zero items, so screens never
        // carry empty rows.
        if(tempListOfItems.isEmpty())
            return null;

        // itemCount is the number of kept items, not the number received; 5 items with 2 rejected
        // gives 3.
        return new ListVisibilityChangeMetadata(
                Objects.toString(cevicheMetadata.getListType(), null),
                cevicheMetadata.getListName(),
                tempListOfItems.size(),
                cevicheMetadata.getListPositionOnScreen(),
                (int)(cevicheMetadata.getPreviousVisibility() * 100),
                (int)(cevicheMetadata.getCurrentVisibility() * 100),
                cevicheMetadata.getVisibilityChangeTimeStampInMillis(),
                cevicheMetadata.getDataSourceId(),
                additionalMetadata,
                tempListOfItems);
    }

    /**
     * Maps one item to the AdManager form, with both visibilities scaled to truncated integer
     * percentages and the additional metadata passed through unchanged, possibly as null.
     */
    private ItemVisibilityChangeMetadata convertToAdManagerItemVisibilityChangeMetadata(
            IItemVisibilityChangeMetadata cevicheMetadata
    ) {
        return new ItemVisibilityChangeMetadata(
                getKsoItemType(cevicheMetadata).toString(),
                cevicheMetadata.getItemPositionInList(),
                (int)(cevicheMetadata.getPreviousVisibility() * 100),
                (int)(cevicheMetadata.getCurrentVisibility() * 100),
                cevicheMetadata.getVisibilityChangeTimeStampInMillis(),
                cevicheMetadata.getDataSourceId(),
                getAdditionalMetadataForItemVisibility(cevicheMetadata));
    }

    /**
     * Same mapping as convertToAdManagerItemVisibilityChangeMetadata, but it builds the
     * ceviche-ads item type.
     */
    private com.amazon.ceviche.ads.events.metadata.ItemVisibilityChangeMetadata convertToCevicheItemVisibilityChangeMetadata(
            IItemVisibilityChangeMetadata cevicheMetadata
    ) {
        return new com.amazon.ceviche.ads.events.metadata.ItemVisibilityChangeMetadata(
                getKsoItemType(cevicheMetadata).toString(),
                cevicheMetadata.getItemPositionInList(),
                (int)(cevicheMetadata.getPreviousVisibility() * 100),
                (int)(cevicheMetadata.getCurrentVisibility() * 100),
                cevicheMetadata.getVisibilityChangeTimeStampInMillis(),
                cevicheMetadata.getDataSourceId(),
                getAdditionalMetadataForItemVisibility(cevicheMetadata));
    }

    /**
     * Unlike the list and screen levels, no empty-map default is applied here, so a null map makes
     * the item fail validation.
     */
    private Map<String, String> getAdditionalMetadataForItemVisibility(IItemVisibilityChangeMetadata cevicheMetadata) {
        return cevicheMetadata.getAdditionalMetadata();
    }

    /**
     * This handler supplies no event-level additional metadata to the base class.
     */
    @Override
    protected Map<String, String> getAdditionalMetadata(IScreenVisibilityEvent clientEvent) {
        return null;
    }

    /**
     * Ceviche-ads counterpart of convertToAdManagerListVisibilityChangeMetadata, with the same
     * filtering and the same null-when-empty rule.
     */
    @SuppressLint("LongLogTag")
    private com.amazon.ceviche.ads.events.metadata.ListVisibilityChangeMetadata convertToCevicheListVisibilityChangeMetadata(
            IListVisibilityChangeMetadata cevicheMetadata
    ) {

        List<com.amazon.ceviche.ads.events.metadata.ItemVisibilityChangeMetadata> tempListOfItems = new ArrayList<>();

        /*
         * Handle null additionalMetadata
         */
        Map<String, String> additionalMetadata =
                cevicheMetadata.getAdditionalMetadata() != null ?
                        cevicheMetadata.getAdditionalMetadata() : new HashMap<String, String>();

        for(IItemVisibilityChangeMetadata iItemVisibilityChangeMetadata :
                cevicheMetadata.getItemVisibilityChanges()) {
            com.amazon.ceviche.ads.events.metadata.ItemVisibilityChangeMetadata temp = convertToCevicheItemVisibilityChangeMetadata(iItemVisibilityChangeMetadata);

            if(validateCevicheItemData(temp)) {
                Objects.toString(temp.getAdditionalMetadata());
                tempListOfItems.add(convertToCevicheItemVisibilityChangeMetadata(iItemVisibilityChangeMetadata));
            }
        }

        // Returning null makes convertToCevicheScreenVisibilityChangeMetadata drop this row.
        if(tempListOfItems.isEmpty())
            return null;

        return new com.amazon.ceviche.ads.events.metadata.ListVisibilityChangeMetadata(
                Objects.toString(cevicheMetadata.getListType(), null),
                cevicheMetadata.getListName(),
                tempListOfItems.size(),
                cevicheMetadata.getListPositionOnScreen(),
                (int)(cevicheMetadata.getPreviousVisibility() * 100),
                (int)(cevicheMetadata.getCurrentVisibility() * 100),
                cevicheMetadata.getVisibilityChangeTimeStampInMillis(),
                cevicheMetadata.getDataSourceId(),
                additionalMetadata,
                tempListOfItems);
    }

    /**
     * Ceviche-ads counterpart of convertToAdManagerScreenVisibilityChangeMetadata; screenSize
     * again counts only the rows that were kept.
     */
    public com.amazon.ceviche.ads.events.metadata.ScreenVisibilityChangeMetadata convertToCevicheScreenVisibilityChangeMetadata(IScreenVisibilityChangeMetadata cevicheMetadata) {
        List<com.amazon.ceviche.ads.events.metadata.ListVisibilityChangeMetadata> tempListOfLists = new ArrayList<>();
        for( IListVisibilityChangeMetadata iListVisibilityChangeMetadata
                : cevicheMetadata.getListVisibilityChanges() ) {

            com.amazon.ceviche.ads.events.metadata.ListVisibilityChangeMetadata temp = convertToCevicheListVisibilityChangeMetadata(iListVisibilityChangeMetadata);
            if(temp != null && validateCevicheRowData(temp))
                tempListOfLists.add(temp);
        }

        /*
         * Handle null additionalMetadata
         */
        Map<String, String> additionalMetadata =
                cevicheMetadata.getAdditionalMetadata() != null ?
                        cevicheMetadata.getAdditionalMetadata() : new HashMap<String, String>();

        return new com.amazon.ceviche.ads.events.metadata.ScreenVisibilityChangeMetadata(
                Objects.toString(cevicheMetadata.getScreenType(), null),
                cevicheMetadata.getScreenName(),
                String.valueOf(tempListOfLists.size()),
                (int)(cevicheMetadata.getPreviousVisibility() * 100),
                (int)(cevicheMetadata.getCurrentVisibility() * 100),
                cevicheMetadata.getVisibilityChangeTimeStampInMillis(),
                cevicheMetadata.getDataSourceId(),
                additionalMetadata,
                tempListOfLists
        );
    }

    /**
     * An item is valid only with a non-null type, non-null additional metadata, and a type string
     * other than "unknown".
     */
    private boolean validateAdManagerItemData(ItemVisibilityChangeMetadata data) {
        return data.getItemType() != null
                && data.getAdditionalMetadata() != null
                && !data.getItemType().equals(KsoItemType.UNKNOWN.toString());
    }

    /**
     * A row needs both a list type and a list name; its item list is already known to be
     * non-empty.
     */
    private boolean validateAdManagerRowData(ListVisibilityChangeMetadata data) {
        return data.getListType() != null
                && data.getListName() != null;
    }

    /**
     * The screenSize check always holds for converter output, because the converter builds it with
     * String.valueOf.
     */
    private boolean validateAdManagerScreenData(ScreenVisibilityChangeMetadata data) {
        return data.getScreenType() != null
                && data.getScreenName() != null
                && data.getScreenSize() != null;
    }

    private boolean validateCevicheItemData(com.amazon.ceviche.ads.events.metadata.ItemVisibilityChangeMetadata data) {
        return data.getItemType() != null
                && data.getAdditionalMetadata() != null
                && !data.getItemType().equals(KsoItemType.UNKNOWN.toString());
    }

    private boolean validateCevicheRowData(com.amazon.ceviche.ads.events.metadata.ListVisibilityChangeMetadata data) {
        return data.getListType() != null
                && data.getListName() != null;
    }

    /**
     * Same rules as validateAdManagerScreenData, applied to the ceviche-ads screen type.
     */
    private boolean validateCevicheScreenData(com.amazon.ceviche.ads.events.metadata.ScreenVisibilityChangeMetadata data) {
        return data.getScreenType() != null
                && data.getScreenName() != null
                && data.getScreenSize() != null;
    }

    /**
     * Returns the minimum of the event timestamp and every item's visibility-change timestamp. For
     * example, an event at 1000 with items at 950 and 1200 gives 950. With no lists or items it
     * returns the event timestamp. The screen metadata must be non-null.
     */
    public long getFirstItemChangeTimeStampFromAdManagerEvent(
            ScreenVisibilityEvent AdManagerDTO
    ) {
        long firstItemChangeTimeStampInMillis = AdManagerDTO.getEventTimeStampInMillis();
        for(ListVisibilityChangeMetadata listMetadata :
                AdManagerDTO.getScreenVisibilityChangeMetadata().getListVisibilityChanges()) {
            for(ItemVisibilityChangeMetadata itemMetadata :
                    listMetadata.getItemVisibilityChanges()) {
                firstItemChangeTimeStampInMillis =
                        Math.min(
                                firstItemChangeTimeStampInMillis,
                                itemMetadata.getVisibilityChangeTimeStampInMillis()
                        );
            }
        }
        return firstItemChangeTimeStampInMillis;
    }

    /**
     * Same minimum search as getFirstItemChangeTimeStampFromAdManagerEvent, applied to a
     * ceviche-ads ScreenVisibilityEvent.
     */
    public long getFirstItemChangeTimeStampFromCevicheEvent(
            com.amazon.ceviche.ads.events.ScreenVisibilityEvent cevicheEvent
    ) {
        long firstItemChangeTimeStampInMillis = cevicheEvent.getEventTimeStampInMillis();
        for(com.amazon.ceviche.ads.events.metadata.ListVisibilityChangeMetadata listMetadata :
                cevicheEvent.getScreenVisibilityChangeMetadata().getListVisibilityChanges()) {
            for(com.amazon.ceviche.ads.events.metadata.ItemVisibilityChangeMetadata itemMetadata :
                    listMetadata.getItemVisibilityChanges()) {
                firstItemChangeTimeStampInMillis =
                        Math.min(
                                firstItemChangeTimeStampInMillis,
                                itemMetadata.getVisibilityChangeTimeStampInMillis()
                        );
            }
        }
        return firstItemChangeTimeStampInMillis;
    }
}
