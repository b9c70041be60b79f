/*
 * Builds one AnalyticsFactorySelector at construction that maps fourteen item classes to their
 * analytics factories, and exposes it through a getter. The constructor is annotated with
 * javax.inject's @Inject, so an injector such as Dagger can create the wrapper with no arguments.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.model.SettingsProfileItem;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.mediabrowse.model.ActionButton;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.FilterPill;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Tile;

import javax.inject.Inject;

/**
 * Holds an analytics factory selector that maps item classes to the factories creating their analytic elements
 * and props, for objects such as FilledAdMBObjects, Items, ItemCards and many more
 */
public final class ItemAnalyticsFactorySelectorWrapper {

    /**
     * Created when the field is initialised, so it exists before the constructor fills it. It is
     * final, so the getter always returns this same instance.
     */
    private final AnalyticsFactorySelector itemAnalyticsFactorySelector = new AnalyticsFactorySelector();

    @Inject
    public ItemAnalyticsFactorySelectorWrapper() {

        // Initialize our analytic factory selector
        initAnalyticsFactorySelector();
    }

    /**
     * Initiates the analytic factory selector
     */
    private final void initAnalyticsFactorySelector() {
        // Each class gets its own new factory instance, so no factory object is shared between two
        // classes here.
        itemAnalyticsFactorySelector.addFactory(Item.class, new MediabrowseItemAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(ItemCard.class, new ItemCardAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(FilledAdMBObject.class, new FilledAdMBObjectAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(RecommendationItem.class, new RecommendationItemAnalyticsFactory());
        // The nested observable class is registered here, not LiveItemCardWrapper itself.
        itemAnalyticsFactorySelector.addFactory(LiveItemCardWrapper.LiveItemCardObservable.class,
                new LiveItemCardObservableAnalyticFactory());
        itemAnalyticsFactorySelector.addFactory(TvButtonItemCardWrapper.class,
                new DirectionalItemCardWrapperAnalyticFactory());
        itemAnalyticsFactorySelector.addFactory(LiveProgramStationData.class,
                new LiveProgramStationDataItemAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(RitaInputCdaItem.class, new RitaInputCdaItemAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(ClientChannel.class, new ClientChannelItemAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(SettingsProfileItem.class, new SettingsProfileItemAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(ActionButton.class, new BillboardButtonAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(FilterPill.class, new FilterPillAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(Tile.class, new MediabrowseTileAnalyticsFactory());
        itemAnalyticsFactorySelector.addFactory(BillboardChannel.class, new BillboardChannelAnalyticsFactory());
    }

    /**
     * Returns the initialized analytic factory selector class
     *
     * @return Returns the initialized analytic factory selector class
     */
    public final AnalyticsFactorySelector getItemAnalyticsFactorySelector() {
        // All callers share this one selector, so any factory a caller adds to it is seen by every
        // other user of this wrapper.
        return itemAnalyticsFactorySelector;
    }
}
