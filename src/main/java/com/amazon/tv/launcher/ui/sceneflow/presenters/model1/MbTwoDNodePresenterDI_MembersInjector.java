/*
 * Fills the setter-injected dependencies of an MbTwoDNodePresenterDI instance from 41 javax.inject
 * Providers, implementing Dagger's MembersInjector for any choice of the presenter's three type
 * parameters. The providers are captured once, through the constructor or the static create
 * factory, and injectMembers can then be called on any number of presenter instances, pulling a
 * fresh value from the providers on each call. Values flow in three groups: the first 23 go
 * through GridNodePresenterDI_MembersInjector's static helpers, the next six through
 * FarFieldGridNodePresenterDI_MembersInjector's, and the last twelve through this class's own
 * static inject methods, each of which calls the matching setter on the instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;
import com.amazon.tv.launcher.ui.sceneflow.data.BaseMediaBrowseSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The three type parameters carry the same bounds as MbTwoDNodePresenterDI's and only type the
 * instance argument. No code here reads them, so one injector class serves every node, data and
 * row combination. The class holds no mutable state: every field is a final provider reference, so
 * one injector object can be reused for many presenter instances without one injection affecting
 * another.
 */
public final class MbTwoDNodePresenterDI_MembersInjector<NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> implements MembersInjector<MbTwoDNodePresenterDI<NodeType, DataType, RowType>> {
    /**
     * First of the 23 providers whose values injectMembers hands to
     * GridNodePresenterDI_MembersInjector. This group runs from here through
     * expandUiStatePublishingFeatureProvider and is injected before either of the other two
     * groups.
     */
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;

    /**
     * This field and simClientDataExtractorSelectorProvider both hold
     * ISimClientDataExtractorSelector providers but feed different setters. This one goes through
     * GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector, the other
     * through FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector.
     * Each is read with its own get() call, so whether both setters receive the same object
     * depends on how the two providers are bound.
     */
    private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

    private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;

    /**
     * Unlike every other field, this provider is never read with get() during injection.
     * injectMembers wraps it in DoubleCheck.lazy, so the presenter receives a Lazy and the feature
     * check object is only obtained the first time that Lazy is asked for it, then reused.
     */
    private final Provider<com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;

    private final Provider<ResourceLoader> resourceLoaderProvider;

    private final Provider<PowerManager> powerManagerProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    private final Provider<AccessibilityManager> accessibilityManagerProvider;

    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;

    private final Provider<IEndpointConfig> endpointConfigProvider;

    private final Provider<Analytics> analyticsProvider;

    /**
     * Holds the context-menu presenter selector factory. The suffix-free name sits beside
     * factoryProvider2, which holds a ChannelPresenterSelectorFactory instead, so check the type
     * rather than the name when editing either one.
     */
    private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;

    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;

    /**
     * Holds the Wcap2RefreshFeature, passed through injectSetWcap2RefreshFeature. featureProvider2
     * holds a different feature type, NonVisibleTTKEnabledRowsAdRedrawFeature, and goes through
     * this class's own inject method.
     */
    private final Provider<Wcap2RefreshFeature> featureProvider;

    private final Provider<RemoteSettings> remoteSettingsProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;

    private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;

    private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;

    private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;

    private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;

    /**
     * Start of the six providers whose values injectMembers passes to
     * FarFieldGridNodePresenterDI_MembersInjector. This group runs through metricsReporterProvider
     * and is injected after the grid group and before this class's own group.
     */
    private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;

    private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;

    private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;

    private final Provider<LauncherViewFactory> launcherViewFactoryProvider;

    private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;

    /**
     * Start of the twelve providers that injectMembers routes through the static inject methods
     * declared in this class, in field order through
     * homeUnavailableSharedPreferencesRepositoryJ2Provider.
     */
    private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;

    /**
     * One of two home-unavailable repository providers. This one supplies
     * HomeUnavailableSharedPreferencesRepository from the ui.data package, while
     * homeUnavailableSharedPreferencesRepositoryJ2Provider supplies the grid.domain J2 type. Each
     * has its own setter, and both are injected on every call to injectMembers.
     */
    private final Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider;

    private final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider;

    private final Provider<PlaybackManager> playbackManagerProvider;

    private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

    private final Provider<ServiceController> serviceControllerProvider;

