/*
 * Chooses which leanback row presenter draws each channel row. The constructor builds one shared
 * instance of each presenter from the same styles, header presenter, lifecycle observable, event
 * bus and listeners. It also builds a media-browse selector, which the placeholder presenter
 * receives and which is kept for banner ads. getPresenter unwraps a ChannelListRow to its
 * MediaBrowseItemData and takes the data object, or the ref when there is no data. It then tests
 * that object's runtime class in a fixed order.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.os.Handler;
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
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.BaseListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBBillboardListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MultiRowListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.PlaceholderListRowPresenter;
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
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a row presenter from the channel object. Grid channels use the multi-row presenter,
 * billboards use the billboard presenter and banner advertisement channels the inline ad presenter.
 * Client channels and any other type use the placeholder presenter.
 */
public class ChannelPresenterSelector extends PresenterSelector {
    private static final String TAG = Utils.safeTag(MBChannelListRowPresenterSelector.class.getSimpleName());

    /**
     * Filled once by the constructor in the order placeholder, multi-row, billboard; getPresenters
     * copies it into an array, and the banner ad presenter from the delegate is not part of it.
     */
    private final ArrayList<ListRowPresenter> mPresenters = new ArrayList<>();
    /**
     * Each presenter is a single shared instance, so every row that resolves to the same branch in
     * getPresenter is drawn by the same presenter object.
     */
    private final PlaceholderListRowPresenter mPlaceholderListRowPresenter;
    private final MultiRowListRowPresenter mMultiRowListRowPresenter;
    private final MBBillboardListRowPresenter mBillboardListRowPresenter;
    /**
     * Delegate used only for banner advertisement channels; getPresenter hands it the unwrapped
     * item data, not the row.
     */
    private final MBChannelListRowPresenterSelector mMbChannelListRowPresenterSelector;
    private final TileUtils mTileUtils;

    /**
     * Constructor
     * @param context application context
     * @param presenterStyles presenter styles
     * @param recentMediaBrowseItemDataSource recent item data source
     * @param mbDataSource media browse data source
     * @param gtiDataSource GTI data source
     * @param defaultDataSource default data source
     * @param headerPresenter channel header
     * @param imageLoadedListener image loader
     * @param handler handler to run async tasks
     * @param lifecycleObservable parent observer to notify abstractScene lifecycle
     */
    ChannelPresenterSelector(Context context, final SceneNodePresenterStyles presenterStyles,
                             final RecentMediaBrowseItemDataSource recentMediaBrowseItemDataSource,
                             final IDataSource mbDataSource,
                             final IDataSource gtiDataSource,
                             final IDataSource defaultDataSource,
                             final RowHeaderPresenter headerPresenter,
                             final ImageRequest.OnImageLoadedListener imageLoadedListener,
                             final GridNodePresenterDI.ButtonClickListener onPromoClickListener,
                             final Handler handler,
                             SceneNodeLifecycleObservable lifecycleObservable,
                             RecommendationDataSource recommendationDataSource,
                             NextUpConfig nextUpConfig,
                             ISelectedItemManagerFactory selectedItemManagerFactory,
                             ViewFactory viewFactory,
                             CdaController cdaController,
                             View.AccessibilityDelegate globalAccessibilityDelegate,
                             IEndpointConfig configProvider,
                             final ContextMenuKeyListener contextMenuKeyListener,
                             EventBus eventBus,
                             DataControllerFactory dataControllerFactory,
                             CdaProducer cdaProducer,
                             final RemoteSettings remoteSettings,
                             final SettingsGlobalWrapper settingsGlobalWrapper,
                             LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
                             final RecentItemLoadMetricsListener recentItemLoadMetricsListener,
                             final AdultContentManager adultContentManager,
                             final IMetricsReporter metricsReporter,
                             final CdaRequestFactory cdaRequestFactory,
                             final GTIToMBobjectFetchController gtiToMBobjectFetchController,
                             final GTICache gtiCache,
                             final MBSystem mbSystem,
                             final HarmfulAppChecker harmfulAppChecker,
                             final Boolean prefSyncFeatureSupported,
                             final FindTabAlexaHintFeature findTabAlexaHintFeature,
                             final RemoteVoiceIconHelper remoteVoiceIconHelper,
                             final FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature,
                             final FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature,
                             final FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature,
                             final RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
                             final DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature,
                             final YacRowRepository yacRowRepository,
                             final CoroutineContextProvider coroutineContextProvider,
                             final TileUtils tileUtils,
                             ItemKeyListener itemKeyListener) {

        // Built first because the placeholder presenter takes it as a dependency. It is kept for
        // the banner ad row, whose presenter the placeholder cannot hand rows to.
        MBChannelListRowPresenterSelector mbChannelListRowPresenterSelector = new MBChannelListRowPresenterSelector(
            context, presenterStyles, recentMediaBrowseItemDataSource,
            mbDataSource, gtiDataSource, defaultDataSource,
            headerPresenter, imageLoadedListener, handler,
            lifecycleObservable, recommendationDataSource,
            nextUpConfig, selectedItemManagerFactory, viewFactory,
            cdaController, globalAccessibilityDelegate,
            configProvider, contextMenuKeyListener, eventBus,
            dataControllerFactory, cdaProducer, remoteSettings,
            settingsGlobalWrapper, liveCardItemLoadListenerFactory,
            onPromoClickListener, recentItemLoadMetricsListener,
            adultContentManager, metricsReporter,
            cdaRequestFactory, gtiToMBobjectFetchController, gtiCache,
            mbSystem, harmfulAppChecker,
            findTabAlexaHintFeature,
            remoteVoiceIconHelper, findTabAlexaRotatingPromptsFeature,
            findTabAlexaRotatingPromptsParentFeature,
            findTabAlexaRotatingPromptsPhaseOneFeature,
            recentlyUsedAppsChannelFeature, dynamicallyUpdateContinueWatchingRowFeature,
            yacRowRepository, coroutineContextProvider,
            tileUtils,
            itemKeyListener);
        mMbChannelListRowPresenterSelector = mbChannelListRowPresenterSelector;
        // The placeholder row presenter gets the default data source, the image listener and the
        // media-browse selector built above, and serves client channels and every class no other
        // branch matches.
        mPlaceholderListRowPresenter = new PlaceholderListRowPresenter(presenterStyles,
                headerPresenter, lifecycleObservable, eventBus, contextMenuKeyListener, adultContentManager,
                mbChannelListRowPresenterSelector, viewFactory, defaultDataSource, imageLoadedListener, remoteSettings,
                liveCardItemLoadListenerFactory, harmfulAppChecker,
                tileUtils,
                itemKeyListener);

        // Multi-row presenter for grid channels; of the three presenters, only this one receives
        // the handler, the data controller factory and the continue-watching feature.
        mMultiRowListRowPresenter = new MultiRowListRowPresenter(context, presenterStyles, headerPresenter, lifecycleObservable, eventBus,
                handler, contextMenuKeyListener, dataControllerFactory, adultContentManager, remoteSettings, dynamicallyUpdateContinueWatchingRowFeature,
                tileUtils,
                itemKeyListener);

        // Of the three presenters built here, only the billboard presenter receives the promo
        // click listener, the pref-sync flag and the metrics reporter.
        mBillboardListRowPresenter = new MBBillboardListRowPresenter(presenterStyles, headerPresenter, lifecycleObservable, eventBus,
                contextMenuKeyListener, onPromoClickListener, adultContentManager, remoteSettings, prefSyncFeatureSupported, metricsReporter,
                itemKeyListener);
        mTileUtils = tileUtils;
        // The order of these adds fixes the order of the array getPresenters returns.
        mPresenters.add(mPlaceholderListRowPresenter);
        mPresenters.add(mMultiRowListRowPresenter);
        mPresenters.add(mBillboardListRowPresenter);
    }

