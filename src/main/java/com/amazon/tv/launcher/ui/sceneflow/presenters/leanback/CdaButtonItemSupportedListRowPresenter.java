/*
 * Shows a CDA item channel as a row whose cards can include a button card, built on the plain
 * channel presenter it extends. Each row gets a dynamic data controller that posts to the main
 * looper. That controller feeds a debounced display controller, which merges incoming ItemCards
 * into the row's adapter by card id: known ids are replaced in place and new ones are queued for
 * appending. A card with a TvButtonItemTemplate is shown as a TvButtonItemCardWrapper, which the
 * removal code looks for at the adapter's last position. Binding a row attaches a selected-item
 * manager as a facet, and unbinding detaches it and clears the row's listeners.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicChannelDataController;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicUpdatedSelectedItemManager;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.SelectedItemManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Extension to ListRowPresenter that fetches CardDataArray from DataSource and
 * displays the resulting ItemCards
 */
class CdaButtonItemSupportedListRowPresenter extends CdaChannelListRowPresenter {

    private static final String TAG = Utils.safeTag(CdaButtonItemSupportedListRowPresenter.class.getSimpleName());
    /**
     * Passed both to the dynamic data controller and to the ButtonItemPresenter created for
     * wrapped button cards.
     */
    private final RemoteSettings mRemoteSettings;
    private final CdaController mCdaController;
    /**
     * Only forwarded to CdaDynamicChannelDataController; nothing here reads it.
     */
    private final RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;

    /**
     * Create CdaButtonItemSupportedListRowPresenter
     *
     * @param cardDataSource         The {@link IDataSource} used to fetch the Card
     */
    CdaButtonItemSupportedListRowPresenter(final IDataSource cardDataSource,
                                           final RowHeaderPresenter headerPresenter,
                                           final SceneNodePresenterStyles styles,
                                           final SceneNodeLifecycleObservable lifecycleObservable,
                                           final CdaController cdaController,
                                           final EventBus eventBus,
                                           final View.OnKeyListener rowOnKeyListener,
                                           final AdultContentManager adultContentManager,
                                           final RemoteSettings remoteSettings,
                                           final RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature
            ,
                                           final ItemKeyListener itemKeyListener) {
        // The null fills the base presenter's image-loaded listener slot, so no such listener
        // reaches the inherited CaltrainViewCreator.
        super(cardDataSource, styles, headerPresenter, lifecycleObservable, eventBus, rowOnKeyListener, null,
                adultContentManager, remoteSettings,itemKeyListener);
        mCdaController = cdaController;
        mRemoteSettings = remoteSettings;
        mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
    }

