/*
 * Fills the injectable dependencies of an already constructed FarFieldSearchGridNodePresenterDI,
 * following Dagger's members-injection contract. The static create method builds one injector that
 * keeps forty-three javax.inject providers, and nothing is fetched from them until injectMembers
 * runs. Each injectMembers call takes a value from every provider, or a lazy wrapper in one case.
 * It hands these values to the static inject methods of GridNodePresenterDI_MembersInjector,
 * FarFieldGridNodePresenterDI_MembersInjector, MbTwoDNodePresenterDI_MembersInjector and this
 * class, in that order. The injector's only state is its final provider references, so it never
 * changes after construction.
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
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields hold Provider objects rather than the values themselves. Each injectMembers call
 * therefore asks every provider again, and whether that returns a shared object or a fresh one
 * depends on how the binding is scoped, not on this class. The type parameter ties the injector to
 * exactly one concrete presenter type.
 */
public final class FarFieldSearchGridNodePresenterDI_MembersInjector implements MembersInjector<FarFieldSearchGridNodePresenterDI> {
    /**
     * The fields are declared in a different order from the constructor parameters. Because the
     * constructor assigns them by name, their order here has no effect on behaviour.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<FRAnimationConfigProvider> frAnimationConfigProvider;
    private final Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider;
    /**
     * This and the neighbouring feature and experiment providers are each resolved once per
     * injectMembers call. The injector does not cache their results between calls.
     */
    private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;
    private final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider;
    private final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider;
    private final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider;
    private final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider;
    /**
     * This is one of two providers of ISimClientDataExtractorSelector. This one feeds
     * GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector, and
     * simClientDataExtractorSelectorProvider feeds FarFieldGridNodePresenterDI_MembersInjector.
     * Because both have the same type, only their argument position keeps them apart.
     */
    private final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider;

    /**
     * Supplies the selector used by the second, far-field group of setters. It yields the same
     * object as iSimClientDataExtractorSelectorProvider only if both providers are bound to return
     * it.
     */
    private final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider;
    /**
     * This is the only provider that injectMembers never calls directly. It is handed to
     * DoubleCheck.lazy, so injection itself does not ask it for a value.
     */
    private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;
    private final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider;
    private final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider;
    private final Provider<LauncherViewFactory> launcherViewFactoryProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;
    private final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider;
    private final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<AccessibilityManager> accessibilityManagerProvider;
    private final Provider<PlaybackManager> playbackManagerProvider;
    private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;
    private final Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider;
    private final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider;
    private final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider;
    private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;
    private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider;
    /**
     * The J2 repository type is distinct from HomeUnavailableSharedPreferencesRepository above.
     * The two are held in separate fields and injected through separate setters.
     */
    private final Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider;
    private final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider;
    private final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider;
    private final Provider<ResourceLoader> resourceLoaderProvider;

    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<IEndpointConfig> endpointConfigProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * The generic argument is a nested factory type inside ContextMenuPresenterSelector. Its value
     * is resolved and passed on as-is, like the other plain providers.
     */
    private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider;

    private final Provider<IMetricsReporter> metricsReporterProvider;
    /**
     * This provider should supply the RemoteVoiceIconHelper bound under the "async" name, matching
     * the qualifier on injectMRemoteVoiceIconHelper. It is resolved only when injectMembers runs.
     */
    private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;
    private final Provider<TileUtils> tileUtilsProvider;