    /**
     * Takes either a ChannelListRow or a bare MediaBrowseItemData and returns the presenter for
     * the object inside; the choice depends only on that object's class and, for a Channel, its
     * grid flag.
     */
    @Override
    public Presenter getPresenter(Object item) {
        // Rows are unwrapped to their item data, and any other item must already be a
        // MediaBrowseItemData or the cast below throws ClassCastException; the item must be
        // non-null because getClass is called on it.
        if (ChannelListRow.class.isAssignableFrom(item.getClass())) {
            // Guards the cast of the row's item data, which must be non-null here; a row holding a
            // different kind of item data is logged with Log.wtf and gets null instead of a
            // presenter.
            if (!MediaBrowseItemData.class.isAssignableFrom(((ChannelListRow)item).getItemData().getClass())) {
                Log.wtf(TAG, "ChannelListRow has different kind of ItemData " + ((ChannelListRow)item).getItemData().getClass());
                return null;
            }
            // From here on only the item data matters; the row's header and adapter play no part
            // in the choice.
            item = ((ChannelListRow) item).getItemData();
        }

        MediaBrowseItemData mediaBrowseItemData = (MediaBrowseItemData)item;
        Object objItem;
        // Rows whose object is not loaded yet are classified by their ref instead. getRef yields a
        // String, as ChannelListRow.getChannelRef shows, so such rows match no channel class and
        // fall through to the placeholder presenter. A null ref would throw at getClass.
        if (mediaBrowseItemData.hasData()) {
            objItem = mediaBrowseItemData.getData();
        } else {
            objItem = mediaBrowseItemData.getRef();
        }

        // Set by exactly one branch below; only the banner branch returns directly without
        // reaching the final return.
        BaseListRowPresenter presenter = null;

        // Raw Class values are tested with isAssignableFrom, so subclasses match the same way
        // instanceof on objItem would.
        Class channelClass = Channel.class;
        Class itemClass = objItem.getClass();

        // Branch order decides overlaps, so a Channel marked as grid is matched first. getIsGrid
        // is a Boolean, so null counts as not grid. For example, a Channel whose getIsGrid()
        // returns null or false skips this branch and is tested against the client, billboard and
        // banner classes before defaulting to the placeholder.
        if (channelClass.isAssignableFrom(itemClass)
                && ((Channel)objItem).getIsGrid() != null && ((Channel)objItem).getIsGrid()) {
            presenter = mMultiRowListRowPresenter;
        } else if (ClientChannel.class.isAssignableFrom(itemClass)) {
            presenter = mPlaceholderListRowPresenter;
        } else if (BillboardChannel.class.isAssignableFrom(itemClass)) {
            presenter = mBillboardListRowPresenter;
        } else if (BannerAdvertisementChannel.class.isAssignableFrom(itemClass)) {
            // The inline ad row presenter is the ad library's, not a BaseListRowPresenter.
            return mMbChannelListRowPresenterSelector.getPresenter(mediaBrowseItemData);
        }
        else {
            // Default for any class not matched above, so apart from the banner delegate's own
            // result, null comes back only from the item data type check at the top.
            presenter = mPlaceholderListRowPresenter;
        }

        if (presenter == null) {
            Log.wtf(TAG, "Presenter not found for item " + objItem.getClass().getSimpleName());
        }

        return presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Builds a new array on each call, sized to the list, so callers cannot change mPresenters
        // through the returned array.
        return mPresenters.toArray(new Presenter[mPresenters.size()]);
    }
}
