/*
 * Chooses the Leanback row presenter for each home-screen row, keyed on the channel object the row
 * carries. The constructor builds every row presenter once and registers each through one of two
 * maps: one keyed by ChannelType for client channels and one keyed by data class for everything
 * else. Each registered presenter is also added once to a shared list that getPresenters exposes.
 * On each lookup, getPresenter unwraps the row to its data or ref, sends grid channels to the
 * multi-row presenter, resolves client channels by type and the rest by walking up the class
 * hierarchy. It then rejects local data source channels that lack the required category and
 * filter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.ISelectedItemManagerFactory;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.AlexaPanelAnchorListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaDataSourceListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.InputsListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveChannelListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBAppLibraryListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBBillboardListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBInlineAdListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBRecommendationChannelListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MediaBrowseChannelListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MultiRowListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.OnNowListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.PersonListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RecentChannelListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RefListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.SearchRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.SpecialOffersChannelListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.WatchlistChannelListRowPresenter;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.BannerChannelV1;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.LiveChannel;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.RecommendationsChannel;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Selects presenter based on type of {@link Channel}
 *
 * @see MediaBrowseChannelListRowPresenter
 * @see WatchlistChannelListRowPresenter
 */
public class MBChannelListRowPresenterSelector extends PresenterSelector {

    private static final String TAG = Utils.safeTag(MBChannelListRowPresenterSelector.class.getSimpleName());

    /**
     * All presenters available
     */
    private final ArrayList<ListRowPresenter> mPresenters = new ArrayList<>();
    /**
     * Mapping of classes to presenters.
     */
    private final ArrayMap<Class<?>, ListRowPresenter> mClassMap = new ArrayMap<>();
    /**
     * Mapping of Channel type to presenters.
     */
    private final ArrayMap<ChannelType, ListRowPresenter> mChannelMap = new ArrayMap<>();

    /**
     * Category id a LocalDataSourceChannel must carry to be accepted by
     * isValidLocalDataSourceChannel; the comparison is case-sensitive.
     */
    private static final String LOCALDATASOURCECHANNEL_CATEGORYID = "cards";
    /**
     * Filter key that an accepted LocalDataSourceChannel must map to a non-empty value.
     */
    private static final String LOCALDATASOURCECHANNEL_SUBCATEGORYID = "subCategoryId";

    /**
     * Instance shared by the LIBRARY channel type, Channel.class and BannerChannelV1.class, so all
     * three kinds of row are drawn by the same presenter object.
     */
    private final MediaBrowseChannelListRowPresenter mediaBrowseChannelListRowPresenter;
    /**
     * Chosen directly in getPresenter for any Channel whose grid flag is true. It is not put into
     * either lookup map, so grid rows bypass both the type and the class mapping.
     */
    private final MultiRowListRowPresenter mMultiRowListRowPresenter;


