/*
 * Fills the setter-injected dependencies of a MediaBrowseSingleListNodePresenterDI after it has
 * been constructed, following Dagger's MembersInjector contract. The static create factory builds
 * an injector from thirty-one Providers, and the constructor stores each one in its own field.
 * Each injectMembers call then resolves those providers in a fixed order. The first twenty-five
 * values go to static helpers of GridNodePresenterDI_MembersInjector, and the last six go through
 * this class's own static inject methods, which call setters on the instance. One dependency,
 * MenuButtonRemapFeatureCheck, is handed over as a memoizing Lazy instead of being resolved on the
 * spot.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Its only state is the final provider fields, so one injector can inject any number of presenter
 * instances; nothing here caches resolved values between injectMembers calls.
 */
public final class MediaBrowseSingleListNodePresenterDI_MembersInjector implements MembersInjector<MediaBrowseSingleListNodePresenterDI> {
    /**
     * One provider per injected member; the Provider itself is kept rather than a resolved value,
     * so every injectMembers call asks it again.
     */
    private final Provider<Analytics> analyticsProvider;
    private final Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider;
    private final Provider<LeakCanaryAppWatcher> appWatcherProvider;
    private final Provider<AccessibilityManager> accessibilityManagerProvider;
    private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;
    private final Provider<IEndpointConfig> endpointConfigProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<ResourceLoader> resourceLoaderProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<SISIFarFieldFeatureUtil> SISIFarFieldFeatureUtilProvider;
    private final Provider<SISINearFieldFeatureUtil> SISINearFieldFeatureUtilProvider;
    private final Provider<ContextualHintsFeature> contextualHintsFeatureProvider;
    private final Provider<ISimClientDataExtractorSelector> ISimClientDataExtractorSelectorProvider;
    private final Provider<FRAnimationConfigProvider> fRAnimationConfigProvider;
    private final Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider;
    private final Provider<IMetricsReporter> metricsReporterProvider;
    private final Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<ServiceController> serviceControllerProvider;
    private final Provider<PlaybackManager> playbackManagerProvider;
    private final Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider;
    private final Provider<PVDEDetailsPageDeeplinkExperiment> pVDEDetailsPageDeeplinkExperimentProvider;
    private final Provider<PVDEContinueWatchingExperiment> pVDEContinueWatchingExperimentProvider;
    private final Provider<PVDEAmazonOriginalsCWExperiment> pVDEAmazonOriginalsCWExperimentProvider;
    private final Provider<MBItemLaunchExecutorSelector> mbItemLauncherExecutorSelectorProvider;
    private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;
    private final Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider;
    private final Provider<RemoteSettings> remoteSettingsProvider;
    private final Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider;
    private final Provider<TileUtils> tileUtilsProvider;

    /**
     * Parameters arrive in the same order in which injectMembers uses them, not in
     * field-declaration order. All thirty-one Provider type arguments differ, so passing two of
     * them in swapped positions fails to compile instead of wiring the wrong dependency. No
     * argument is checked for null here; a null provider is stored and only causes a
     * NullPointerException when injectMembers later calls get() on it.
     */
    public MediaBrowseSingleListNodePresenterDI_MembersInjector(Provider<ContextualHintsFeature> contextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider, Provider<FRAnimationConfigProvider> fRAnimationConfigProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider, Provider<EventBus> eventBusProvider, Provider<SISIFarFieldFeatureUtil> sISIFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sISINearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pVDEDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pVDEContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pVDEAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<MBItemLaunchExecutorSelector> mbItemLauncherExecutorSelectorProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<TileUtils> tileUtilsProvider) {
        this.contextualHintsFeatureProvider = contextualHintsFeatureProvider;
        this.ISimClientDataExtractorSelectorProvider = iSimClientDataExtractorSelectorProvider;
        this.fRAnimationConfigProvider = fRAnimationConfigProvider;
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
        this.SISIFarFieldFeatureUtilProvider = sISIFarFieldFeatureUtilProvider;
        this.SISINearFieldFeatureUtilProvider = sISINearFieldFeatureUtilProvider;
        this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.metricsReporterProvider = metricsReporterProvider;
        this.usedTriggerImpressionTrackerProvider = usedTriggerImpressionTrackerProvider;
        this.serviceControllerProvider = serviceControllerProvider;
        this.playbackManagerProvider = playbackManagerProvider;
        this.pVDEDetailsPageDeeplinkExperimentProvider = pVDEDetailsPageDeeplinkExperimentProvider;
        this.pVDEContinueWatchingExperimentProvider = pVDEContinueWatchingExperimentProvider;
        this.pVDEAmazonOriginalsCWExperimentProvider = pVDEAmazonOriginalsCWExperimentProvider;
        this.expandUiStatePublishingFeatureProvider = expandUiStatePublishingFeatureProvider;
        this.mbItemLauncherExecutorSelectorProvider = mbItemLauncherExecutorSelectorProvider;
        this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
        this.musicVideoPlayExecutorProvider = musicVideoPlayExecutorProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
        this.pvChannelDeeplinkFeatureProvider = pvChannelDeeplinkFeatureProvider;
        this.tileUtilsProvider = tileUtilsProvider;
    }