    /**
     * Takes all forty-three providers positionally. This parameter order is the contract with
     * create and with any direct caller. Where two neighbouring parameters have different types, a
     * mix-up is rejected by type checking, but the two ISimClientDataExtractorSelector slots are
     * not protected that way.
     */
    public FarFieldSearchGridNodePresenterDI_MembersInjector(
            final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
            final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
            final Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
            final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
            final Provider<ResourceLoader> resourceLoaderProvider,
            final Provider<PowerManager> powerManagerProvider,
            final Provider<NotificationManager> notificationManagerProvider,
            final Provider<AccessibilityManager> accessibilityManagerProvider,
            final Provider<LeakCanaryAppWatcher> appWatcherProvider,
            final Provider<IEndpointConfig> endpointConfigProvider,
            final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
            final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
            final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
            final Provider<RemoteSettings> remoteSettingsProvider,
            final Provider<ImageLoader> imageLoaderProvider,
            final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
            final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
            final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
            final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
            final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
            final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider,
            final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
            final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
            final Provider<LauncherViewFactory> launcherViewFactoryProvider,
            final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
            final Provider<IMetricsReporter> metricsReporterProvider,
            final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
            final Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider,
            final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
            final Provider<PlaybackManager> playbackManagerProvider,
            final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
            final Provider<ServiceController> serviceControllerProvider,
            final Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider,
            final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
            final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider,
            final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider,
            final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
            final Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider,
            final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
            final Provider<Analytics> analyticsProvider,
            final Provider<TileUtils> tileUtilsProvider) {

        // These are plain assignments with no null checks. A null provider is accepted here and
        // fails with a NullPointerException only when injectMembers calls get on it, after the
        // members before it have already been set.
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
        this.contextMenuPresenterSelectorFactoryProvider = contextMenuPresenterSelectorFactoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.sisiFarFieldFeatureUtilProvider = sisiFarFieldFeatureUtilProvider;
        this.sisiNearFieldFeatureUtilProvider = sisiNearFieldFeatureUtilProvider;
        this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
        this.pvdeDetailsPageDeeplinkExperimentProvider = pvdeDetailsPageDeeplinkExperimentProvider;
        this.pvdeContinueWatchingExperimentProvider = pvdeContinueWatchingExperimentProvider;
        this.pvdeAmazonOriginalsCWExperimentProvider = pvdeAmazonOriginalsCWExperimentProvider;
        this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
        this.farFieldNavScreenHelperProvider = farFieldNavScreenHelperProvider;
        // Stores the second selector provider separately from the one at the top of this list. The
        // two fields are never merged, so two selector values reach the presenter.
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
        this.channelPresenterSelectorFactoryProvider = channelPresenterSelectorFactoryProvider;
        this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
        this.nonVisibleTTKEnabledRowsAdRedrawFeatureProvider = nonVisibleTTKEnabledRowsAdRedrawFeatureProvider;
        this.sceneflowTagSelectorProvider = sceneflowTagSelectorProvider;
        this.homeNotAvailableCodeTwoServersFeatureProvider = homeNotAvailableCodeTwoServersFeatureProvider;
        this.homeUnavailableSharedPreferencesRepositoryJ2Provider = homeUnavailableSharedPreferencesRepositoryJ2Provider;
        this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.tileUtilsProvider = tileUtilsProvider;
    }

