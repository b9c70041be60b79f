/*
 * Records appear, focus and click analytics events for items shown in rows, using a factory chosen
 * by the item's class to build each item's analytic element and props. Range impressions, single
 * impressions and selections create an element, send an appear event and remember the element per
 * item. Clicks then reuse that element and add the navigation method. A shared set stops an item,
 * or the item card of an ItemCardObservable, from sending a second appear event, and nothing in
 * this class ever clears it. Clicks on items that never had an impression or selection are logged
 * and dropped.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.ItemCardObservable;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.model.SettingsProfileItem;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.ActionButton;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.FilterPill;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Tile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Abstraction to track the element impressions and events on items that can be displayed on {@link ListRow}s.
 */
public class ItemAnalyticsTracker {

    /**
     * Prop key set on click events; its value is one of the two constants below, chosen by the
     * isVoice flag.
     */
    private final String NAVIGATION_METHOD = "navMethod";
    private final String NAVIGATION_METHOD_VOICE = "FF_VOICE";
    private final String NAVIGATION_METHOD_REMOTE = "REMOTE";

    private final Analytics mAnalytics;
    /**
     * Maps item classes to the factory that builds their element and props; the constructor
     * registers each supported class.
     */
    private final AnalyticsFactorySelector mItemSelector;
    /**
     * Item to the AnalyticElement created for it; filled by appear and selection tracking, and
     * read by clicks and getAnalyticElement.
     */
    private final Map mAnalyticElements;
    /**
     * Items, or the item cards of ItemCardObservable items, that already sent an appear event;
     * Set.add returning false is what suppresses a repeat.
     */
    private final Set mItemImpressions;

    public ItemAnalyticsTracker(final Analytics analytics) {
        mAnalytics = analytics;
        mItemSelector = new AnalyticsFactorySelector();
        mItemSelector.addFactory(Item.class, new MediabrowseItemAnalyticsFactory());
        mItemSelector.addFactory(ItemCard.class, new ItemCardAnalyticsFactory());
        mItemSelector.addFactory(FilledAdMBObject.class, new FilledAdMBObjectAnalyticsFactory());
        mItemSelector.addFactory(RecommendationItem.class, new RecommendationItemAnalyticsFactory());
        mItemSelector.addFactory(
                LiveItemCardWrapper.LiveItemCardObservable.class, new LiveItemCardObservableAnalyticFactory());
        mItemSelector.addFactory(
                TvButtonItemCardWrapper.class, new DirectionalItemCardWrapperAnalyticFactory());
        mItemSelector.addFactory(
                LiveProgramStationData.class, new LiveProgramStationDataItemAnalyticsFactory());
        mItemSelector.addFactory(
                RitaInputCdaItem.class, new RitaInputCdaItemAnalyticsFactory());
        mItemSelector.addFactory(
                ClientChannel.class, new ClientChannelItemAnalyticsFactory());
        mItemSelector.addFactory(
                SettingsProfileItem.class, new SettingsProfileItemAnalyticsFactory());
        mItemSelector.addFactory(
                ActionButton.class, new BillboardButtonAnalyticsFactory());
        mItemSelector.addFactory(
                FilterPill.class, new FilterPillAnalyticsFactory());
        mItemSelector.addFactory(
                Tile.class, new MediabrowseTileAnalyticsFactory());
        mAnalyticElements = new HashMap();
        mItemImpressions = new HashSet();
    }

    /**
     * Sends appear events for positions fromPosition through toPosition inclusive, clipped to the
     * adapter size, so fromPosition 3 and toPosition 10 on a six-item adapter visit positions 3, 4
     * and 5. An item with no factory or an earlier impression is skipped without ending the loop.
     */
    private void trackItemImpressionsUtil(
            final ObjectAdapter objectAdapter, final int fromPosition,
            final int toPosition, final AnalyticElement parent, final Object addlData) {
        if (objectAdapter.size() == 0) {
            return;
        }
        for (int i = fromPosition; i <= toPosition && i < objectAdapter.size(); ++i) {
            final Object item = objectAdapter.get(i);
            final ItemAnalyticsFactory factory = (ItemAnalyticsFactory) mItemSelector.getFactory(item);
            if (factory == null) {
                Timber.d("trackItemImpressions[position=" + i + "]: no analytics factory found for item class: " + item.getClass());
                continue;
            }
            // Observable wrappers are deduplicated by their item card, so two wrappers around the
            // same card send one appear event; other items are deduplicated by themselves.
            if (item instanceof ItemCardObservable) {
                if (!mItemImpressions.add(((ItemCardObservable)item).getItemCard())) {
                    continue;
                }
            } else if (!mItemImpressions.add(item)) {
                continue;
            }
            updateItemAppear(factory, item, parent, i, addlData);
        }
    }

    /**
     * A convenience method to encapsulate logic for track appear impressions for an item
     */
    private void updateItemAppear(
            final ItemAnalyticsFactory factory, final Object item,
            final AnalyticElement parent, final int position, final Object addlData) {

        final AnalyticElement elem = factory.createAnalyticElement(item, parent, position);
        final Props props = factory.createProps(item);
        // Ad metadata derived from the item and addlData is merged into the factory's props before
        // the event is sent.
        LTSUtil.getAdMetadataFields(item, addlData).setAdMetadataFieldsToProps(props);

        mAnalytics.trackAppear(elem, props);
        // Storing the element here is what lets trackItemClicked and getAnalyticElement find it
        // for this item later.
        mAnalyticElements.put(item, elem);
    }

