/*
 * Presents a CDA item channel as a row whose cards are all drawn by one CompoundPresenter built
 * around a CaltrainViewCreator. For each scene node it creates a SingleRefDataController that
 * requests ITEM cards for the node's ref. That controller feeds a display controller that fills
 * the row's ArrayObjectAdapter only while it is empty and keeps only ItemCard objects. The row is
 * reported for removal once its adapter is empty, while row-data changes are never reported and no
 * removal debouncer is supplied. Subclasses reuse the data source and the item presenter through
 * getCdaDataSource and the presenter selector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.SingleRefDataController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.viewdataextractor.ItemCardViewDataExtractor;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.greenrobot.eventbus.EventBus;

/**
 * A list row presenter for list rows that uses a compound presenter built around a
 * {@link CaltrainViewCreator}.
 */
class CdaChannelListRowPresenter extends BaseListRowPresenter implements ListRowDataObservingPresenter {

    private static final String TAG = Utils.safeTag(CdaChannelListRowPresenter.class.getSimpleName());
    /**
     * Exposed to subclasses through getCdaDataSource.
     */
    private final IDataSource mCdaDataSource;
    /**
     * A single presenter draws every card in the row; subclasses reach it as the first entry of
     * the selector.
     */
    private final Presenter mItemPresenter;

    CdaChannelListRowPresenter(final IDataSource cdaDataSource,
                               final SceneNodePresenterStyles styles,
                               final RowHeaderPresenter headerPresenter,
                               final SceneNodeLifecycleObservable lifecycleObservable,
                               final EventBus eventBus,
                               final View.OnKeyListener rowOnKeyListener,
                               final ImageRequest.OnImageLoadedListener imageLoadedListener,
                               final AdultContentManager adultContentManager,
                               final RemoteSettings remoteSettings,
                               final ItemKeyListener itemOnKeyListener) {
        super(styles, headerPresenter, lifecycleObservable, eventBus, rowOnKeyListener, adultContentManager, remoteSettings, itemOnKeyListener);
        mCdaDataSource = cdaDataSource;
        // The accessibility delegate is fetched from the shared Dependencies registry and handed
        // to the CompoundPresenter.
        final View.AccessibilityDelegate accessibilityDelegate = Dependencies.get().getCoverAccessibilityDelegate();
        mItemPresenter = new CompoundPresenter(lifecycleObservable, new CaltrainViewCreator(new ItemCardViewDataExtractor(), imageLoadedListener, lifecycleObservable, remoteSettings), accessibilityDelegate) {
            @Override
            public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
                super.onBindViewHolder(vh, item);
                // Set after the base bind, so this row key listener replaces any key listener the
                // base bind may have put on the item view.
                vh.view.setOnKeyListener(rowOnKeyListener);
            }
        };
    }

    public IDataController createDataController(SceneNode node, IDisplayController displayController, ArrayObjectAdapter adapter, ListRow row){
        CdaRequest request;
        final IDataSource source;

        request = new CdaRequest(CardType.ITEM, node.getRef());
        source = mCdaDataSource;

        return new SingleRefDataController(request, source, displayController, mLifecycleObservable) {

            @Override
            public void onFailure(List requests) {
                // Reads only the first request, so an empty list or a non-CdaRequest element
                // throws here.
                CdaLog.e(CdaChannelListRowPresenter.TAG, "Failed to fetch results for " + ((CdaRequest) requests.get( 0 )).getTarget() );
                // A zero-length range at position 0 signals observers without marking any item as
                // changed.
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
    public IDisplayController createDisplayController(ArrayObjectAdapter adapter, ListRow row) {
        return new CdaChannelDisplayController(adapter);
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector(){
        // Every item, whatever its class, is drawn by mItemPresenter.
        return new SinglePresenterSelector(mItemPresenter);
    }

    protected IDataSource getCdaDataSource(){
        return mCdaDataSource;
    }

    @Override
    public Debouncer getRemovalDebouncer(DataListRow row) {
        // Returning null means these rows get no removal debouncer.
        return null;
    }

    @Override
    public boolean rowDataChanged(DataListRow row, ArrayObjectAdapter adapter) {
        // Always reports that the row data has not changed.
        return false;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow row, ObjectAdapter adapter) {
        // A size of 0 marks the row for removal; a size of 1 or more keeps it.
        return adapter.size() <= 0;
    }

    private class CdaChannelDisplayController extends FilteredArrayObjectAdapterDisplayController {

        CdaChannelDisplayController( final ArrayObjectAdapter arrayObjectAdapter) {
            super(arrayObjectAdapter);
        }

        @Override
        public boolean isReadyForData() {
            //The channel should only populate on an initial load otherwise the channel is no longer our responsibility.
            CdaLog.i(CdaChannelListRowPresenter.TAG,"CdaChannelDisplayController.isReadyForData() is : " + (getArrayObjectAdapter().size() == 0));
            return getArrayObjectAdapter().size() == 0;
        }

        @Override
        protected void onFilteredItemsAdded(List items) {
            // Anything that is not an ItemCard is dropped without notice. Example: the batch
            // [card, "x", card] passes two cards to the base class, and the log reports 2.
            ArrayList<Object> itemsToAdd = new ArrayList<>( items.size());
            for(Object item : items){
                if(item instanceof ItemCard) {
                    itemsToAdd.add( (ItemCard) item );
                }
            }

            CdaLog.i(CdaChannelListRowPresenter.TAG,"CdaChannelDisplayController.onFilteredItemsAdded(): Number of cards to add is :" + itemsToAdd.size());
            super.onFilteredItemsAdded( itemsToAdd );
        }

        @Override
        public void registerReadinessListener(IDisplayController.IReadinessListener listener) {
            // Both registering and unregistering throw NotImplementedException, so callers must
            // not attach readiness listeners to this controller.
            throw new NotImplementedException(CdaChannelListRowPresenter.TAG +  " doesn't support IReadinessListener");
        }

        @Override
        public void unregisterReadinessListener(IDisplayController.IReadinessListener listener) {
            throw new NotImplementedException(CdaChannelListRowPresenter.TAG +  " doesn't support IReadinessListener");
        }
    }
}