    /**
     * Static factory that forwards every provider unchanged and in the same order to the
     * constructor. It does no caching, so each call returns a distinct injector that holds the
     * given provider references.
     */
    public static MembersInjector<FarFieldSearchGridNodePresenterDI> create(
            final Provider<ContextualHintsFeature> mContextualHintsFeatureProvider,
            final Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider,
            final Provider<FRAnimationConfigProvider> frAnimationConfigProvider,
            final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider,
            final Provider<ResourceLoader> resourceLoaderProvider,
            final Provider<PowerManager> powerManagerProvider,
            final Provider<NotificationManager> notificationManagerProvider,
            final Provider<AccessibilityManager> accessibilityManagerProvider,
            final Provider<LeakCanaryAppWatcher> appWatcherProvider,
            final Provider<IEndpointConfig> endpointConfigProvider,
            final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> contextMenuPresenterSelectorFactoryProvider,
            final Provider<EventBus> eventBusProvider,
            final Provider<SISIFarFieldFeatureUtil> sisiFarFieldFeatureUtilProvider,
            final Provider<SISINearFieldFeatureUtil> sisiNearFieldFeatureUtilProvider,
            final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
            final Provider<RemoteSettings> remoteSettingsProvider,
            final Provider<ImageLoader> imageLoaderProvider,
            final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider,
            final Provider<PVDEDetailsPageDeeplinkExperiment> pvdeDetailsPageDeeplinkExperimentProvider,
            final Provider<PVDEContinueWatchingExperiment> pvdeContinueWatchingExperimentProvider,
            final Provider<PVDEAmazonOriginalsCWExperiment> pvdeAmazonOriginalsCWExperimentProvider,
            final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider,
            final Provider<FarFieldNavScreenHelper> farFieldNavScreenHelperProvider,
            final Provider<ISimClientDataExtractorSelector> simClientDataExtractorSelectorProvider,
            final Provider<SISIOffScreenLaunchFeature> sisiOffScreenLaunchFeatureProvider,
            final Provider<LauncherViewFactory> launcherViewFactoryProvider,
            final Provider<VoiceBrowseAnalyticsTracker> voiceBrowseAnalyticsTrackerProvider,
            final Provider<IMetricsReporter> metricsReporterProvider,
            final Provider<OfflinePageAnalyticsTracker> offlinePageAnalyticsTrackerProvider,
            final Provider<HomeUnavailableSharedPreferencesRepository> homeUnavailableSharedPreferencesRepositoryProvider,
            final Provider<MBItemLaunchExecutorSelector> mbItemLaunchExecutorSelectorProvider,
            final Provider<PlaybackManager> playbackManagerProvider,
            final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider,
            final Provider<ServiceController> serviceControllerProvider,
            final Provider<ChannelPresenterSelectorFactory> channelPresenterSelectorFactoryProvider,
            final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider,
            final Provider<NonVisibleTTKEnabledRowsAdRedrawFeature> nonVisibleTTKEnabledRowsAdRedrawFeatureProvider,
            final Provider<SceneflowTagSelector> sceneflowTagSelectorProvider,
            final Provider<HomeNotAvailableCodeTwoServersFeature> homeNotAvailableCodeTwoServersFeatureProvider,
            final Provider<HomeUnavailableSharedPreferencesRepositoryJ2> homeUnavailableSharedPreferencesRepositoryJ2Provider,
            final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
            final Provider<Analytics> analyticsProvider,
            final Provider<TileUtils> tileUtilsProvider) {
        // The argument order must mirror the constructor parameter list exactly. For example,
        // swapping iSimClientDataExtractorSelectorProvider (second) with
        // simClientDataExtractorSelectorProvider (twenty-fourth) still compiles but sends each
        // selector to the other setter.
        return new FarFieldSearchGridNodePresenterDI_MembersInjector(
                mContextualHintsFeatureProvider,
                iSimClientDataExtractorSelectorProvider,
                frAnimationConfigProvider,
                menuButtonRemapFeatureCheckProvider,
                resourceLoaderProvider,
                powerManagerProvider,
                notificationManagerProvider,
                accessibilityManagerProvider,
                appWatcherProvider,
                endpointConfigProvider,
                contextMenuPresenterSelectorFactoryProvider,
                eventBusProvider,
                sisiFarFieldFeatureUtilProvider,
                sisiNearFieldFeatureUtilProvider,
                wcap2RefreshFeatureProvider,
                remoteSettingsProvider,
                imageLoaderProvider,
                usedTriggerImpressionTrackerProvider,
                pvdeDetailsPageDeeplinkExperimentProvider,
                pvdeContinueWatchingExperimentProvider,
                pvdeAmazonOriginalsCWExperimentProvider,
                expandUiStatePublishingFeatureProvider,
                farFieldNavScreenHelperProvider,
                simClientDataExtractorSelectorProvider,
                sisiOffScreenLaunchFeatureProvider,
                launcherViewFactoryProvider,
                voiceBrowseAnalyticsTrackerProvider,
                metricsReporterProvider,
                offlinePageAnalyticsTrackerProvider,
                homeUnavailableSharedPreferencesRepositoryProvider,
                mbItemLaunchExecutorSelectorProvider,
                playbackManagerProvider,
                referenceItemExecutorHelperProvider,
                serviceControllerProvider,
                channelPresenterSelectorFactoryProvider,
                pvChannelDeeplinkFeatureProvider,
                nonVisibleTTKEnabledRowsAdRedrawFeatureProvider,
                sceneflowTagSelectorProvider,
                homeNotAvailableCodeTwoServersFeatureProvider,
                homeUnavailableSharedPreferencesRepositoryJ2Provider,
                mRemoteVoiceIconHelperProvider,
                analyticsProvider,
                tileUtilsProvider);
    }

    /**
     * Writes the presenter's mRemoteVoiceIconHelper field directly instead of calling a setter.
     * That works because the presenter is used here without an import, which places it in this
     * package, and the field is therefore reachable. The "async" qualifier marks which
     * RemoteVoiceIconHelper binding is expected in this slot.
     */
    @Named("async")
    public static void injectMRemoteVoiceIconHelper(FarFieldSearchGridNodePresenterDI instance, RemoteVoiceIconHelper mRemoteVoiceIconHelper) {
        // The assignment replaces any earlier value and accepts null as given. Because the method
        // is public and static, it can be called with any instance, the same way injectMembers
        // calls the other injectors' static methods.
        instance.mRemoteVoiceIconHelper = mRemoteVoiceIconHelper;
    }