    @Override
    public IDataController createDataController(SceneNode node, IDisplayController displayController, ArrayObjectAdapter adapter, ListRow row){
        CdaRequest request;
        final IDataSource source;
        // Requests ITEM cards for the scene node's ref from the data source the base class holds,
        // which is the one given to this constructor.
        request = new CdaRequest(CardType.ITEM, node.getRef());
        source = getCdaDataSource();


        // Unlike the base class's SingleRefDataController, this controller also gets a Handler on
        // the main looper, the CDA controller, remote settings and the feature object.
        return new CdaDynamicChannelDataController(request, source, displayController, mLifecycleObservable, new Handler(Looper.getMainLooper()), mCdaController, mRemoteSettings, mRecentlyUsedAppsChannelFeature) {

            @Override
            public void onFailure(List requests) {
                // Only the first request's target is logged, so requests must be non-empty and
                // hold CdaRequest objects, or this line throws.
                CdaLog.e(CdaButtonItemSupportedListRowPresenter.TAG, "Failed to fetch results for " + ((CdaRequest) requests.get( 0 )).getTarget() );
                // A zero-length range at position 0 signals the adapter's observers without
                // marking any item as changed.
                adapter.notifyArrayItemRangeChanged( 0, 0 );
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public IDataController createDataController(Object item, IDisplayController displayController, ArrayObjectAdapter adapter, ListRow row){
        // Any item that is not a SceneNode fails this cast with a ClassCastException.
        return createDataController((SceneNode)item, displayController, adapter, row);
    }


    @Override
    public IDisplayController createDisplayController(final ArrayObjectAdapter adapter, ListRow row) {
        final CdaDynamicUpdateDisplayController displayController = new CdaDynamicUpdateDisplayController(adapter);
        // The inner controller is reached only through a DisplayControllerDebouncer, which is
        // given 300 as its interval argument.
        return new DisplayControllerDebouncer(displayController, 300);
    }


    @Override
    public PresenterSelector createRowAdapterPresenterSelector(){
        // Index 0 is the base class's only presenter, the CompoundPresenter in its
        // SinglePresenterSelector, and it is reused here for plain ItemCards.
        final Presenter youMayLikeItemsPresenter = super.createRowAdapterPresenterSelector().getPresenters()[0];
        final ClassPresenterSelector youMayLikeSelector = new ClassPresenterSelector();

        youMayLikeSelector.addClassPresenter( ItemCard.class, youMayLikeItemsPresenter );
        // Button cards reach ButtonItemPresenter only because the display controller below stores
        // them as TvButtonItemCardWrapper objects rather than as raw ItemCards.
        youMayLikeSelector.addClassPresenter( TvButtonItemCardWrapper.class, new ButtonItemPresenter(mLifecycleObservable, mRemoteSettings) );
        return youMayLikeSelector;
    }

    /**
     * Merges each batch of cards into the adapter by card id instead of always appending, and
     * swaps the button wrapper when a button card with a new id arrives.
     */
    protected class CdaDynamicUpdateDisplayController extends FilteredArrayObjectAdapterDisplayController {

        /**
         * Maps each card id to the exact object placed in the adapter, either an ItemCard or a
         * TvButtonItemCardWrapper. updateCards uses that object to find the position to replace.
         */
        final Map<String, Object> mCardIdMap;
        final ArrayObjectAdapter mArrayObjectAdapter;


        CdaDynamicUpdateDisplayController(ArrayObjectAdapter arrayObjectAdapter) {
            super(arrayObjectAdapter);
            mArrayObjectAdapter = arrayObjectAdapter;
            mCardIdMap = new HashMap<>();
        }

        /**
         * Only the adapter's last position is checked, so a wrapper anywhere else is left alone.
         * If the adapter is empty or its last item is not a wrapper, nothing happens. The map
         * entry is dropped so a later button card with that id can be added again.
         */
        private void deleteButtonItemCard(){
            if(mArrayObjectAdapter.size()>0 && mArrayObjectAdapter.get( mArrayObjectAdapter.size() - 1 ) instanceof TvButtonItemCardWrapper) {

                String cardId = ((TvButtonItemCardWrapper) mArrayObjectAdapter.get( mArrayObjectAdapter.size() - 1 )).getItemCard().getCard().getCardId();

                mCardIdMap.remove( cardId );

                mArrayObjectAdapter.removeItems( mArrayObjectAdapter.size() - 1, 1 );

            }
        }

        /**
         * Ids already shown are skipped. Otherwise a wrapper at the adapter's end is removed
         * before the new one is queued. Example: with adapter [A, wrap(B1)] and card B2 arriving,
         * wrap(B1) leaves the adapter and the map, and wrap(B2) goes into cardsToAdd and the map.
         */
        private void updateButtonItemCard(ItemCard itemCard, List cardsToAdd ) {
            TvButtonItemCardWrapper tvButtonItemCardWrapper;
            String cardId = itemCard.getCard().getCardId();

            if(mCardIdMap.containsKey( cardId )){
                return;
            }else if(mArrayObjectAdapter.size() > 0 && mArrayObjectAdapter.get( mArrayObjectAdapter.size() -1) instanceof TvButtonItemCardWrapper){
                if(mArrayObjectAdapter.size() > 0) {
                    if(mArrayObjectAdapter.get( mArrayObjectAdapter.size() -1) instanceof TvButtonItemCardWrapper) {
                        deleteButtonItemCard();
                        tvButtonItemCardWrapper = new TvButtonItemCardWrapper( itemCard );
                    }else{
                        return;
                    }
                }else{
                    return;
                }

            }else{
                tvButtonItemCardWrapper = new TvButtonItemCardWrapper( itemCard );
            }

            // The wrapper is not in the adapter yet; it gets there when the caller hands
            // cardsToAdd to the base class.
            cardsToAdd.add( tvButtonItemCardWrapper );
            mCardIdMap.put( itemCard.getCard().getCardId(), tvButtonItemCardWrapper );
            return;

        };

        /**
         * For a known id, the stored object is located with indexOf and replaced by the new card
         * at the same position. If it is not found (index -1), nothing changes on screen, but the
         * map still points at the new card. Unknown ids are queued for appending.
         */
        private void updateCards(ItemCard itemCard, ArrayList cardsToAdd) {
            String cardId = itemCard.getCard().getCardId();
            if(mCardIdMap.containsKey( cardId )){
                final int index = mArrayObjectAdapter.indexOf( mCardIdMap.get( cardId ) );
                if (index >= 0 && index < mArrayObjectAdapter.size()) {
                    mArrayObjectAdapter.replace( index, itemCard );
                }
            }else{
                cardsToAdd.add( itemCard );
            }

            mCardIdMap.put( cardId, itemCard );
        };

        @Override
        public boolean isReadyForData() {
            //The channel should only populate on an initial load otherwise the channel is no longer our responsibility.
            CdaLog.i(CdaButtonItemSupportedListRowPresenter.TAG,"CdaDynamicUpdateDisplayController.isReadyForData() is : " + (getArrayObjectAdapter().size() == 0));
            return getArrayObjectAdapter().size() == 0;
        }

        @Override
        protected void onFilteredItemsAdded(List items) {
            // The batch is copied as ItemCards, so any element that is not an ItemCard throws a
            // ClassCastException in the loop.
            ArrayList<Object> cardsToAdd = new ArrayList<>( items.size());
            for(ItemCard item : new ArrayList<ItemCard>( items )){
                if(item.getTemplateData() instanceof TvButtonItemTemplate){
                    updateButtonItemCard(item, cardsToAdd);
                }else{
                    updateCards(item, cardsToAdd);
                }
            }

            CdaLog.i(CdaButtonItemSupportedListRowPresenter.TAG,"CdaDynamicUpdateDisplayController.onFilteredItemsAdded(): Number of cards to add is :" + items.size());
            // Only new cards and new button wrappers go to the base class. In-place replacements
            // were already written straight into the adapter.
            super.onFilteredItemsAdded( cardsToAdd );
        }

        @Override
        protected void onReplacedWithFilteredItems(List items) {
            // A full replacement goes through the same merge, so nothing is cleared here: known
            // ids are replaced in place and new ones are appended.
            onFilteredItemsAdded( items );
        }

        @Override
        public void onItemsDeleted(List items) {
            // An empty list returns before the base class sees it.
            if(items.size() == 0){
                return;
            }
            // The base class gets the full list, button cards included, before this method edits
            // it.
            super.onItemsDeleted( items );
            boolean buttonCardDeleted = false;
            // Iterating over a copy lets button cards be removed from items during the loop
            // without a ConcurrentModificationException. The caller's list is changed, and the
            // count logged afterwards excludes button cards.
            for(Object wrapper : new ArrayList<>( items )) {
                if(((ItemCard)wrapper).getTemplateData() instanceof TvButtonItemTemplate){
                    buttonCardDeleted = true;
                    items.remove( wrapper );
                }
                mCardIdMap.remove( ((ItemCard)wrapper).getCard().getCardId() );
            }

            if(buttonCardDeleted){
                // The wrapper on screen is a separate object from the deleted ItemCard, so it is
                // removed from the adapter's end here.
                deleteButtonItemCard();
            }

            CdaLog.i(CdaButtonItemSupportedListRowPresenter.TAG,"CdaDynamicUpdateDisplayController.onItemsDeleted(): Number of cards deleted is :" + items.size());
        }
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        ListRowPresenter.ViewHolder lvh = (ListRowPresenter.ViewHolder) vh;
        // Each listener is passed back through its own setter with the value the holder already
        // has, so the setters run again after the base bind.
        lvh.setOnKeyListener(lvh.getOnKeyListener());
        lvh.setOnItemViewSelectedListener(lvh.getOnItemViewSelectedListener());
        lvh.setOnItemViewClickedListener(lvh.getOnItemViewClickedListener());
        lvh.setOnSelectedItemUpdatedListener(lvh.getOnSelectedItemUpdatedListener());
        // A new manager is made on every bind. It tracks the grid view and matches items by card
        // id through CardIdComparator, and the bound item must be a DataListRow.
        final SelectedItemManager selectedItemManager = new CdaDynamicUpdatedSelectedItemManager( lvh.getGridView(), LauncherCard.CardIdComparator.INSTANCE);
        selectedItemManager.setRow((DataListRow) item);
        lvh.setFacet( SelectedItemManager.class, selectedItemManager );
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        super.onUnbindRowViewHolder(holder);
        // The facet may be absent, so it is null-checked. The row is detached from the manager
        // before the facet is cleared.
        final SelectedItemManager selectedItemManager = (SelectedItemManager) holder.getFacet( SelectedItemManager.class );
        if(selectedItemManager != null) {
            selectedItemManager.setRow(null);
            holder.setFacet( SelectedItemManager.class, null );
        }

        // Clears the listeners that were set again during bind, so the holder keeps no reference
        // to them after unbinding.
        holder.setOnKeyListener(null);
        holder.setOnItemViewSelectedListener(null);
        holder.setOnItemViewClickedListener(null);
        holder.setOnSelectedItemUpdatedListener(null);
    }
}
