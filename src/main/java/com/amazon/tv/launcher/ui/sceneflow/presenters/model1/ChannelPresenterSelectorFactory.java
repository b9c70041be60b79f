/*
 * Builds ChannelPresenterSelector instances by combining a fixed set of injected collaborators
 * with objects the caller supplies at call time. Dagger creates the factory through the @Inject
 * constructor, which copies every dependency into a final field. Each createFor call then passes
 * those fields, mixed in with its own arguments, by position into a brand-new
 * ChannelPresenterSelector. The factory holds no mutable state, so one instance can serve any
 * number of createFor calls. Nothing has to be called on it before createFor.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.os.Handler;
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
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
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
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import dagger.Reusable;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Reusable
public class ChannelPresenterSelectorFactory {
    /**
     * Every field is final and set exactly once in the constructor. The factory never calls
     * methods on these references; it only stores them and hands them to each selector it builds.
     */
    private final RecentMediaBrowseItemDataSource mRecentMBItemDataSource;
    private final CoroutineContextProvider mCoroutineContextProvider;
    private final TileUtils mTileUtils;
    /**
     * Three fields share the IDataSource type, so the compiler cannot tell them apart. Their roles
     * come only from the parameter they are assigned from and the position they are forwarded to
     * in createFor.
     */
    private final IDataSource mCdaDataSource;
    private final IDataSource mCdaObservableDataSource;
    private final IDataSource mLiveProgramStationDataSource;
    private final RecommendationDataSource mRecommendationDataSource;
    private final NextUpConfig mNextUpConfig;
    private final ISelectedItemManagerFactory mSelectedItemManagerFactory;
    /**
     * Declared as the general ViewFactory type although the constructor receives a
     * LauncherViewFactory. LauncherViewFactory must therefore be assignable to ViewFactory, and
     * createFor forwards it as ViewFactory.
     */
    private final ViewFactory mViewFactory;
    private final CdaController mCdaController;
    private final View.AccessibilityDelegate mAccessbilityDelegate;
    private final IEndpointConfig mEndpointConfig;
    private final EventBus mEventBus;
    private final DataControllerFactory mDataControllerFactory;
    private final CdaProducer mCdaProducer;
    private final RemoteSettings mRemoteSettings;
    private final LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    private final RecentItemLoadMetricsListener mRecentItemLoadMetricsListener;
    private final AdultContentManager mAdultContentManager;
    private final IMetricsReporter mMetricsReporter;
    private final CdaRequestFactory mCdaRequestFactory;
    private final GTIToMBobjectFetchController mGTIToMBobjectFetchController;
    private final GTICache mGTICache;
    private final MBSystem mMBSystem;
    private final HarmfulAppChecker mHarmfulAppChecker;
    private final SettingsGlobalWrapper mSettingsGlobalWrapper;
    /**
     * None of these feature objects is consulted here. They are only passed through, so any
     * decision about what they enable is made by the selector that receives them.
     */
    private final FindTabAlexaHintFeature mFindTabAlexaHintFeature;
    private final RemoteVoiceIconHelper mRemoteVoiceIconHelper;
    private final FindTabAlexaRotatingPromptsFeature mFindTablAlexaRotatingPromptsFeature;
    private final FindTabAlexaRotatingPromptsParentFeature mfindTabAlexaRotatingPromptsParentFeature;
    private final FindTabAlexaRotatingPromptsPhaseOneFeature mFindTabAlexaRotatingPromptsPhaseOneFeature;
    private final RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;
    private final DynamicallyUpdateContinueWatchingRowFeature mDynamicallyUpdateContinueWatchingRowFeature;
    private final YacRowRepository mYacRowRepository;

    @Inject
    public ChannelPresenterSelectorFactory(
            RecentMediaBrowseItemDataSource recentMediaBrowseItemDataSource,
            IDataSource cdaDataSource,
            IDataSource cdaObservableDataSource,
            IDataSource liveProgramStationDataSource,
            RecommendationDataSource recommendationDataSource,
            NextUpConfig nextUpConfig,
            ISelectedItemManagerFactory selectedItemManagerFactory,
            LauncherViewFactory viewFactory,
            CdaController cdaController,
            View.AccessibilityDelegate accessbilityDelegate,
            IEndpointConfig endpointConfig,
            EventBus eventBus,
            DataControllerFactory dataControllerFactory,
            CdaProducer cdaProducer,
            RemoteSettings remoteSettings,
            LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
            RecentItemLoadMetricsListener recentItemLoadMetricsListener,
            AdultContentManager adultContentManager,
            IMetricsReporter metricsReporter,
            CdaRequestFactory cdaRequestFactory,
            GTIToMBobjectFetchController gtiToMBobjectFetchController,
            GTICache gtiCache,
            MBSystem mbSystem,
            HarmfulAppChecker harmfulAppChecker,
            SettingsGlobalWrapper settingsGlobalWrapper,
            FindTabAlexaHintFeature findTabAlexaHintFeature,
            @Named("async") RemoteVoiceIconHelper remoteVoiceIconHelper,
            FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature,
            FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature,
            FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature,
            RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
            DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature,
            YacRowRepository yacRowRepository,
            CoroutineContextProvider coroutineContextProvider,
            TileUtils tileUtils) {
        // Each assignment pairs a field with the parameter of the matching name. A mix-up here
        // would still compile for the same-typed IDataSource parameters and would silently
        // cross-wire them.
        mRecentMBItemDataSource = recentMediaBrowseItemDataSource;
        mCdaDataSource = cdaDataSource;
        mCdaObservableDataSource = cdaObservableDataSource;
        mLiveProgramStationDataSource = liveProgramStationDataSource;
        mRecommendationDataSource = recommendationDataSource;
        mNextUpConfig = nextUpConfig;
        mSelectedItemManagerFactory = selectedItemManagerFactory;
        mViewFactory = viewFactory;
        mCdaController = cdaController;
        mAccessbilityDelegate = accessbilityDelegate;
        mEndpointConfig = endpointConfig;
        mEventBus = eventBus;
        mDataControllerFactory = dataControllerFactory;
        mCdaProducer = cdaProducer;
        mRemoteSettings = remoteSettings;
        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
        mRecentItemLoadMetricsListener = recentItemLoadMetricsListener;
        mAdultContentManager = adultContentManager;
        mMetricsReporter = metricsReporter;
        mCdaRequestFactory = cdaRequestFactory;
        mGTIToMBobjectFetchController = gtiToMBobjectFetchController;
        mGTICache = gtiCache;
        mMBSystem = mbSystem;
        mHarmfulAppChecker = harmfulAppChecker;
        mSettingsGlobalWrapper = settingsGlobalWrapper;
        mFindTabAlexaHintFeature = findTabAlexaHintFeature;
        mRemoteVoiceIconHelper = remoteVoiceIconHelper;
        mFindTablAlexaRotatingPromptsFeature = findTabAlexaRotatingPromptsFeature;
        mfindTabAlexaRotatingPromptsParentFeature = findTabAlexaRotatingPromptsParentFeature;
        mFindTabAlexaRotatingPromptsPhaseOneFeature = findTabAlexaRotatingPromptsPhaseOneFeature;
        mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
        mDynamicallyUpdateContinueWatchingRowFeature = dynamicallyUpdateContinueWatchingRowFeature;
        mYacRowRepository = yacRowRepository;
        mCoroutineContextProvider = coroutineContextProvider;
        mTileUtils = tileUtils;
    }

    /**
     * Builds a new selector on every call and caches nothing, so a caller that wants to reuse a
     * selector must keep the returned object itself. The arguments are objects the caller owns:
     * its Context, styles, lifecycle observable, UI Handler, header presenter and listeners. These
     * are passed in per call rather than injected. showRemoteButton is a boxed Boolean and is
     * forwarded unchanged, including a null value.
     */
    public ChannelPresenterSelector createFor(Context context,
            SceneNodePresenterStyles styles,
            SceneNodeLifecycleObservable lifecycleObservable,
            Handler uiHandler,
            RowHeaderPresenter headerPresenter,
            ImageRequest.OnImageLoadedListener imageLoadedListener,
            GridNodePresenterDI.ButtonClickListener buttonClickListener,
            ContextMenuKeyListener contextMenuKeyListener,
                                                 ItemKeyListener itemKeyListener,
            Boolean showRemoteButton) {
        // ChannelPresenterSelector's constructor takes everything by position and interleaves the
        // per-call arguments among the injected fields. Per-call arguments include
        // headerPresenter, uiHandler, lifecycleObservable and showRemoteButton. This order must
        // match that constructor exactly, because swapped same-typed values, such as the three
        // IDataSource fields, would still compile. The order also differs from createFor's own
        // parameters: uiHandler follows buttonClickListener, contextMenuKeyListener sits mid-list,
        // and itemKeyListener comes last.
        return new ChannelPresenterSelector(context, styles, mRecentMBItemDataSource, mCdaDataSource,
                mCdaObservableDataSource, mLiveProgramStationDataSource, headerPresenter, imageLoadedListener,
                buttonClickListener, uiHandler, lifecycleObservable, mRecommendationDataSource,
                mNextUpConfig, mSelectedItemManagerFactory, mViewFactory, mCdaController, mAccessbilityDelegate,
                mEndpointConfig, contextMenuKeyListener, mEventBus, mDataControllerFactory, mCdaProducer,
                mRemoteSettings, mSettingsGlobalWrapper, mLiveCardItemLoadListenerFactory, mRecentItemLoadMetricsListener,
                mAdultContentManager, mMetricsReporter, mCdaRequestFactory, mGTIToMBobjectFetchController, mGTICache,
                mMBSystem, mHarmfulAppChecker, showRemoteButton, mFindTabAlexaHintFeature, mRemoteVoiceIconHelper,
                mFindTablAlexaRotatingPromptsFeature, mfindTabAlexaRotatingPromptsParentFeature,
                mFindTabAlexaRotatingPromptsPhaseOneFeature, mRecentlyUsedAppsChannelFeature,
                mDynamicallyUpdateContinueWatchingRowFeature, mYacRowRepository,
                mCoroutineContextProvider, mTileUtils, itemKeyListener);
    }
}