    /**
     * Static factory that forwards every argument unchanged and in identical order to the
     * constructor. Callers get back the MembersInjector interface type, so they never depend on
     * this concrete class.
     */
    public static MembersInjector<MediaBrowseSingleListNodePresenterDI> create(Provider<ContextualHintsFeature> contextualHintsFeatureProvider, Provider<ISimClientDataExtractorSelector> iSimClientDataExtractorSelectorProvider, Provider<FRAnimationConfigProvider> fRAnimationConfigProvider, Provider<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheckProvider, Provider<ResourceLoader> resourceLoaderProvider, Provider<PowerManager> powerManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<LeakCanaryAppWatcher> appWatcherProvider, Provider<IEndpointConfig> endpointConfigProvider, Provider<Analytics> analyticsProvider, Provider<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> factoryProvider, Provider<EventBus> eventBusProvider, Provider<SISIFarFieldFeatureUtil> sISIFarFieldFeatureUtilProvider, Provider<SISINearFieldFeatureUtil> sISINearFieldFeatureUtilProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<ImageLoader> imageLoaderProvider, Provider<IMetricsReporter> metricsReporterProvider, Provider<UsedTriggerImpressionTracker> usedTriggerImpressionTrackerProvider, Provider<ServiceController> serviceControllerProvider, Provider<PlaybackManager> playbackManagerProvider, Provider<PVDEDetailsPageDeeplinkExperiment> pVDEDetailsPageDeeplinkExperimentProvider, Provider<PVDEContinueWatchingExperiment> pVDEContinueWatchingExperimentProvider, Provider<PVDEAmazonOriginalsCWExperiment> pVDEAmazonOriginalsCWExperimentProvider, Provider<ExpandUiStatePublishingFeature> expandUiStatePublishingFeatureProvider, Provider<MBItemLaunchExecutorSelector> mbItemLauncherExecutorSelectorProvider, Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider, Provider<MusicVideoPlayExecutor> musicVideoPlayExecutorProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<PvChannelDeeplinkFeature> pvChannelDeeplinkFeatureProvider, Provider<TileUtils> tileUtilsProvider) {
        // The argument order must keep matching the constructor's parameter list, which is in turn
        // the order injectMembers resolves the providers.
        return new MediaBrowseSingleListNodePresenterDI_MembersInjector(contextualHintsFeatureProvider, iSimClientDataExtractorSelectorProvider, fRAnimationConfigProvider, menuButtonRemapFeatureCheckProvider, resourceLoaderProvider, powerManagerProvider, notificationManagerProvider, accessibilityManagerProvider, appWatcherProvider, endpointConfigProvider, analyticsProvider, factoryProvider, eventBusProvider, sISIFarFieldFeatureUtilProvider, sISINearFieldFeatureUtilProvider, wcap2RefreshFeatureProvider, imageLoaderProvider, metricsReporterProvider, usedTriggerImpressionTrackerProvider, serviceControllerProvider, playbackManagerProvider, pVDEDetailsPageDeeplinkExperimentProvider, pVDEContinueWatchingExperimentProvider, pVDEAmazonOriginalsCWExperimentProvider, expandUiStatePublishingFeatureProvider, mbItemLauncherExecutorSelectorProvider, referenceItemExecutorHelperProvider, musicVideoPlayExecutorProvider, remoteSettingsProvider, pvChannelDeeplinkFeatureProvider, tileUtilsProvider);
    }

    /**
     * Hands the launch selector to setReferenceItemExecutorHelper; Java chooses which
     * setReferenceItemExecutorHelper runs from the argument's static type, here
     * MBItemLaunchExecutorSelector, and that is what separates this helper from
     * injectSetReferenceItemExecutorHelper2. Being static, it needs no injector instance and can
     * inject this one member on its own.
     */
    public static void injectSetReferenceItemExecutorHelper(MediaBrowseSingleListNodePresenterDI instance, MBItemLaunchExecutorSelector launchSelector) {
        instance.setReferenceItemExecutorHelper(launchSelector);
    }

