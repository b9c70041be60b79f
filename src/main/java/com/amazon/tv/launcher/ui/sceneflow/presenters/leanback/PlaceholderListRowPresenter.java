/*
 * Routes every row-presenter call for a DataListRow to a second presenter, which a
 * PresenterSelector picks from the row's item data, so that one presenter object can stand in for
 * several kinds of row. Each delegating method looks up that presenter and checks whether it
 * implements the type the call needs: BaseListRowPresenter, ListRowDataObservingPresenter or
 * ChangeableResetPositionListPresenter. If it does, the call is forwarded; if not, the method
 * returns a fixed default such as null, 0, false or true. The delegate is looked up again on each
 * call and is not cached. createRowAdapterPresenterSelector is the one method that does its own
 * work: it builds a class-keyed selector of card presenters from the injected factories, listeners
 * and settings held in the final fields.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.util.Log;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.live.CardRefreshManager;
import com.amazon.tv.launcher.ui.live.CardWrapperFactory;
import com.amazon.tv.launcher.ui.live.LiveCardDataAdapter;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainPersonItemViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ItemCardPresenterSelector;
import com.amazon.tv.launcher.ui.viewdataextractor.AdvertisementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.FilledAdViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ItemCardViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveAiringItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveItemCardObservableViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveProgramStationDataViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.MbItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.RecommendationItemViewDataExtractor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.time.LocalTimeSource;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * A placeholder row presenter for {@link DataListRow}s. Each call is delegated to the
 * {@link BaseListRowPresenter} that the presenter selector chooses for the row's data.
 */
