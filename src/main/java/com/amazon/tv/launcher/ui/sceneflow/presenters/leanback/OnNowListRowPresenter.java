/*
 * Builds the "On Now" row: it picks a card target, fetches item cards through a
 * broadcast-notifying data controller, and converts incoming cards into live observables while
 * keeping button cards at the front of the row adapter. The data controller feeds the display
 * controller from getDisplayController, which rewrites the adapter in place by inserting new items
 * before removing old ones. The bind, unbind and rowDataChanged methods share mListRowViewHolder.
 * Binding stores the holder, and each data change then attaches a fresh OnNowSelectedItemManager
 * as a facet. Unbinding detaches that manager and clears the holder, so later data changes do
 * nothing until the next bind.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.datacontroller.CdaTargetBroadcastNotifyDataController;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.OnNowSelectedItemManager;
import com.amazon.tv.launcher.ui.datacontroller.SelectedItemManager;
import com.amazon.tv.launcher.ui.live.CardRefreshManager;
import com.amazon.tv.launcher.ui.live.CardWrapperFactory;
import com.amazon.tv.launcher.ui.live.LiveCardDataAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveItemCardObservableViewDataExtractor;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnNowListRowPresenter extends DPADSupportedListRowPresenter {

    private static final String TAG = Util.safeTag(OnNowListRowPresenter.class.getSimpleName());

    private final Context mContext;
    private final View.AccessibilityDelegate mAccessibilityDelegate;
    private final IDataSource mCdaObservableDataSource;
    private final LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    /**
     * Set in onBindRowViewHolder and cleared in onUnbindRowViewHolder; rowDataChanged acts only
     * while it is non-null.
     */
    private ListRowPresenter.ViewHolder mListRowViewHolder;
    /**
     * Replaced with a new instance on every rowDataChanged call while a row view is bound.
     */
    private SelectedItemManager mSelectedItemManager;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final RemoteSettings mRemoteSettings;

    public OnNowListRowPresenter(Context context,
            SceneNodePresenterStyles presenterStyles,
            IDataSource requestDataSource,
            CdaController cdaController,
            IDataSource cdaObservableDataSource,
            RowHeaderPresenter rowHeaderPresenter,
            SceneNodeLifecycleObservable lifecycleObservable, View.AccessibilityDelegate accessibilityDelegate, EventBus scenePresenterEventBus, View.OnKeyListener onDPadNavigationKeyListener,
            RemoteSettings remoteSettings, LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory, AdultContentManager adultContentManager, RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature, ItemKeyListener itemKeyListener) {
        super(presenterStyles, requestDataSource, cdaController, rowHeaderPresenter, lifecycleObservable, scenePresenterEventBus, onDPadNavigationKeyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        mContext = context;
        mCdaObservableDataSource = cdaObservableDataSource;
        mAccessibilityDelegate = accessibilityDelegate;
        mRemoteSettings = remoteSettings;
        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
        mLifecycleObservable = lifecycleObservable;
    }

    @Override
    public ClassPresenterSelector createRowAdapterClassPresenterSelector() {
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();

        // The adapter's convert returns its input unchanged, because items reaching this presenter
        // are already LiveItemCardObservable instances built by the display controller.
        final CardRefreshManager cardRefreshManager = new CardRefreshManager(new LiveCardDataAdapter<LiveItemCardWrapper.LiveItemCardObservable>() {
            @Override
            public LiveItemCardWrapper.LiveItemCardObservable convert(LiveItemCardWrapper.LiveItemCardObservable item) {
                return item;
            }
        }, new CardWrapperFactory(), mLifecycleObservable);

        LiveItemCardObservableViewDataExtractor liveItemCardObservableViewDataExtractor = new LiveItemCardObservableViewDataExtractor();
        //noinspection UnnecessaryLocalVariable
        LiveCardItemPresenter itemPresenter = new LiveCardItemPresenter(
                mLifecycleObservable,
                new CaltrainBadgedViewCreator(liveItemCardObservableViewDataExtractor),
                mAccessibilityDelegate,
                cardRefreshManager,
                mRemoteSettings,
                mLiveCardItemLoadListenerFactory);
        // Only two item classes are mapped. Observables get the badged live-card presenter and
        // TvButtonItemCardWrapper gets the button presenter.
        classPresenterSelector.addClassPresenter(LiveItemCardWrapper.LiveItemCardObservable.class, itemPresenter);

        ButtonItemPresenter buttonItemPresenter = new ButtonItemPresenter(mLifecycleObservable, mRemoteSettings);
        classPresenterSelector.addClassPresenter(TvButtonItemCardWrapper.class, buttonItemPresenter);
        return classPresenterSelector;
    }

    @Override
    protected IDataController getDataController(Object data, IDisplayController displayController, final ArrayObjectAdapter adapter, DataListRow dataListRow) {
        // The target defaults to getTarget's value and is overridden only by a "cards" channel
        // that carries a subCategoryId filter; in every other case it is logged and the default is
        // kept.
        String target = getTarget(data);
        if (data instanceof LocalDataSourceChannel) {
            LocalDataSourceChannel localDataSourceChannel = (LocalDataSourceChannel) data;
            if (localDataSourceChannel.getCategoryId().equals("cards")) {
                Map<String, String> filters = localDataSourceChannel.getFilters();
                if (filters != null && filters.containsKey("subCategoryId")) {
                    target = filters.get("subCategoryId");
                } else {
                    Log.wtf(TAG, "LocalDataSourceChannel mediaBrowse object was received with no sub-CategoryId");
                }
            } else {
                Log.wtf(TAG, "LocalDataSourceChannel mediaBrowse object was received with a categoryId  value that is not *cards*");
            }
        }

        // The same target string is used both for the item-card request and as the controller's
        // target argument.
        CdaRequest request = new CdaRequest(CardType.ITEM, target);
        return new CdaTargetBroadcastNotifyDataController(mContext, request, "com.amazon.tv.livetv", new CdaDataSource(mCdaController), displayController, mLifecycleObservable, target) {
            @Override
            public void onFailure(List errors) {
                // After the base failure handling, a zero-length range change is fired on the row
                // adapter, so its observers are notified even though no item changed.
                super.onFailure(errors);
                adapter.notifyArrayItemRangeChanged(0, 0);
            }
        };
    }


    @Override
    protected IDisplayController getDisplayController(ArrayObjectAdapter adapter) {
        IDisplayController rawDisplayController = new FilteredArrayObjectAdapterDisplayController(adapter) {

            // Adds button template cards to the front of the adapter itself, as a side effect,
            // instead of returning them. Other ItemCards are wrapped as observables, existing
            // observables pass through, and any other object is dropped. For example, [button,
            // cardA, "x"] puts the button at index 0 and returns [obs(cardA)].
            private List getLiveItemCardObservables(List items) {
                List filteredItems = new ArrayList<>();
                for (Object item : items) {
                    LiveItemCardWrapper.LiveItemCardObservable observableItem;
                    if (item instanceof ItemCard) {
                        ItemCard itemCard = (ItemCard) item;
                        int templateType = itemCard.getTemplateData().getTemplateId();
                        if (templateType == TemplateIds.TvButtonItemTemplate.ordinal()) {
                            // Button items go straight to the front of the adapter
                            adapter.add(0, item);
                            continue;
                        }

                        observableItem = new LiveItemCardWrapper.LiveItemCardObservable(itemCard);
                    } else if (item instanceof LiveItemCardWrapper.LiveItemCardObservable) {
                        observableItem = (LiveItemCardWrapper.LiveItemCardObservable) item;
                    } else {
                        continue;
                    }
                    filteredItems.add(observableItem);
                }
                return filteredItems;
            }

            @Override
            protected void onReplacedWithFilteredItems(List filteredItems) {
                // The adapter contains the items that should be removed
                int numItemsToRemove = adapter.size();
                List liveItemCardObservables = getLiveItemCardObservables(filteredItems);
                // A growth in size means getLiveItemCardObservables put a new button at the front,
                // and that button must not count toward removal.
                boolean buttonAdded = adapter.size() > numItemsToRemove;
                int index = 0;
                // New observables are inserted after a leading button. For example, for old [btn,
                // c1, c2] with two new cards and no new button, the removal count drops from 3 to
                // 2. The adapter becomes [btn, n1, n2, c1, c2], and the last two are removed.
                if (adapter.size() > 0) {
                    Object possibleCatItem = adapter.get(0);
                    if (possibleCatItem instanceof ItemCard && ((ItemCard) possibleCatItem).getTemplateData().getTemplateId() == TemplateIds.TvButtonItemTemplate.ordinal()) {
                        index = 1;
                        if (!buttonAdded) {
                            // The existing front button stays and is not removed below
                            numItemsToRemove--;
                        }
                    }
                }
                adapter.addAll(index, liveItemCardObservables); // Add filtered items before removing the old ones
                // The old items to remove sit at the end of the adapter, after the new ones.
                // Example: one button and three cards in, with N old items. The adapter becomes
                // button, three observables, then the N old items, and the last N are removed.
                adapter.removeItems(adapter.size() - numItemsToRemove, numItemsToRemove);
                // An adapter left empty still fires an empty range change so observers see the
                // update.
                if (adapter.size() == 0) {
                    adapter.notifyArrayItemRangeChanged(0, 0);
                }
            }
        };
        // Wraps the filtering controller in a debouncer with a delay argument of 0.
        return new DisplayControllerDebouncer(rawDisplayController, 0);
    }

    @Override
    public Debouncer getRemovalDebouncer(DataListRow dataListRow) {
        // Returns no removal debouncer for this row.
        return null;
    }

    @Override
    protected String getTarget(Object item) {
        // Scene nodes supply their own reference as the target, and anything else uses the home On
        // Now target.
        if (item instanceof SceneNode) {
            return ((SceneNode) item).getRef();
        } else {
            return CardTarget.TARGET_HOME_ON_NOW;
        }
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        // Keeps the holder so rowDataChanged can reach the grid, and resets the selection to the
        // first item on each bind.
        mListRowViewHolder = (ListRowPresenter.ViewHolder) vh;
        if (mListRowViewHolder != null) {
            mListRowViewHolder.getGridView().setSelectedPosition(0);
            Log.i(TAG, "Setting On Now row focus to default position at index 0");
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        super.onUnbindRowViewHolder(vh);
        // The manager is unlinked from its row before its facet is cleared, and the holder is then
        // dropped so no later data change attaches a new manager.
        SelectedItemManager manager = (SelectedItemManager) vh.getFacet(SelectedItemManager.class);
        if (manager != null) {
            manager.setRow(null);
            mListRowViewHolder.setFacet(SelectedItemManager.class, null);
        }
        mListRowViewHolder = null;
    }

    @Override
    public boolean rowDataChanged(DataListRow dataListRow, ArrayObjectAdapter adapter) {
        // Data changes that arrive before a bind or after an unbind skip this step. Each change
        // builds a new manager over the bound grid, comparing cards by id, and stores it as the
        // holder's facet. The method always returns false.
        if (mListRowViewHolder != null) {
            Log.i(TAG, "Setting On Now row focus to first Non Dpad position at index 1");
            mSelectedItemManager = new OnNowSelectedItemManager(mListRowViewHolder.getGridView(), LauncherCard.CardIdComparator.INSTANCE);
            mSelectedItemManager.setRow(dataListRow);
            mListRowViewHolder.setFacet(SelectedItemManager.class, mSelectedItemManager);
        }
        return false;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow dataListRow, ObjectAdapter adapter) {
        // The row counts as empty when there is no adapter, no items, or a single button wrapper
        // only. For example, an adapter of size 1 holding a TvButtonItemCardWrapper is removed,
        // while a button plus one card keeps the row.
        return adapter == null || adapter.size() <= 0 || (adapter.size() == 1 && adapter.get(0) instanceof TvButtonItemCardWrapper);
    }
}
