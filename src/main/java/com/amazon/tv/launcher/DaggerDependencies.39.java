package com.amazon.tv.launcher;
import android.view.View;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbFarFieldItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ContextMenuHintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ContextMenuHintNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.HintFetcherFactory_Factory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Object graph whose provider fields are shared by every nested subcomponent. Subcomponents read
 * these fields when they are constructed, so all of them must already be assigned before any
 * subcomponent factory runs.
 */
public final class DaggerDependencies extends Dependencies {
    /**
     * Providers are raw, so get() returns Object and every use casts. A mismatched type fails with
     * ClassCastException at runtime, not at compile time.
     */
    private Provider provideSmartlistManagerProvider;
    private Provider provideEventBusProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider gTICacheProvider;
    private Provider autoPlaybackUtilsProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideServiceControllerProvider;
    private Provider liveProgramStationDataSourceProvider;
    private Provider provideComradeManagerProvider;
    private Provider liveItemCardCacheProvider;
    private Provider provideCoverAccessibilityDelegateProvider;
    private Provider remoteSettingsProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider providePlaybackManagerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider jarvisTwoFeatureProvider;
    private Provider yacRowRepositoryProvider;
    private Provider providesRemoteVoiceIconHelperProvider;
    private Provider provideMetricsProvider;
    private Provider findTabAlexaRotatingPromptsParentFeatureProvider;
    private Provider findTabAlexaRotatingPromptsFeatureProvider;
    private Provider provideAlexaHintServiceClientProvider;
    private Provider hintFetcherCacheProvider;
    private Provider provideVizziniClientProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider providesDispatcherProvider;
    private Provider provideShortLivedSerialExecutorServiceProvider;
    private Provider hintFetcherFactoryProvider;
    private Provider frameworkUtilsProvider;
    private Provider debouncerFactoryProvider;
    private Provider fRAutoplayFeatureManagerProvider;
    private Provider launcherViewFactoryProvider;
    private Provider provideAlexaInteractingMonitorProvider;
    private Provider provideApplicationProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideMBSystemProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideUiControllerManagerClientProvider;
    private Provider provideUserAccountManagerProvider;
    /**
     * Held so provide methods can be called on it directly. Those results come from no provider,
     * so each call yields a separate result.
     */
    private final FTVModule fTVModule;

    private Provider provideFeaturedVideoCacheProvider;

    private Provider newTimerAlphaFeatureProvider;

    private final MemoryModule memoryModule;