public class PlaceholderListRowPresenter extends BaseListRowPresenter implements
        ListRowDataObservingPresenter, ListRowPresenter.ChangeableResetPositionListPresenter {
    /**
     * Used only for the Log.wtf report written when no delegate presenter can be found.
     */
    private static final String TAG = Utils.safeTag(PlaceholderListRowPresenter.class.getSimpleName());

    /**
     * Selects the presenter that calls are delegated to, based on the row's data.
     */
    private final PresenterSelector mPresenterSelector;

    /**
     * These dependencies are read only by createRowAdapterPresenterSelector, which passes them
     * into the card presenters, view creators and selectors that it builds.
     */
    private final ViewFactory mViewFactory;
    private final IDataSource mLiveProgramStationDataSource;
    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;
    private final RemoteSettings mRemoteSettings;
    private final LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    private final HarmfulAppChecker mHarmfulAppChecker;
    private final TileUtils mTileUtils;

    /**
     * Only stores its dependencies. Nothing is built until createRowAdapterPresenterSelector runs,
     * and the delegating methods use only the presenter selector.
     */
    public PlaceholderListRowPresenter(
            final SceneNodePresenterStyles sceneNodePresenterStyles,
            final RowHeaderPresenter rowHeaderPresenter,
            final SceneNodeLifecycleObservable observable,
            final EventBus eventBus,
            final View.OnKeyListener onKeyListener,
            final AdultContentManager adultContentManager,
            final PresenterSelector presenterSelector,
            final ViewFactory viewFactory,
            final IDataSource liveProgramStationDataSource,
            final ImageRequest.OnImageLoadedListener imageLoadedListener,
            final RemoteSettings remoteSettings,
            final LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
            final HarmfulAppChecker harmfulAppChecker,
            final TileUtils tileUtils,
            final ItemKeyListener itemKeyListener) {
        // The base class receives the shared styles, listeners, event bus, adult-content manager
        // and remote settings. The presenter selector and the card-building dependencies stay in
        // this class.
        super(sceneNodePresenterStyles,
                rowHeaderPresenter,
                observable,
                eventBus,
                onKeyListener,
                adultContentManager,
                remoteSettings,
                itemKeyListener);

        // The delegating methods use this field and no other one.
        mPresenterSelector = presenterSelector;

        mViewFactory = viewFactory;

        mLiveProgramStationDataSource = liveProgramStationDataSource;

        mImageLoadedListener = imageLoadedListener;

        mRemoteSettings = remoteSettings;

        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;

        mHarmfulAppChecker = harmfulAppChecker;

        mTileUtils = tileUtils;
    }

    /**
     * @param itemData the unlikely-to-be-null data from which we lookup the presenter of this row.
     * @return the presenter for this row's data. May return null if an unexpected row data is
     * encountered.
     */
    private Presenter getRowSpecificPresenter(final Object itemData) {
        // The key is whatever object the caller passes. Most callers pass
        // DataListRow.getItemData(), but onBindRowViewHolder passes its bound item as is.
        final Presenter presenter = mPresenterSelector.getPresenter(itemData);

        if (presenter == null) {
            // Log.wtf can end the process, depending on system configuration. Otherwise null is
            // returned, and each caller handles null through its instanceof check and falls back
            // to its own default.
            Log.wtf(TAG, "No presenter found for " + itemData);
        }

        return presenter;
    }

    @Override
    public IDataController createDataController(final Object itemData,
            final IDisplayController displayController,
            final ArrayObjectAdapter itemSettings,
            final ListRow listRow) {
        // The delegate is chosen from the row's own item data, not from the itemData parameter,
        // which is only forwarded. The ListRow must be a DataListRow, or the cast throws
        // ClassCastException.
        final Presenter listRowPresenter = getRowSpecificPresenter(((DataListRow) listRow).getItemData());

        if (listRowPresenter instanceof BaseListRowPresenter) {
            return ((BaseListRowPresenter) listRowPresenter).createDataController(itemData, displayController, itemSettings, listRow);
        }

        // Returned both when no presenter was found and when the chosen presenter is not a
        // BaseListRowPresenter.
        return null;
    }

    @Override
    protected IDataSourceRequester createDataSourceRequester(final Object itemData, final ArrayObjectAdapter itemSettings) {
        // No row is given here, so the lookup uses the itemData parameter directly.
        final Presenter listRowPresenter = getRowSpecificPresenter(itemData);

        if (listRowPresenter instanceof BaseListRowPresenter) {
            return ((BaseListRowPresenter) listRowPresenter).createDataSourceRequester(itemData, itemSettings);
        }

        return null;
    }

    @Override
    public IDisplayController createDisplayController(final ArrayObjectAdapter itemSettings, final ListRow listRow) {
        final Presenter listRowPresenter = getRowSpecificPresenter(((DataListRow) listRow).getItemData());

        if (listRowPresenter instanceof BaseListRowPresenter) {
            return ((BaseListRowPresenter) listRowPresenter).createDisplayController(itemSettings, listRow);
        }

        return null;
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // Dependencies.get() supplies one accessibility delegate, which is shared by every card
        // presenter below except the live-airing presenter.
        final Dependencies dependencies = Dependencies.get();
        final View.AccessibilityDelegate cfAccessibilityDelegate = dependencies.getCoverAccessibilityDelegate();

        // This single extractor instance serves both the app-item view creator and the person-item
        // view creator.
        final MbItemViewDataExtractor mbItemViewDataExtractor = new MbItemViewDataExtractor();
        final AdvertisementViewDataExtractor advertisementViewDataExtractor = new AdvertisementViewDataExtractor();
        final CaltrainViewCreator appItemRitaCaltrainViewCreator = new CaltrainViewCreator(mbItemViewDataExtractor, mLifecycleObservable, mRemoteSettings);
        // Same view-creator class as the line above, but built on the advertisement extractor. It
        // is used only for Advertisement items.
        final CaltrainViewCreator appItemCaltrainViewCreatorVariant = new CaltrainViewCreator(advertisementViewDataExtractor, mLifecycleObservable, mRemoteSettings);

        final MbItemCompoundPresenter appItemPresenter = new MbItemCompoundPresenter(mLifecycleObservable,
                appItemRitaCaltrainViewCreator, cfAccessibilityDelegate);

        final CompoundPresenter advertisementItemPresenter = new CompoundPresenter(mLifecycleObservable,
                appItemCaltrainViewCreatorVariant, cfAccessibilityDelegate);
        // The integer arguments are passed to CaltrainBadgedViewCreator as fixed values, and their
        // meaning is defined there. The extractor reads the current time through LocalTimeSource.
        final CaltrainBadgedViewCreator liveAiringItemCaltrainViewCreator =
                new CaltrainBadgedViewCreator(new LiveAiringItemViewDataExtractor(new LocalTimeSource()),
                        2131231105,
                        2131099965,
                        Integer.valueOf(2131231390));
        // This one instance is registered for both DVRItem and LiveAiringItem below. It gets a
        // null accessibility delegate, unlike the other card presenters.
        final MbItemCompoundPresenter liveAiringItemPresenter =
                new MbItemCompoundPresenter(mLifecycleObservable,
                        liveAiringItemCaltrainViewCreator, null);

        // The registrations below map model classes to card presenters.
        // TileAwarePresenterSelector, which also holds the tile utilities and remote settings,
        // decides which presenter a given item gets.
        final ClassPresenterSelector classPresenterSelector = new TileAwarePresenterSelector(mLifecycleObservable, mRemoteSettings, mTileUtils);
        classPresenterSelector.addClassPresenter(Advertisement.class, advertisementItemPresenter);
        // AppItem and SkillItem share the same presenter instance.
        classPresenterSelector.addClassPresenter(AppItem.class, appItemPresenter);
        classPresenterSelector.addClassPresenter(SkillItem.class, appItemPresenter);
        // RecentItemId and String each get their own RefItemPresenter instance.
        classPresenterSelector.addClassPresenter(RecentItemId.class, new RefItemPresenter(mLifecycleObservable, mRemoteSettings));
        classPresenterSelector.addClassPresenter(String.class, new RefItemPresenter(mLifecycleObservable, mRemoteSettings));
        classPresenterSelector.addClassPresenter(VideoItem.class, new VideoItemPresenter(mLifecycleObservable, mRemoteSettings));
        classPresenterSelector.addClassPresenter(ReferenceItem.class, new ReferenceItemPresenter(mLifecycleObservable, mRemoteSettings));
        // Person items reuse the shared MbItem extractor but use a person-specific view creator.
        classPresenterSelector.addClassPresenter(PersonItem.class, new MbItemCompoundPresenter(mLifecycleObservable,
                new CaltrainPersonItemViewCreator(mbItemViewDataExtractor, mLifecycleObservable, mRemoteSettings),
                cfAccessibilityDelegate));

        // Live cards are passed through unchanged
        final CardRefreshManager refreshManager =
                new CardRefreshManager(new LiveCardDataAdapter() {

                    // This typed overload has no @Override. It is reached from the Object overload
                    // through the cast, and it returns the same card object.
                    public LiveItemCardWrapper.LiveItemCardObservable convert(final LiveItemCardWrapper.LiveItemCardObservable itemCard) {
                        return itemCard;
                    }

                    @Override
                    public LiveItemCardWrapper.LiveItemCardObservable convert(final Object itemCard) {
                        // Any item that is not a LiveItemCardObservable makes this cast throw
                        // ClassCastException.
                        return convert((LiveItemCardWrapper.LiveItemCardObservable) itemCard);
                    }
                }, new CardWrapperFactory(), mLifecycleObservable);

        // Only the live-card presenter gets the refresh manager and the live-card load listener
        // factory, so refreshing live cards is tied to this presenter.
        final LiveCardItemPresenter liveCardItemPresenter =
                new LiveCardItemPresenter(mLifecycleObservable,
                        new CaltrainBadgedViewCreator(new LiveItemCardObservableViewDataExtractor()),
                        cfAccessibilityDelegate, refreshManager, mRemoteSettings, mLiveCardItemLoadListenerFactory);

        // Registered under the nested observable class, apart from the plain ItemCard registration
        // that follows.
        classPresenterSelector.addClassPresenter(LiveItemCardWrapper.LiveItemCardObservable.class, liveCardItemPresenter);
        // Plain item cards get the image-loaded listener through their badged view creator. No
        // other presenter here receives that listener.
        classPresenterSelector.addClassPresenter(ItemCard.class, new CompoundPresenter(
                mLifecycleObservable,
                new CaltrainBadgedViewCreator(
                        new ItemCardViewDataExtractor(),
                        mImageLoadedListener),
                cfAccessibilityDelegate));

        // This presenter is the only one given the live program station data source.
        classPresenterSelector.addClassPresenter(LiveProgramStationData.class, new LiveProgramStationPresenter(
                mLifecycleObservable, new CaltrainViewCreator(new LiveProgramStationDataViewDataExtractor(), mLifecycleObservable, mRemoteSettings),
                mLiveProgramStationDataSource, cfAccessibilityDelegate));

        classPresenterSelector.addClassPresenter(RecommendationItem.class,
                new CompoundPresenter(mLifecycleObservable,
                        new CaltrainBadgedViewCreator(new RecommendationItemViewDataExtractor()),
                        cfAccessibilityDelegate));

        classPresenterSelector.addClassPresenter(DVRItem.class, liveAiringItemPresenter);
        classPresenterSelector.addClassPresenter(LiveAiringItem.class, liveAiringItemPresenter);
        // Filled ads use a separate extractor and presenter from the Advertisement registration
        // above.
        classPresenterSelector.addClassPresenter(FilledAdMBObject.class, new CompoundPresenter(mLifecycleObservable,
                new CaltrainViewCreator(new FilledAdViewDataExtractor(), mLifecycleObservable, mRemoteSettings), cfAccessibilityDelegate));

        classPresenterSelector.addClassPresenter(RitaInputCdaItem.class, new RitaInputCdaItemPresenter(mLifecycleObservable, mRemoteSettings));
        classPresenterSelector.addClassPresenter(TvButtonItemCardWrapper.class, new DirectionalCardPresenter(mLifecycleObservable));

        // The class selector is wrapped with the view factory, harmful-app checker and the
        // inherited mScreenTab. A new selector graph, with all its presenters, is built on every
        // call.
        return new ItemCardPresenterSelector(classPresenterSelector, mLifecycleObservable, mViewFactory, mRemoteSettings, mHarmfulAppChecker, mScreenTab);
    }

    @Override
    public int getDefaultResetPosition(final RowPresenter.ViewHolder itemViewHolder) {
        // The holder must be bound to a DataListRow, since the cast runs before any check. If the
        // delegate is missing or is not a ChangeableResetPositionListPresenter, the result stays
        // 0. For example, a delegate that only extends BaseListRowPresenter yields 0.
        final Presenter listRowPresenter = getRowSpecificPresenter(((DataListRow) itemViewHolder.getRow()).getItemData());
        int resetPosition = 0;
        if (listRowPresenter instanceof ListRowPresenter.ChangeableResetPositionListPresenter) {
            resetPosition = ((ListRowPresenter.ChangeableResetPositionListPresenter) listRowPresenter).getDefaultResetPosition(itemViewHolder);
        }

        return resetPosition;
    }

    @Override
    public Debouncer getRemovalDebouncer(final DataListRow listRow) {
        // Stays null when the delegate does not observe row data.
        Debouncer removalDebouncer = null;
        final Presenter listRowPresenter = getRowSpecificPresenter(listRow.getItemData());
        if (listRowPresenter instanceof ListRowDataObservingPresenter) {
            removalDebouncer = ((ListRowDataObservingPresenter) listRowPresenter).getRemovalDebouncer(listRow);
        }

        return removalDebouncer;
    }

    @Override
    protected void onBindRowViewHolder(final RowPresenter.ViewHolder holder, final Object item) {
        // The bound item is used directly as the lookup key. When no BaseListRowPresenter is
        // found, binding is skipped entirely, because the base-class binding is not called here
        // either.
        final Presenter listRowPresenter = getRowSpecificPresenter(item);
        if (listRowPresenter instanceof BaseListRowPresenter) {
            ((BaseListRowPresenter) listRowPresenter).onBindRowViewHolder(holder, item);
        }
    }

    @Override
    protected void onUnbindRowViewHolder(final RowPresenter.ViewHolder holder) {
        // A holder whose row has already been cleared is skipped. Without this check, the cast
        // followed by getItemData() would fail on the null row.
        if (holder.getRow() != null) {
            final Presenter listRowPresenter = getRowSpecificPresenter(((DataListRow) holder.getRow()).getItemData());

            if (listRowPresenter instanceof BaseListRowPresenter) {
                ((BaseListRowPresenter) listRowPresenter).onUnbindRowViewHolder(holder);
            }
        }
    }

    @Override
    protected void populateRowItems(final Object itemData, final ArrayObjectAdapter newRowItemAdapter) {
        // Without a BaseListRowPresenter delegate, the new adapter is left exactly as it was
        // passed in.
        final Presenter listRowPresenter = getRowSpecificPresenter(itemData);
        if (listRowPresenter instanceof BaseListRowPresenter) {
            ((BaseListRowPresenter) listRowPresenter).populateRowItems(itemData, newRowItemAdapter);
        }
    }

    @Override
    public boolean rowDataChanged(final DataListRow dataListRow, final ArrayObjectAdapter newRowItemAdapter) {
        // Defaults to false, meaning no change is reported, when the delegate does not observe row
        // data.
        boolean dataChanged = false;
        final Presenter listRowPresenter = getRowSpecificPresenter(dataListRow.getItemData());
        if (listRowPresenter instanceof ListRowDataObservingPresenter) {
            dataChanged = ((ListRowDataObservingPresenter) listRowPresenter).rowDataChanged(dataListRow, newRowItemAdapter);
        }
        return dataChanged;
    }

    @Override
    public boolean shouldRefreshData(final Row row) {
        // The row must be a DataListRow.
        final Presenter listRowPresenter = getRowSpecificPresenter(((DataListRow) row).getItemData());
        if (listRowPresenter instanceof BaseListRowPresenter) {
            return ((BaseListRowPresenter) listRowPresenter).shouldRefreshData(row);
        }
        // This default is true, unlike the others, so a row without a BaseListRowPresenter
        // delegate is always refreshed.
        return true;
    }

    @Override
    public boolean shouldRemoveRow(final DataListRow dataListRow, final ObjectAdapter rowItems) {
        // Removal is the default. With no delegate, the row is removed. An observing delegate
        // decides for itself. Any other delegate keeps the row only when it has items: 3 items
        // keep it, 0 items remove it.
        boolean shouldRemoveRow = true;
        boolean nullRowPresenter = false;
        final Presenter listRowPresenter = getRowSpecificPresenter(dataListRow.getItemData());
        if (listRowPresenter == null) {
            nullRowPresenter = true;
        } else {
            if (listRowPresenter instanceof ListRowDataObservingPresenter) {
                shouldRemoveRow = ((ListRowDataObservingPresenter) listRowPresenter).shouldRemoveRow(dataListRow,
                        rowItems);
            } else {
                if (rowItems.size() > 0) {
                    shouldRemoveRow = false;
                }
            }
        }
        // In the null-presenter case, shouldRemoveRow is still true as well, so either flag alone
        // yields true.
        return nullRowPresenter || shouldRemoveRow;
    }
}