    /**
     * @param context                                 Context for presenters
     * @param styles                                  Styles for presenters
     * @param recentItemDataSource                    Datasource for RECENT ITEM from MB
     * @param onNowLiveChannelNowNext                 Datasource for OnNow presenter.
     * @param headerPresenter                         Header Presenter code
     * @param recommendationDataSource                Datasource for Recommendation
     */
    MBChannelListRowPresenterSelector(Context context,
                                      SceneNodePresenterStyles styles, RecentMediaBrowseItemDataSource recentItemDataSource,
                                      IDataSource liveChannel, IDataSource onNowLiveChannelNowNext, IDataSource liveChannelData,
                                      RowHeaderPresenter headerPresenter, ImageRequest.OnImageLoadedListener imageLoadedListener,
                                      Handler mainThreadHandler, SceneNodeLifecycleObservable liveChannelLifecycleObservables,
                                      RecommendationDataSource recommendationDataSource, NextUpConfig nextUpConfig,
                                      ISelectedItemManagerFactory selectedItemManagerFactory,
                                      ViewFactory viewFactory, CdaController cdaController,
                                      View.AccessibilityDelegate accessibilityDelegate,
                                      IEndpointConfig endpointConfig,
                                      ContextMenuKeyListener mContextMenuKeyListener,
                                      EventBus eventBus, DataControllerFactory dataControllerFactory, CdaProducer cdaProducer,
                                      RemoteSettings remoteSettings, SettingsGlobalWrapper settingsGlobalWrapper,
                                      LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
                                      GridNodePresenterDI.ButtonClickListener buttonClickListener,
                                      RecentItemLoadMetricsListener recentItemLoadMetricsListener,
                                      AdultContentManager adultContentManager, IMetricsReporter metricsReporter,
                                      CdaRequestFactory cdaRequestFactory,
                                      GTIToMBobjectFetchController gtiToMBobjectFetchController, GTICache gtiCache,
                                      MBSystem mbSystem, HarmfulAppChecker harmfulAppChecker,
                                      FindTabAlexaHintFeature findTabHintFeature,
                                      RemoteVoiceIconHelper remoteVoiceIconHelper,
                                      FindTabAlexaRotatingPromptsFeature rotatingPromptsFeature, FindTabAlexaRotatingPromptsParentFeature rotatingPromptsParentFeature,
                                      FindTabAlexaRotatingPromptsPhaseOneFeature rotatingPromptsPhaseOneFeature,
                                      RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
                                      DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature,
                                      YacRowRepository yacRowRepository, CoroutineContextProvider coroutineContextProvider, TileUtils tileUtils,
                                      ItemKeyListener itemKeyListener) {

        // The presenters built here are handed the same header presenter, styles, lifecycle
        // observables, event bus, context menu listener and item key listener, so all rows share
        // focus, key and header behaviour.
        mediaBrowseChannelListRowPresenter = new MediaBrowseChannelListRowPresenter(context, styles, headerPresenter,
                liveChannelLifecycleObservables, eventBus, mainThreadHandler, mContextMenuKeyListener, dataControllerFactory,
                adultContentManager, remoteSettings, dynamicallyUpdateContinueWatchingRowFeature, tileUtils, itemKeyListener);

        // Built locally because it is only registered once, under the WATCHLIST channel type.
        WatchlistChannelListRowPresenter watchlistChannelListRowPresenter = new WatchlistChannelListRowPresenter(styles,
                headerPresenter, liveChannelLifecycleObservables, eventBus, mContextMenuKeyListener, adultContentManager, remoteSettings, tileUtils, itemKeyListener);

        mMultiRowListRowPresenter = new MultiRowListRowPresenter(context, styles, headerPresenter,
                liveChannelLifecycleObservables, eventBus, mainThreadHandler, mContextMenuKeyListener, dataControllerFactory,
                adultContentManager, remoteSettings, dynamicallyUpdateContinueWatchingRowFeature, tileUtils, itemKeyListener);

        // Registered only by type, so it is reached only through the ClientChannel branch of
        // getPresenter for WHATS_NEXT channels.
        addChannelTypePresenter(ChannelType.WHATS_NEXT, new RecentChannelListRowPresenter(context,
                styles, headerPresenter, liveChannelLifecycleObservables, recommendationDataSource, recentItemDataSource,
                nextUpConfig, eventBus, false, cdaController, mContextMenuKeyListener, cdaProducer, recentItemLoadMetricsListener, adultContentManager,
                endpointConfig, cdaRequestFactory, gtiToMBobjectFetchController, gtiCache, mbSystem, remoteSettings,itemKeyListener));


        MBAppLibraryListRowPresenter mbAppLibraryListRowPresenter = new MBAppLibraryListRowPresenter(styles,
                liveChannel, cdaController, headerPresenter, liveChannelLifecycleObservables, endpointConfig, eventBus,
                mContextMenuKeyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        // Client channels whose type is APPS_LIBRARY get this presenter.
        addChannelTypePresenter(ChannelType.APPS_LIBRARY, mbAppLibraryListRowPresenter);

        // Watchlist and library client channels are mapped by type. LIBRARY reuses the shared
        // media browse presenter, which addChannelTypePresenter adds to the presenter list only
        // this first time.
        addChannelTypePresenter(ChannelType.WATCHLIST, watchlistChannelListRowPresenter);
        addChannelTypePresenter(ChannelType.LIBRARY, mediaBrowseChannelListRowPresenter);
        // On Now rows receive both the live channel source and the now/next source, unlike the
        // inputs presenter built below, which gets only the live channel source.
        addChannelTypePresenter(ChannelType.ON_NOW, new OnNowListRowPresenter(context, styles, liveChannel, cdaController,
                onNowLiveChannelNowNext, headerPresenter, liveChannelLifecycleObservables, accessibilityDelegate, eventBus, mContextMenuKeyListener, remoteSettings,
                liveCardItemLoadListenerFactory, adultContentManager, recentlyUsedAppsChannelFeature, itemKeyListener));

        final InputsListRowPresenter inputsListRowPresenter = new InputsListRowPresenter(context, styles, liveChannel, headerPresenter,
                liveChannelLifecycleObservables, eventBus, mContextMenuKeyListener, adultContentManager, remoteSettings, itemKeyListener);

        // Client channels of type TV_INPUTS get this presenter.
        addChannelTypePresenter(ChannelType.TV_INPUTS, inputsListRowPresenter);

        // Anchor row for the Alexa panel, resolved by ChannelType like the other client channel
        // rows.
        addChannelTypePresenter(ChannelType.ALEXA_PANEL_ANCHOR_ROW, new AlexaPanelAnchorListRowPresenter(context, styles, headerPresenter, liveChannelLifecycleObservables, eventBus,
                mContextMenuKeyListener, adultContentManager, remoteSettings, itemKeyListener));

        // Search row presenter, the only type-mapped presenter given the Alexa hint and
        // rotating-prompt features together with the voice icon helper.
        addChannelTypePresenter(ChannelType.SEARCH_ROW, new SearchRowPresenter(styles, headerPresenter, liveChannelLifecycleObservables, eventBus,
                mContextMenuKeyListener, adultContentManager, remoteSettings, findTabHintFeature, remoteVoiceIconHelper,
                rotatingPromptsFeature, rotatingPromptsParentFeature, rotatingPromptsPhaseOneFeature, itemKeyListener));

        final SpecialOffersChannelListRowPresenter specialOffersChannelListRowPresenter = new SpecialOffersChannelListRowPresenter(styles, headerPresenter,
                liveChannelLifecycleObservables, eventBus, mContextMenuKeyListener, adultContentManager, remoteSettings, itemKeyListener);

        // Data item mapping to row presenter
        addClassPresenter(SpecialOffersChannel.class, specialOffersChannelListRowPresenter);
        // Fallback for every Channel subclass that has no entry of its own. The superclass walk in
        // getPresenter reaches Channel.class after missing on the concrete class. Because the map
        // already holds the shared presenter for LIBRARY, addClassPresenter does not add it to the
        // list a second time.
        addClassPresenter(Channel.class, mediaBrowseChannelListRowPresenter);
        // An explicit entry, so the lookup for BannerChannelV1 succeeds on its first step instead
        // of walking up the hierarchy.
        addClassPresenter(BannerChannelV1.class, mediaBrowseChannelListRowPresenter);
        final PersonListRowPresenter personListRowPresenter = new PersonListRowPresenter(styles, headerPresenter, liveChannelLifecycleObservables,
                eventBus, mContextMenuKeyListener, adultContentManager, remoteSettings, tileUtils, itemKeyListener);
        // Person items are looked up by class, so they get this presenter whether they arrive as
        // loaded data or as a ref.
        addClassPresenter(PersonItem.class, personListRowPresenter);

        // Uses the live channel data source, the view factory and the image-loaded listener to
        // render rows whose data object is a String.
        RefListRowPresenter dataSourceListRowPresenter = new RefListRowPresenter(styles, liveChannelData, headerPresenter,
                liveChannelLifecycleObservables, eventBus, viewFactory, imageLoadedListener,
                mContextMenuKeyListener, remoteSettings, liveCardItemLoadListenerFactory, adultContentManager, harmfulAppChecker,
                buttonClickListener, metricsReporter, findTabHintFeature, remoteVoiceIconHelper, rotatingPromptsFeature, rotatingPromptsParentFeature,
                rotatingPromptsPhaseOneFeature, tileUtils, itemKeyListener);
        // A row whose item data has no loaded data and whose ref is a String resolves here.
        addClassPresenter(String.class, dataSourceListRowPresenter);

        LiveChannelListRowPresenter liveChannelListRowPresenter = new LiveChannelListRowPresenter(styles, liveChannelData,
                headerPresenter, liveChannelLifecycleObservables, eventBus, mContextMenuKeyListener, adultContentManager,
                remoteSettings, itemKeyListener);
        // LiveChannel rows get their own presenter. A class that extends LiveChannel without its
        // own entry falls back to this one before reaching Channel.class.
        addClassPresenter(LiveChannel.class, liveChannelListRowPresenter);

        MBRecommendationChannelListRowPresenter recommendationChannelListRowPresenter = new MBRecommendationChannelListRowPresenter(styles, headerPresenter,
                liveChannelLifecycleObservables, eventBus, mContextMenuKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        addClassPresenter(RecommendationsChannel.class, recommendationChannelListRowPresenter);

        // Presenter with the widest set of dependencies: CDA controller and producer,
        // recommendation and recent-item sources, GTI fetch and cache, and the coroutine context.
        // It serves LocalDataSourceChannel rows.
        CdaDataSourceListRowPresenter cdaDataSourceListRowPresenter = new CdaDataSourceListRowPresenter(context, styles, liveChannelLifecycleObservables, liveChannel, headerPresenter,
                mContextMenuKeyListener, selectedItemManagerFactory, cdaController, accessibilityDelegate, viewFactory,
                imageLoadedListener, eventBus, remoteSettings, liveCardItemLoadListenerFactory,
                adultContentManager, recommendationDataSource, recentItemDataSource, nextUpConfig, false, cdaProducer,
                recentItemLoadMetricsListener, endpointConfig, cdaRequestFactory, gtiToMBobjectFetchController, gtiCache,
                mbSystem, settingsGlobalWrapper, harmfulAppChecker, recentlyUsedAppsChannelFeature, metricsReporter,
                yacRowRepository, coroutineContextProvider, itemKeyListener);

        // getPresenter checks a LocalDataSourceChannel with isValidLocalDataSourceChannel after
        // the lookup, so an invalid one returns null even though this mapping exists.
        addClassPresenter(LocalDataSourceChannel.class, cdaDataSourceListRowPresenter);

        MBBillboardListRowPresenter mbBillboardListRowPresenter = new MBBillboardListRowPresenter(styles, headerPresenter,
                liveChannelLifecycleObservables, eventBus, mContextMenuKeyListener, buttonClickListener,
                adultContentManager, remoteSettings, Boolean.FALSE, metricsReporter, itemKeyListener);

        // Billboard channels get the billboard presenter, built with the button click listener and
        // the metrics reporter.
        addClassPresenter(BillboardChannel.class, mbBillboardListRowPresenter);
        // Inline ad rows use a presenter with far fewer dependencies: no event bus, adult content
        // manager or remote settings are passed.
        addClassPresenter(BannerAdvertisementChannel.class, new MBInlineAdListRowPresenter(context, styles, headerPresenter,
                liveChannelLifecycleObservables, imageLoadedListener, mContextMenuKeyListener, metricsReporter));
    }

    /**
     * Registers a presenter for a client channel type. A later call with the same type replaces
     * the map entry, but any presenter already in mPresenters stays there. The contains check
     * keeps each presenter in the list once even when it serves several keys.
     */
    private void addChannelTypePresenter(ChannelType channelType, ListRowPresenter presenter) {
        mChannelMap.put(channelType, presenter);
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    /**
     * Accepts the channel only when its category id equals "cards" and its filters map holds a
     * non-empty value for "subCategoryId". For example, category "cards" with filters
     * {subCategoryId: "x"} returns true, while category "cards" with null filters, or with filters
     * lacking that key, returns false. A null category id also returns false, because equals is
     * called on the constant.
     */
    private boolean isValidLocalDataSourceChannel(LocalDataSourceChannel localDataSourceChannel) {
        if (LOCALDATASOURCECHANNEL_CATEGORYID.equals(localDataSourceChannel.getCategoryId())) {
            final Map<String, String> channelFilters = localDataSourceChannel.getFilters();

            // Conditions short-circuit left to right, so containsKey runs only on a non-null map
            // and isEmpty only once the key is known to be present.
            if (channelFilters == null || !channelFilters.containsKey(LOCALDATASOURCECHANNEL_SUBCATEGORYID) ||
                    channelFilters.get(LOCALDATASOURCECHANNEL_SUBCATEGORYID).isEmpty()) {

                Log.e(TAG, "Invalid LocalDataSourceChannel with invalid channel filters");
                return false;
            }

            return true;
        }
        // Reached for any category other than "cards", including null, which is concatenated into
        // the message as the text null.
        Log.e(TAG, "Invalid LocalDataSourceChannel with categoryId set as: " + localDataSourceChannel.getCategoryId());
        return false;
    }

    /**
     * Public counterpart of addChannelTypePresenter for class-keyed lookup, with the same
     * replace-on-duplicate and list-once behaviour. Calls made after a getPresenters snapshot do
     * not appear in that earlier array.
     */
    public void addClassPresenter(Class<?> cl, ListRowPresenter presenter) {
        mClassMap.put(cl, presenter);
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    /**
     * Expects a non-null ChannelListRow or MediaBrowseItemData; any other item fails the cast on
     * one of the branches below. A null item, or item data whose data and ref are both null,
     * throws before any lookup runs.
     */
    @Override
    public Presenter getPresenter(Object item) {
        final Object data;
        final Class presenterClass;
        ListRowPresenter presenter;
        MediaBrowseItemData itemData;
        // isAssignableFrom also accepts subclasses of ChannelListRow, so wrapped rows of any
        // subtype are unwrapped to their item data.
        if (ChannelListRow.class.isAssignableFrom(item.getClass())) {
            // Only logs the class of unexpected item data; it does not change what happens next.
            if (!MediaBrowseItemData.class.isAssignableFrom(((ChannelListRow) item).getItemData().getClass())) {
                Log.w(TAG, "ChannelListRow has different kind of ItemData " + ((ChannelListRow) item).getItemData().getClass());
            }
            itemData = (MediaBrowseItemData) ((ChannelListRow) item).getItemData();
        } else {
            itemData = (MediaBrowseItemData) item;
        }
        // Loaded data takes priority over the ref. The same row can therefore resolve to a
        // different presenter before and after its data arrives, for example a String ref first
        // and a channel object later.
        if (itemData.hasData()) {
            data = itemData.getData();

        } else {
            data = itemData.getRef();
        }
        presenterClass = data.getClass();

        // grid channels use the multi-row presenter, client channels are mapped by type, the rest by class hierarchy
        if (Channel.class.isAssignableFrom(presenterClass) && ((Channel) data).getIsGrid() != null
                && ((Channel) data).getIsGrid()) {
            presenter = mMultiRowListRowPresenter;
        } else if (ClientChannel.class.isAssignableFrom(presenterClass)) {
            final ChannelType channelType = ((ClientChannel) data).getChannelType();
            presenter = mChannelMap.get(channelType);
        } else {
            // Walks from the concrete class up through its superclasses until a mapping is found
            // or the chain ends after Object. Interfaces are not checked. For example, with a
            // subclass of SpecialOffersChannel that has no entry, the first get misses, the next
            // step hits SpecialOffersChannel.class and the loop stops.
            Class currentObjectClass = presenterClass;
            do {
                presenter = mClassMap.get(currentObjectClass);
                currentObjectClass = currentObjectClass.getSuperclass();

            } while (presenter == null && currentObjectClass != null);
        }

        // Runs after any of the three branches, so an invalid local data source channel returns
        // null even when a presenter was found. Its own error log replaces the not-found warning.
        if (data instanceof LocalDataSourceChannel) {
            if (!isValidLocalDataSourceChannel((LocalDataSourceChannel) data)) {
                return null;
            }
        }

        // Null is still returned after the warning, so callers must handle rows that have no
        // presenter.
        if (presenter == null) {
            Log.w(TAG, "Presenter not found for item " + data.getClass().getSimpleName());
        }
        return presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Copies the list into a new array in registration order, each presenter once. The media
        // browse presenter appears once although it is registered under three keys.
        return mPresenters.toArray(new Presenter[mPresenters.size()]);
    }
}