    /**
     * Builds a fresh subcomponent for each presenter instance passed in.
     */
    private final class AlexaNavHintNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector$AlexaNavHintNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector$AlexaNavHintNodePresenterDISubcomponent create(AlexaNavHintNodePresenterDI instance) {
            // A null presenter fails here with NullPointerException, before any provider is built.
            Preconditions.checkNotNull(instance);
            return new AlexaNavHintNodePresenterDISubcomponentImpl(instance);
        }
    }

    private final class ContextMenuHintNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector$ContextMenuHintNodePresenterDISubcomponent.Factory {
        @Override
        public BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector$ContextMenuHintNodePresenterDISubcomponent create(ContextMenuHintNodePresenterDI instance) {
            Preconditions.checkNotNull(instance);
            return new ContextMenuHintNodePresenterDISubcomponentImpl(instance);
        }
    }

    /**
     * Each create call builds its own instance of this class. Its SingleCheck providers memoize
     * per instance, so presenters injected through separate create calls never share the app
     * watcher or hint fetcher factory held here.
     */
    private final class AlexaNavHintNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector$AlexaNavHintNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;

        private Provider hintFetcherFactoryProvider;

        private AlexaNavHintNodePresenterDISubcomponentImpl(AlexaNavHintNodePresenterDI instance) {
            initialize(instance);
        }

        private void initialize(final AlexaNavHintNodePresenterDI instance) {
            // SingleCheck caches the first value it builds but takes no lock. Concurrent first
            // calls may each build a value; later calls return the cached one.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            // The outer provider fields are read now, not at get() time. If any of them is still
            // null here, the factory keeps that null and the failure only shows on the first
            // get().
            this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(provideApplicationProvider, provideAlexaHintServiceClientProvider, provideMetricsProvider, provideShortLivedSerialExecutorServiceProvider, hintFetcherCacheProvider, providesDispatcherProvider));
        }

        @Override
        public void inject(AlexaNavHintNodePresenterDI instance) {
            injectAlexaNavHintNodePresenterDI(instance);
        }

        /**
         * Base-class setters run before the subclass ones. A setter that reads another injected
         * field sees only the fields set above it.
         */
        private AlexaNavHintNodePresenterDI injectAlexaNavHintNodePresenterDI(AlexaNavHintNodePresenterDI instance) {
            // Called again on every injection; nothing here caches its result.
            HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
            HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, (FindTabAlexaRotatingPromptsParentFeature) findTabAlexaRotatingPromptsParentFeatureProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, (FindTabAlexaRotatingPromptsFeature) findTabAlexaRotatingPromptsFeatureProvider.get());
            AlexaNavHintNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            AlexaNavHintNodePresenterDI_MembersInjector.injectSetRemoteVoiceIconHelper(instance, (RemoteVoiceIconHelper) providesRemoteVoiceIconHelperProvider.get());
            AlexaNavHintNodePresenterDI_MembersInjector.injectSetAlexaInteractionStateObserver(instance, getAlexaInteractionStateObserver());
            return instance;
        }
    }

    /**
     * Same per-instance scoping as the nav hint subcomponent: the watcher and hint fetcher factory
     * held here are not shared with it or with other instances.
     */
    private final class ContextMenuHintNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeContextMenuHintNodePresenterDIInjector$ContextMenuHintNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;

        private Provider hintFetcherFactoryProvider;

        private ContextMenuHintNodePresenterDISubcomponentImpl(ContextMenuHintNodePresenterDI instance) {
            initialize(instance);
        }

        private void initialize(final ContextMenuHintNodePresenterDI instance) {
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(memoryModule));
            this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(provideApplicationProvider, provideAlexaHintServiceClientProvider, provideMetricsProvider, provideShortLivedSerialExecutorServiceProvider, hintFetcherCacheProvider, providesDispatcherProvider));
        }

        @Override
        public void inject(ContextMenuHintNodePresenterDI instance) {
            injectContextMenuHintNodePresenterDI(instance);
        }

        /**
         * Base-class members first, then the context menu reporter and analytics.
         */
        private ContextMenuHintNodePresenterDI injectContextMenuHintNodePresenterDI(ContextMenuHintNodePresenterDI instance) {
            HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, getOnboardPagesToHintsViewGatingFeature());
            HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, (FindTabAlexaRotatingPromptsParentFeature) findTabAlexaRotatingPromptsParentFeatureProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, (FindTabAlexaRotatingPromptsFeature) findTabAlexaRotatingPromptsFeatureProvider.get());
            ContextMenuHintNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) provideMetricsProvider.get());
            ContextMenuHintNodePresenterDI_MembersInjector.injectSetContextMenuHintAnalytics(instance, getContextMenuHintAnalytics());
            return instance;
        }
    }

    /**
     * Keeps the season-list module because every context menu selector build asks it for a new
     * launch executor selector.
     */
    private final class FarFieldSeasonsListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldSeasonsListNodePresenterDIInjector$FarFieldSeasonsListNodePresenterDISubcomponent {
        private final FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModule;

        private Provider videoItemActionsProvider;

        private Provider videoItemActionExecutorSelectorProvider;

        private Provider contextMenuMetricsProvider;

        private Provider showChannelGuideActionExecutorProvider;

        private Provider launcherViewFactoryProvider;

        private FarFieldSeasonsListNodePresenterDISubcomponentImpl(FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModuleParam, FarFieldSeasonsListNodePresenterDI instance) {
            this.farFieldSeasonListNodePresenterModule = farFieldSeasonListNodePresenterModuleParam;
            initialize(farFieldSeasonListNodePresenterModuleParam, instance);
        }

        /**
         * The instance argument is unused here; every provider depends only on outer fields and
         * providers assigned in this method.
         */
        private void initialize(final FarFieldSeasonListNodePresenterModule farFieldSeasonListNodePresenterModuleParam, final FarFieldSeasonsListNodePresenterDI instance) {
            // Must be assigned before the next line, which passes this field. Swapping the two
            // would hand the video item actions factory a null provider.
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(provideEventBusProvider, providePlaybackManagerProvider, provideMediaBrowseItemDataSourceProvider, provideMediaBrowseItemDataSourceProvider, provideAlexaClientProvider, provideCdaControllerProvider, provideCdaProducerProvider, provideContentCachingManagerProvider, provideGTIToMBobjectFetchControllerProvider, gTICacheProvider, provideMBSystemProvider, remoteSettingsProvider));
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, provideSmartlistManagerProvider, provideUserAccountManagerProvider, multiOfferBuyboxFeatureManagerProvider));
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(provideMetricsProvider));
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(provideAlexaClientProvider, provideShortLivedSerialExecutorServiceProvider, debouncerFactoryProvider, providePresentationConfigurationProvider, provideImageLoaderProvider, provideFeaturedVideoCacheProvider, newTimerAlphaFeatureProvider, provideDirectiveNotificationManagerProvider, remoteSettingsProvider, provideVizziniClientProvider, provideUiControllerManagerClientProvider, provideEventBusProvider, provideMetricsProvider, fRFocusFeatureManagerProvider, fRAutoplayFeatureManagerProvider, frameworkUtilsProvider, provideAlexaInteractingMonitorProvider));
        }

        /**
         * Builds a new selector on every call, together with new executors and a new launch
         * selector. Only the arguments fetched through providers can be shared between calls.
         */
        private ContextMenuPresenterSelector getContextMenuPresenterSelector() {
            // Asked of the module on each call, so no two selectors built here share the same
            // launch selector instance.
            ClassExecutorSelector selector = FarFieldSeasonListNodePresenterModule_ProvideLaunchExecutorSelectorFactory.provideLaunchExecutorSelector(farFieldSeasonListNodePresenterModule);
            return FarFieldBaseNodePresenterModule_ProvideContextMenuPresenterSelectorFactory.provideContextMenuPresenterSelector(farFieldSeasonListNodePresenterModule, selector, (VideoItemActions) videoItemActionsProvider.get(), (ContextMenuMetrics) contextMenuMetricsProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (ShowChannelGuideActionExecutor) showChannelGuideActionExecutorProvider.get(), getContextMenuAnalytics(), (NetworkMonitor) provideNetworkMonitorInterfaceProvider.get(), (PlaybackManager) providePlaybackManagerProvider.get(), (CdaProducer) provideCdaProducerProvider.get(), (ParentalControlsManager) provideParentalControlsManagerProvider.get(), new AppItemShowAppDetailsExecutor(), getFilledAdMBObjectMoreInfoExecutorSelector(), getReferenceItemShowAppDetailsExecutor(), FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(fTVModule), (JarvisTwoFeature) jarvisTwoFeatureProvider.get(), (YacRowRepository) yacRowRepositoryProvider.get(), (RemoteSettings) remoteSettingsProvider.get());
        }

        /**
         * New executor per call; only the network monitor comes from a provider.
         */
        private FilledAdMBObjectExecutor getFilledAdMBObjectExecutor() {
            return new FilledAdMBObjectExecutor((NetworkMonitor) provideNetworkMonitorInterfaceProvider.get());
        }

        /**
         * Pairs a newly built show-app-details executor with a newly built filled-ad executor each
         * time.
         */
        private FilledAdMBObjectMoreInfoExecutorSelector getFilledAdMBObjectMoreInfoExecutorSelector() {
            return new FilledAdMBObjectMoreInfoExecutorSelector(new FilledAdMBObjectShowAppDetailsExecutor(), getFilledAdMBObjectExecutor());
        }

        /**
         * New per call, wrapping whatever the metrics provider returns.
         */
        private ReferenceItemShowAppDetailsExecutor getReferenceItemShowAppDetailsExecutor() {
            return new ReferenceItemShowAppDetailsExecutor((IMetricsReporter) provideMetricsProvider.get());
        }

        /**
         * New per call; the metrics reporter inside comes from the shared provider.
         */
        private LiveCardItemLoadListenerFactory getLiveCardItemLoadListenerFactory() {
            return new LiveCardItemLoadListenerFactory((IMetricsReporter) provideMetricsProvider.get());
        }

        /**
         * New per call. The load listener factory passed last is also built fresh by the method
         * above, while the other arguments come from the outer providers.
         */
        private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
            return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) autoPlaybackUtilsProvider.get(), (ServiceController) provideServiceControllerProvider.get(), (IDataSource) liveProgramStationDataSourceProvider.get(), (ComradeManager) provideComradeManagerProvider.get(), (LiveItemCardCache) liveItemCardCacheProvider.get(), (View.AccessibilityDelegate) provideCoverAccessibilityDelegateProvider.get(), (RemoteSettings) remoteSettingsProvider.get(), getLiveCardItemLoadListenerFactory());
        }

        @Override
        public void inject(FarFieldSeasonsListNodePresenterDI instance) {
            injectFarFieldSeasonsListNodePresenterDI(instance);
        }

        /**
         * Each injection builds a new context menu selector and a new item presenter selector
         * factory, so two presenters injected through one subcomponent still get separate
         * selectors.
         */
        private FarFieldSeasonsListNodePresenterDI injectFarFieldSeasonsListNodePresenterDI(FarFieldSeasonsListNodePresenterDI instance) {
            // Remote settings are set first. The selector built on the next line receives its own
            // remote settings argument and does not read the presenter's field.
            FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) remoteSettingsProvider.get());
            FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance, getContextMenuPresenterSelector());
            FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetMbFarFieldItemPresenterSelectorFactory(instance, getMbFarFieldItemPresenterSelectorFactory());
            // Fetched from the provider again. Whether this is the same object passed into the
            // context menu selector depends on how the outer provider is scoped.
            FarFieldSeasonsListNodePresenterDI_MembersInjector.injectSetJarvisTwoFeature(instance, (JarvisTwoFeature) jarvisTwoFeatureProvider.get());
            return instance;
        }
    }

}