    /**
     * ChannelPresenterSelectorFactory is used without an import, so it resolves to this same
     * package. It is set through injectSetChannelPresenterSelectorFactory.
     */
    private final Provider<ChannelPresenterSelectorFactory> factoryProvider2;

    private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;

    /**
     * Supplies NonVisibleTTKEnabledRowsAdRedrawFeature for
     * injectSetNonVisibleTTKEnabledRowsAdRedrawFeature.
     */
    private final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> featureProvider2;

    private final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider;

    private final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider;

    /**
     * Last provider; injectMembers sets its value after every other dependency.
     */
    private final Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider;

    /**
     * Arguments are positional, and their order must match the field order expected by the caller
     * and by create. Several pairs share a type, such as the two ISimClientDataExtractorSelector
     * providers, so swapping those arguments would still compile and would only misroute values at
     * runtime.
     */
    public MbTwoDNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider, Provider<EventBus> eventBusProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> featureProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ImageLoader> imageLoaderProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider, Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider, Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<ServiceController> serviceControllerProvider, Provider<ChannelPresenterSelectorFactory> factoryProvider2, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> featureProvider2, Provider<SceneflowTagSelector> sceneflowTagSelectorProvider, Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider, Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider) {
        // Only references are stored here. No provider's get() is called during construction, so
        // building the injector creates none of the dependencies; they are produced only when
        // injectMembers runs.
        this.mContextualHintsFeatureProvider = mContextualHintsFeatureProvider;
        this.iSimClientDataExtractorSelectorProvider = iSimClientDataExtractorSelectorProvider;
        this.frAnimationConfigProvider = frAnimationConfigProvider;
        this.menuButtonRemapFeatureCheckProvider = menuButtonRemapFeatureCheckProvider;
        this.resourceLoaderProvider = resourceLoaderProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.accessibilityManagerProvider = accessibilityManagerProvider;
        this.appWatcherProvider = appWatcherProvider;
        this.endpointConfigProvider = endpointConfigProvider;
        this.analyticsProvider = analyticsProvider;
        this.factoryProvider = factoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
        this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
        this.featureProvider = featureProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
        this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
        this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
        this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
        this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
        this.farFieldNavScreenHelperProvider = farFieldNavScreenHelperProvider;
        this.simClientDataExtractorSelectorProvider = simClientDataExtractorSelectorProvider;
        this.sisiOffScreenLaunchFeatureProvider = sisiOffScreenLaunchFeatureProvider;
        this.launcherViewFactoryProvider = launcherViewFactoryProvider;
        this.voiceBrowseAnalyticsTrackerProvider = voiceBrowseAnalyticsTrackerProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.offlinePageAnalyticsTrackerProvider = offlinePageAnalyticsTrackerProvider;
        this.homeUnavailableSharedPreferencesRepositoryProvider = homeUnavailableSharedPreferencesRepositoryProvider;
        this.mbItemLaunchExecutorSelectorProvider = mbItemLaunchExecutorSelectorProvider;
        this.playbackManagerProvider = playbackManagerProvider;
        this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.factoryProvider2 = factoryProvider2;
        this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
        this.featureProvider2 = featureProvider2;
        this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
        this.homeNotAvailableCodeTwoServersFeatureProvider = homeNotAvailableCodeTwoServersFeatureProvider;
        this.homeUnavailableSharedPreferencesRepositoryJ2Provider = homeUnavailableSharedPreferencesRepositoryJ2Provider;
    }

    /**
     * Static factory that forwards its 41 arguments, in identical order, to the constructor. The
     * method-level type parameters let the caller's context infer NodeType, DataType and RowType,
     * so the result is typed for a specific presenter parameterization without naming them.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> MembersInjector<MbTwoDNodePresenterDI<NodeType, DataType, RowType>> create(Provider<ContextualHintsFeature> mContextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider, Provider<FRAnimationConfigProvider> frAnimationConfigProvider, Provider<com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider, Provider<EventBus> eventBusProvider, Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> featureProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<ImageLoader> imageLoaderProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider, Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider, Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider, Provider<LauncherViewFactory> launcherViewFactoryProvider, Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider, Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider, Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<ServiceController> serviceControllerProvider, Provider<ChannelPresenterSelectorFactory> factoryProvider2, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> featureProvider2, Provider<SceneflowTagSelector> sceneflowTagSelectorProvider, Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider, Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider) {
        // Explicit type arguments bind the new injector to the method's own NodeType, DataType and
        // RowType, matching the declared return type.
        return new MbTwoDNodePresenterDI_MembersInjector<NodeType, DataType, RowType>(mContextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, frAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, analyticsProvider, factoryProvider, eventBusProvider, sisiFarFieldFeatureUtilProvider, sisiNearFieldFeatureUtilProvider, featureProvider, remoteSettingsProvider, imageLoaderProvider, usedTriggerImpressionTrackerProvider, pvdeDetailsPageDeeplinkExperimentProvider, pvdeContinueWatchingExperimentProvider, pvdeAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, farFieldNavScreenHelperProvider, simClientDataExtractorSelectorProvider, sisiOffScreenLaunchFeatureProvider, launcherViewFactoryProvider, voiceBrowseAnalyticsTrackerProvider, metricsReporterProvider, offlinePageAnalyticsTrackerProvider, homeUnavailableSharedPreferencesRepositoryProvider, mbItemLaunchExecutorSelectorProvider, playbackManagerProvider, referenceItemExecutorHelperProvider, serviceControllerProvider, factoryProvider2, pvChannelDeeplinkFeatureProvider, featureProvider2, sceneflowTagSelectorProvider, homeNotAvailableCodeTwoServersFeatureProvider, homeUnavailableSharedPreferencesRepositoryJ2Provider);
     }

    /**
     * Each static inject method below takes an already-built instance and a ready value and calls
     * one setter. They hold no provider, so they can be used alone to set a single dependency
     * without running the full injectMembers sequence. A null instance makes the setter call throw
     * NullPointerException.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetChannelPresenterSelectorFactory(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, ChannelPresenterSelectorFactory channelPresenterSelectorFactory) {
        // The value is passed through unchanged; any check on null or on repeated calls lies in
        // the presenter's setter.
        instance.setChannelPresenterSelectorFactory(channelPresenterSelectorFactory);
     }

    /**
     * Sets the HomeNotAvailableCodeTwoServersFeature, the second-to-last step of injectMembers.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetHomeNotAvailableCodeTwoServersFeature(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, HomeNotAvailableCodeTwoServersFeature homeNotAvailableCodeTwoServersFeature) {
        instance.setHomeNotAvailableCodeTwoServersFeature(homeNotAvailableCodeTwoServersFeature);
     }

    /**
     * Takes the ui.data repository type; its J2 counterpart below has a separate method, so the
     * two are never confused by overload resolution.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetHomeUnavailableSharedPreferencesRepository(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, HomeUnavailableSharedPreferencesRepository homeUnavailableSharedPreferencesRepository) {
        instance.setHomeUnavailableSharedPreferencesRepository(homeUnavailableSharedPreferencesRepository);
     }

    /**
     * Sets the grid.domain J2 repository, the final step of injectMembers.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetHomeUnavailableSharedPreferencesRepositoryJ2(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, HomeUnavailableSharedPreferencesRepositoryJ2 homeUnavailableSharedPreferencesRepositoryJ2) {
        instance.setHomeUnavailableSharedPreferencesRepositoryJ2(homeUnavailableSharedPreferencesRepositoryJ2);
     }

    /**
     * The method name keeps the capitalized MB prefix of the setter it calls, unlike the parameter
     * name.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetMBItemLaunchExecutorSelector(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, MBItemLaunchExecutorSelector mBItemLaunchExecutorSelector) {
        instance.setMBItemLaunchExecutorSelector(mBItemLaunchExecutorSelector);
     }

    /**
     * Receives the value of featureProvider2 during injectMembers.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, NonVisibleTTKEnabledRowsAdRedrawFeature nonVisibleTTKEnabledRowsAdRedrawFeature) {
        instance.setNonVisibleTTKEnabledRowsAdRedrawFeature(nonVisibleTTKEnabledRowsAdRedrawFeature);
     }

    /**
     * First method of this class's own group to run in injectMembers, right after the far-field
     * group finishes.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetOfflinePageAnalyticsTracker(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        instance.setOfflinePageAnalyticsTracker(offlinePageAnalyticsTracker);
     }

    /**
     * Sets the PlaybackManager, fourth in this class's own group during injectMembers.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetPlaybackManager(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, PlaybackManager playbackManager) {
        instance.setPlaybackManager(playbackManager);
     }

    /**
     * Sets the PvChannelDeeplinkFeature, right after the channel presenter selector factory during
     * injectMembers.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetPvChannelDeeplinkFeature(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
        instance.setPvChannelDeeplinkFeature(pvChannelDeeplinkFeature);
     }

    /**
     * Sets the ReferenceItemExecutorHelper, fifth in this class's own group during injectMembers.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetReferenceItemExecutorHelper(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, ReferenceItemExecutorHelper referenceItemExecutorHelper) {
        instance.setReferenceItemExecutorHelper(referenceItemExecutorHelper);
     }

    /**
     * The method and setter use SceneFlow with a capital F while the parameter type is
     * SceneflowTagSelector; the names must stay as written to match the setter.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetSceneFlowTagSelector(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, SceneflowTagSelector sceneflowTagSelector) {
        instance.setSceneFlowTagSelector(sceneflowTagSelector);
     }

    /**
     * Sets the ServiceController, sixth in this class's own group, just before the channel
     * presenter selector factory.
     */
    public static <NodeType extends BaseMediaBrowseSceneNode,DataType extends CacheableObject,RowType extends ListRow> void injectSetServiceController(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance, ServiceController serviceController) {
        instance.setServiceController(serviceController);
     }

    /**
     * Runs the 41 setter injections in a fixed order: the grid group, then the far-field group,
     * then this class's group. Every provider except the lazily wrapped menu-button check is read
     * once per call, so injecting two presenters calls each get() twice; whether they share
     * objects depends on each provider's binding. If a get() or a setter throws, the later setters
     * do not run and the instance is left partly injected.
     */
    public void injectMembers(MbTwoDNodePresenterDI<NodeType, DataType, RowType> instance) {
        // The grid helpers receive this MbTwoDNodePresenterDI directly, so the presenter type must
        // be accepted where those helpers expect their own instance type.
        GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
        // DoubleCheck.lazy returns a Lazy that calls the provider's get() on first use and caches
        // that result for later uses of the same Lazy. Because a new Lazy is created per
        // injectMembers call, each injected presenter resolves the check independently.
        GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(menuButtonRemapFeatureCheckProvider));
        GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, resourceLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, powerManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, notificationManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, accessibilityManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, analyticsProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, factoryProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, featureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
        // The helper's name spells PVDED while the provider is
        // pvdeContinueWatchingExperimentProvider; the call relies on the helper name exactly as
        // written.
        GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());
        // Far-field group begins. These six run after all grid values are set, so any far-field
        // setter that reads grid-level fields sees them already populated.
        FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, farFieldNavScreenHelperProvider.get());
        // Uses simClientDataExtractorSelectorProvider, not iSimClientDataExtractorSelectorProvider
        // from the grid group. The far-field setter gets its own get() result.
        FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());
        // Remaining calls use this class's static methods, unqualified because they are declared
        // here.
        injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
        injectSetHomeUnavailableSharedPreferencesRepository(instance, homeUnavailableSharedPreferencesRepositoryProvider.get());
        injectSetMBItemLaunchExecutorSelector(instance, mbItemLaunchExecutorSelectorProvider.get());
        injectSetPlaybackManager(instance, playbackManagerProvider.get());
        injectSetReferenceItemExecutorHelper(instance, referenceItemExecutorHelperProvider.get());
        injectSetServiceController(instance, serviceControllerProvider.get());
        // Reads factoryProvider2 and gets a ChannelPresenterSelectorFactory; factoryProvider was
        // already used for the context-menu factory.
        injectSetChannelPresenterSelectorFactory(instance, factoryProvider2.get());
        injectSetPvChannelDeeplinkFeature(instance, pvChannelDeeplinkFeatureProvider.get());
        // Reads featureProvider2 and gets the NonVisibleTTKEnabledRowsAdRedrawFeature;
        // featureProvider supplied the Wcap2RefreshFeature earlier.
        injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(instance, featureProvider2.get());
        injectSetSceneFlowTagSelector(instance, sceneflowTagSelectorProvider.get());
        injectSetHomeNotAvailableCodeTwoServersFeature(instance, homeNotAvailableCodeTwoServersFeatureProvider.get());
        // Last injection; once it returns, all 41 dependencies of the instance have been set.
        injectSetHomeUnavailableSharedPreferencesRepositoryJ2(instance, homeUnavailableSharedPreferencesRepositoryJ2Provider.get());
     }
}
