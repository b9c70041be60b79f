/*
 * Chooses which of four row presenters draws each row of a frozen grid, based on the card target
 * stored in the row's item data. The constructor builds one presenter each for the recents,
 * on-now, inputs and my-apps-and-games targets. It hands each presenter only the dependencies that
 * presenter takes, though several, such as the styles, row header presenter, lifecycle observable,
 * event bus and key listeners, go to all four. getPresenter only compares the row's ref with the
 * CardTarget constants and returns the matching prebuilt instance, so no presenter is created per
 * row.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.view.View;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.data.ItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.InputsListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBAppLibraryListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.OnNowListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RecentChannelListRowPresenter;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds four presenters built once, so every row that maps to the same target is bound by one
 * shared presenter object for the life of this selector.
 */
public class FrozenGridRowPresenterSelector extends PresenterSelector {

    /**
     * Serves rows whose ref equals CardTarget.TARGET_HOME_ON_NOW, and is the only presenter given
     * the cdaDataSource, the live-card load listener factory and the item accessibility delegate.
     */
    private final OnNowListRowPresenter mOnNowListRowPresenter;
    private final InputsListRowPresenter mInputsListRowPresenter;
    /**
     * Serves TARGET_HOME_RECENTS rows and takes the most dependencies, including the
     * recommendation and media-browse data sources, the GTI cache and fetch controller, and the
     * CDA request factory and publisher.
     */
    private final RecentChannelListRowPresenter mRecentChannelListRowPresenter;
    /**
     * Serves TARGET_HOME_MY_APPS_AND_GAMES rows; unlike the other three, it is built without the
     * Context.
     */
    private final MBAppLibraryListRowPresenter mYACListRowPresenter;

    /**
     * Builds all four presenters up front, even if no row for a target is ever shown, so each
     * presenter constructor runs once per selector; the arguments are passed through and only the
     * presenters are kept.
     */
    public FrozenGridRowPresenterSelector(Context context,
                                          SceneNodePresenterStyles styles,
                                          IDataSource recentDataSource,
                                          IDataSource cdaDataSource,
                                          CdaController recentCdaController,
                                          RowHeaderPresenter rowHeaderPresenter,
                                          SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                          RecommendationDataSource recommendationDataSource,
                                          MediaBrowseItemDataSource mediaBrowseItemDataSource,
                                          NextUpConfig nextUpConfig,
                                          View.AccessibilityDelegate itemAccessibilityDelegate,
                                          ContextMenuKeyListener contextMenuKeyListener,
                                          EventBus eventBus, IEndpointConfig endpointConfig,
                                          CdaProducer cdaBusPublisher, RemoteSettings remoteSettings, LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
                                          RecentItemLoadMetricsListener recentItemLoadMetricsListener, AdultContentManager adultContentManager,
                                          CdaRequestFactory cdaRequestFactory, GTIToMBobjectFetchController gtiToMBobjectFetchController, GTICache gtiCache,
                                          MBSystem mbSystem, RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature, ItemKeyListener itemKeyListener) {
        // None of the four presenters is passed another, so the order in which they are built
        // carries no dependency.
        mRecentChannelListRowPresenter = new RecentChannelListRowPresenter(context, styles,
                rowHeaderPresenter, sceneNodeLifecycleObservable, recommendationDataSource, mediaBrowseItemDataSource, nextUpConfig, eventBus, true,
                recentCdaController, contextMenuKeyListener, cdaBusPublisher, recentItemLoadMetricsListener, adultContentManager, endpointConfig, cdaRequestFactory,
                gtiToMBobjectFetchController, gtiCache, mbSystem, remoteSettings, itemKeyListener);
        mOnNowListRowPresenter = new OnNowListRowPresenter(context, styles,
                recentDataSource, recentCdaController, cdaDataSource,
                rowHeaderPresenter, sceneNodeLifecycleObservable, itemAccessibilityDelegate, eventBus, contextMenuKeyListener, remoteSettings, liveCardItemLoadListenerFactory,
                adultContentManager, recentlyUsedAppsChannelFeature, itemKeyListener);
        mInputsListRowPresenter = new InputsListRowPresenter(context,
                styles, recentDataSource, rowHeaderPresenter, sceneNodeLifecycleObservable, eventBus, contextMenuKeyListener, adultContentManager,
                remoteSettings, itemKeyListener);
        mYACListRowPresenter = new MBAppLibraryListRowPresenter(styles, recentDataSource, recentCdaController,
                rowHeaderPresenter, sceneNodeLifecycleObservable, endpointConfig, eventBus, contextMenuKeyListener, adultContentManager,
                remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
    }

    @Override
    public Presenter getPresenter(Object item) {
        // The item must be a DataListRow whose item data is an ItemData; any other row type fails
        // here with a ClassCastException rather than yielding null.
        final DataListRow dataListRow = (DataListRow) item;
        final ItemData itemData = (ItemData) dataListRow.getItemData();

        // Each test calls equals on the constant, so a null ref fails all four tests without
        // throwing and yields null, as does any target not listed; for example, a row whose ref is
        // TARGET_HOME_INPUTS fails the first two tests and gets mInputsListRowPresenter.
        return CardTarget.TARGET_HOME_RECENTS.equals(itemData.getRef()) ? mRecentChannelListRowPresenter
                : CardTarget.TARGET_HOME_ON_NOW.equals(itemData.getRef()) ? mOnNowListRowPresenter
                : CardTarget.TARGET_HOME_INPUTS.equals(itemData.getRef()) ? mInputsListRowPresenter
                : CardTarget.TARGET_HOME_MY_APPS_AND_GAMES.equals(itemData.getRef()) ? mYACListRowPresenter
                : null;
    }
}