    /**
     * Returns null for an item that has had no appear or selection tracked.
     */
    public AnalyticElement getAnalyticElement(final Object item) {
        return (AnalyticElement) mAnalyticElements.get(item);
    }

    public void trackItemClicked(final Object item) {
        trackItemClicked(item, false, null);
    }

    public void trackItemClicked(final Object item, final Object addlData) {
        trackItemClicked(item, false, addlData);
    }

    public void trackItemClicked(final Object item, final boolean isVoice) {
        trackItemClicked(item, isVoice, null);
    }

    /**
     * The item needs a factory and a stored element from an earlier impression or selection, or
     * the click is only logged. Props are rebuilt from the factory and not reused from the appear
     * event.
     */
    public void trackItemClicked(final Object item, final boolean isVoice, final Object addlData) {
        final ItemAnalyticsFactory factory = (ItemAnalyticsFactory) mItemSelector.getFactory(item);
        if (factory == null) {
            Timber.d("trackItemClicked: no analytics factory found for item class: " + item.getClass());
            return;
        }
        final AnalyticElement elem = (AnalyticElement) mAnalyticElements.get(item);
        if (elem == null) {
            Timber.d("trackItemClicked: no analytic element found for item: " + item);
            return;
        }
        final Props props = factory.createProps(item);
        LTSUtil.getAdMetadataFields(item, addlData).setAdMetadataFieldsToProps(props);

        // Voice clicks are tagged FF_VOICE and all others REMOTE; the overloads without isVoice
        // pass false.
        props.put(NAVIGATION_METHOD, isVoice ? NAVIGATION_METHOD_VOICE : NAVIGATION_METHOD_REMOTE);
        mAnalytics.trackClick(elem, props);
    }

    public void trackItemImpressions(
            final ListRow listRow, final int fromPosition, final int toPosition, final AnalyticElement parent) {
        // The row itself is passed as the extra data for ad metadata, whereas
        // trackItemImpressionsBasedOnData passes null.
        trackItemImpressionsUtil(listRow.getAdapter(), fromPosition, toPosition, parent, listRow);
    }

    public void trackItemImpressionsBasedOnData(
            final ObjectAdapter objectAdapter, final int fromPosition, final int toPosition, final AnalyticElement parent) {
        trackItemImpressionsUtil(objectAdapter, fromPosition, toPosition, parent, null);
    }

    public void trackItemSelected(final Object item, final int position, final AnalyticElement parent) {
        trackItemSelected(item, position, parent, null);
    }

    /**
     * Sends a focus event, preceded by an appear event when the item has no stored element yet; a
     * negative position or a null item or parent ends the call with a log message.
     */
    public void trackItemSelected(final Object item, final int position, final AnalyticElement parent, final Object addlData) {
        if (position < 0) {
            Timber.d("trackItemSelected[position=" + position + "]: ignoring event.");
            return;
        }
        if (item == null) {
            Timber.d("trackItemSelected[position=" + position + "]: no item found, skipping event.");
            return;
        }
        if (parent == null) {
            Timber.d("trackItemSelected[position=" + position + "]: no parent analytic element found for item, skipping event.");
            return;
        }
        final ItemAnalyticsFactory factory = (ItemAnalyticsFactory) mItemSelector.getFactory(item);
        if (factory == null) {
            Timber.d("trackItemSelected[position=" + position + "]: no analytics factory found for item class: " + item.getClass());
            return;
        }
        // The same props object is sent with both the appear event and the focus event.
        final Props props = factory.createProps(item);
        LTSUtil.getAdMetadataFields(item, addlData).setAdMetadataFieldsToProps(props);

        AnalyticElement elem = (AnalyticElement) mAnalyticElements.get(item);
        if (elem == null) {
            elem = factory.createAnalyticElement(item, parent, position);
            mAnalytics.trackAppear(elem, props);
            // Marking the item as impressed here keeps a later range or single impression call
            // from sending a second appear event for it.
            if (item instanceof ItemCardObservable) {
                mItemImpressions.add(((ItemCardObservable) item).getItemCard());  // prevent appear event from being tracked again
            } else {
                mItemImpressions.add(item);
            }
        }
        mAnalytics.trackFocus(elem, props);
        mAnalyticElements.put(item, elem);
    }

    public void trackSingleItemImpressions(final Object item, final int position, final AnalyticElement parent) {
        trackSingleItemImpressions(item, position, parent, null);
    }

    /**
     * Single-item form of the range tracking, with the same factory lookup and deduplication and
     * the given position used for the element; addlData feeds the ad metadata and may be null.
     */
    public void trackSingleItemImpressions(
            final Object item, final int position, final AnalyticElement parent, final ListRow addlData) {
        final ItemAnalyticsFactory factory = (ItemAnalyticsFactory) mItemSelector.getFactory(item);
        if (factory == null) {
            Timber.d("trackItemImpressions[position=" + position + "]: no analytics factory found for item class: " + item.getClass());
            return;
        }
        if (item instanceof ItemCardObservable) {
            if (!mItemImpressions.add(((ItemCardObservable) item).getItemCard())) {
                return;
            }
        } else if (!mItemImpressions.add(item)) {
            return;
        }
        updateItemAppear(factory, item, parent, position, addlData);
    }
}