    /**
     * Resolves each provider once, in source order, and passes the result to its setter straight
     * away. If a get call throws, the exception propagates and the presenter keeps only the
     * members set before that point. This class's own members come last, so by the time
     * setAnalytics and setTileUtils run, every member from the three earlier groups already holds
     * its value.
     */
    @Override
    public void injectMembers(FarFieldSearchGridNodePresenterDI instance) {
        /**
         * Inject all the members from the base class GridNodePresenterDI
         */
        GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, mContextualHintsFeatureProvider.get());
        // Uses the first ISimClientDataExtractorSelector provider. The far-field group below sets
        // a separately provided selector through a different injector.
        GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, iSimClientDataExtractorSelectorProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, frAnimationConfigProvider.get());
        // This is the only dependency passed as a Lazy. DoubleCheck.lazy wraps the provider so
        // that get is not called now but on the first use of the Lazy, and that Lazy then keeps
        // returning the same cached object. Any cost of building the check is therefore deferred
        // past injection.
        GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(menuButtonRemapFeatureCheckProvider));
        GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, resourceLoaderProvider.get());
        // PowerManager, NotificationManager and AccessibilityManager are platform services. Like
        // the other values, they are taken from providers rather than looked up from a Context
        // here.
        GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, powerManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, notificationManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, accessibilityManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, appWatcherProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, endpointConfigProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, contextMenuPresenterSelectorFactoryProvider.get());
        // Only hands over the EventBus reference. Registering the presenter with the bus, if it
        // happens, is not done by this injector.
        GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, eventBusProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, sisiFarFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, sisiNearFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
        // Each call in this group receives a value that is already resolved. Moving a line within
        // the group changes only the order in which providers are asked, and that order matters
        // only if a provider has side effects.
        GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, remoteSettingsProvider.get());

        GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, imageLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, usedTriggerImpressionTrackerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, pvdeDetailsPageDeeplinkExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, pvdeContinueWatchingExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, pvdeAmazonOriginalsCWExperimentProvider.get());
        // This is the last member of the first group. Everything from this line up goes through
        // GridNodePresenterDI_MembersInjector, which this injector reuses rather than repeating
        // its assignments.
        GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, expandUiStatePublishingFeatureProvider.get());

        /**
         * Inject members from the base class {@link FarFieldGridNodePresenterDI}
         */
        FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(instance, farFieldNavScreenHelperProvider.get());
        // Sets the far-field selector from simClientDataExtractorSelectorProvider. The presenter
        // thus receives two selector values through two different setters, and they can differ if
        // the two providers are bound differently.
        FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, simClientDataExtractorSelectorProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, sisiOffScreenLaunchFeatureProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, launcherViewFactoryProvider.get());
        FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, voiceBrowseAnalyticsTrackerProvider.get());
        // This is the end of the far-field group. The six values set here come from the providers
        // that follow the first group's in the constructor parameter list.
        FarFieldGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, metricsReporterProvider.get());

        /**
         * Inject members from the {@link MbTwoDNodePresenterDI}
         */
        MbTwoDNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, offlinePageAnalyticsTrackerProvider.get());
        // The plain home-unavailable repository is set here and the J2 type at the end of this
        // group. Each comes from its own provider, and neither setter receives the other's value.
        MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepository(instance, homeUnavailableSharedPreferencesRepositoryProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetMBItemLaunchExecutorSelector(instance, mbItemLaunchExecutorSelectorProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, playbackManagerProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, referenceItemExecutorHelperProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetServiceController(instance, serviceControllerProvider.get());
        // channelPresenterSelectorFactoryProvider is declared third among the fields but is used
        // only here. Field order and call order are independent.
        MbTwoDNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(instance, channelPresenterSelectorFactoryProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, pvChannelDeeplinkFeatureProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetNonVisibleTTKEnabledRowsAdRedrawFeature(instance, nonVisibleTTKEnabledRowsAdRedrawFeatureProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetSceneFlowTagSelector(instance, sceneflowTagSelectorProvider.get());
        MbTwoDNodePresenterDI_MembersInjector.injectSetHomeNotAvailableCodeTwoServersFeature(instance, homeNotAvailableCodeTwoServersFeatureProvider.get());
        // This is the last call through MbTwoDNodePresenterDI_MembersInjector. The calls after it
        // use this class's own static helpers.
        MbTwoDNodePresenterDI_MembersInjector.injectSetHomeUnavailableSharedPreferencesRepositoryJ2(instance, homeUnavailableSharedPreferencesRepositoryJ2Provider.get());

        /**
         * Inject members of the current class {@link FarFieldSearchGridNodePresenterDI}
         */
        injectMRemoteVoiceIconHelper(instance, mRemoteVoiceIconHelperProvider.get());
        // Unlike mRemoteVoiceIconHelper, which is written to a field, analytics and tileUtils go
        // through the presenter's setters via the helpers below. Any logic inside those setters
        // therefore runs during injection, after all inherited members are in place.
        injectSetAnalytics(instance, analyticsProvider.get());
        injectSetTileUtils(instance, tileUtilsProvider.get());
    }

    /**
     * Applies one Analytics to any FarFieldSearchGridNodePresenterDI through setAnalytics. It
     * passes the value unchanged, so a null from the provider reaches the setter as null.
     */
    public static void injectSetAnalytics(FarFieldSearchGridNodePresenterDI instance, Analytics analytics) {
        instance.setAnalytics(analytics);
    }

    /**
     * Has the same shape as injectSetAnalytics, but for TileUtils. Because it is static, a caller
     * can set this single member without building the full injector and its forty-three providers.
     */
    public static void injectSetTileUtils(FarFieldSearchGridNodePresenterDI instance, TileUtils tileUtils) {
        instance.setTileUtils(tileUtils);
    }
}