    /**
     * Passes a ReferenceItemExecutorHelper to a setter with the same name as the helper above.
     * injectMembers calls it right after the selector variant, so if both calls write the same
     * state on the presenter, this one writes it last.
     */
    public static void injectSetReferenceItemExecutorHelper2(MediaBrowseSingleListNodePresenterDI instance, ReferenceItemExecutorHelper referenceItemExecutorHelper) {
        instance.setReferenceItemExecutorHelper(referenceItemExecutorHelper);
    }

    /**
     * Like every helper in this class, it dereferences instance directly, so a null instance
     * throws NullPointerException before any value is stored.
     */
    public static void injectSetMusicVideoPlayExecutor(MediaBrowseSingleListNodePresenterDI instance, MusicVideoPlayExecutor executor) {
        instance.setMusicVideoPlayExecutor(executor);
    }

    /**
     * Stores the remote settings object on the presenter through its setter; the value is whatever
     * the remote settings provider returned for this injection.
     */
    public static void injectSetRemoteSettings(MediaBrowseSingleListNodePresenterDI instance, RemoteSettings settings) {
        instance.setRemoteSettings(settings);
    }

    /**
     * Sets the channel deeplink feature on the presenter; nothing here checks the value, so a null
     * from the provider reaches the setter as is.
     */
    public static void injectSetPvChannelDeeplinkFeature(MediaBrowseSingleListNodePresenterDI instance, PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
        instance.setPvChannelDeeplinkFeature(pvChannelDeeplinkFeature);
    }

    /**
     * Last member set by injectMembers, so by the time this setter runs every other dependency on
     * the instance is already in place.
     */
    public static void injectSetTileUtils(MediaBrowseSingleListNodePresenterDI instance, TileUtils tileUtils) {
        instance.setTileUtils(tileUtils);
    }

    /**
     * Calls get() on each provider at injection time, so every dependency except the lazily
     * wrapped one is created or fetched now. Whether repeated injections share objects depends on
     * how each binding is scoped, not on this class. The steps run strictly in sequence with no
     * rollback. If a provider or setter throws partway, the earlier setters have already taken
     * effect and the later ones never run.
     */
    @Override
    public void injectMembers(MediaBrowseSingleListNodePresenterDI instance) {
        // All twenty-five members handled through GridNodePresenterDI_MembersInjector's static
        // helpers come first, before the six members specific to this class.
        GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, this.contextualHintsFeatureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(instance, this.ISimClientDataExtractorSelectorProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(instance, this.fRAnimationConfigProvider.get());
        // DoubleCheck.lazy wraps the provider in a Lazy that calls get() only on first use and
        // then keeps returning that same value, so the feature check is not built during
        // injection. Unless the provider is already a Lazy, each injectMembers call wraps it anew,
        // so the memoized value is per presenter.
        GridNodePresenterDI_MembersInjector.injectSetMenuButtonRemapFeatureCheck(instance, DoubleCheck.lazy(this.menuButtonRemapFeatureCheckProvider));
        // From here on the pattern resumes: each value is resolved immediately with get() and
        // passed straight to its static helper.
        GridNodePresenterDI_MembersInjector.injectSetResourceLoader(instance, this.resourceLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPowerManager(instance, this.powerManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetNotificationManager(instance, this.notificationManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(instance, this.accessibilityManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, this.appWatcherProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(instance, this.endpointConfigProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetAnalytics(instance, this.analyticsProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(instance, this.factoryProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetEventBus(instance, this.eventBusProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, this.SISIFarFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, this.SISINearFieldFeatureUtilProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, this.wcap2RefreshFeatureProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetImageLoader(instance, this.imageLoaderProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, this.metricsReporterProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(instance, this.usedTriggerImpressionTrackerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetServiceController(instance, this.serviceControllerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(instance, this.playbackManagerProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(instance, this.pVDEDetailsPageDeeplinkExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(instance, this.pVDEContinueWatchingExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(instance, this.pVDEAmazonOriginalsCWExperimentProvider.get());
        GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(instance, this.expandUiStatePublishingFeatureProvider.get());
        // The class's own helpers set the remaining six members, in the same order in which the
        // constructor received their providers.
        injectSetReferenceItemExecutorHelper(instance, this.mbItemLauncherExecutorSelectorProvider.get());
        // Runs after the selector injection on the line above; reordering these two calls changes
        // which value a shared setter target holds last.
        injectSetReferenceItemExecutorHelper2(instance, this.referenceItemExecutorHelperProvider.get());
        injectSetMusicVideoPlayExecutor(instance, this.musicVideoPlayExecutorProvider.get());
        injectSetRemoteSettings(instance, this.remoteSettingsProvider.get());
        injectSetPvChannelDeeplinkFeature(instance, this.pvChannelDeeplinkFeatureProvider.get());
        injectSetTileUtils(instance, this.tileUtilsProvider.get());
    }
}
