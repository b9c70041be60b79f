package com.amazon.tv.launcher;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserver;
import com.amazon.tv.launcher.common.AlexaInteractionStateObserverKt;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.deeplink.activity.FarFieldEpisodeListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldEpisodeListActivityDI_MembersInjector;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AlexaNavHintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodeListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldHorizontalGridViewNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.util.HintFetcherFactory_Factory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root dependency component. Each binding is held as one raw Provider, so every get() is cast
 * where it is used, and a binding of the wrong type fails with ClassCastException during injection
 * rather than when the component is built. Nested subcomponents read these fields through
 * DaggerDependencies.this, so they share the outer providers instead of holding their own copies.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider alexaInteractionStateObserverKtProvider;
    private Provider autoPlaybackUtilsProvider;
    private Provider contextualHintsFeatureProvider;
    private Provider dataControllerFactoryProvider;
    private Provider farfieldListViewFeatureProvider;
    private Provider findTabAlexaRotatingPromptsFeatureProvider;
    private Provider findTabAlexaRotatingPromptsParentFeatureProvider;
    private Provider hintFetcherCacheProvider;
    private Provider hintFetcherFactoryProvider;
    private Provider launcherViewFactoryProvider;
    private Provider plutoCategoryFeatureProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAlexaHintServiceClientProvider;
    private Provider provideApplicationProvider;
    private Provider provideClickStreamReporterProvider;
    private Provider provideComradeManagerProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideEventBusProvider;
    private Provider provideISimClientDataExtractorSelectorProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMetricsProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideShortLivedSerialExecutorServiceProvider;
    private Provider provideUiControllerManagerClientProvider;
    private Provider provideVizziniClientProvider;
    private Provider providesDispatcherProvider;
    private Provider pvChannelDeeplinkFeatureProvider;
    private Provider referenceItemExecutorHelperProvider;
    private Provider remoteSettingsProvider;
    private Provider sISIFarFieldFeatureUtilProvider;
    private Provider sISINearFieldFeatureUtilProvider;
    private Provider sISIOffScreenLaunchFeatureProvider;
    private Provider wcap2RefreshFeatureProvider;
    /**
     * Single module instance handed to every subcomponent's leak watcher factory, so all of them
     * build the watcher from the same module state.
     */
    private final MemoryModule memoryModule;

    /**
     * Subcomponent for the nav hint presenter. Its two providers belong to this instance, so
     * values they cache live only as long as this subcomponent.
     */
    private final class AlexaNavHintNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeAlexaNavHintNodePresenterDIInjector$AlexaNavHintNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
        
        private Provider hintFetcherFactoryProvider;
        
        /**
         * initialize must run in the constructor so both providers are assigned before anything
         * calls get() on them.
         */
        private AlexaNavHintNodePresenterDISubcomponentImpl(AlexaNavHintNodePresenterDI alexaNavHintNodePresenterDI) {
            
            initialize(alexaNavHintNodePresenterDI);
        }
        
        /**
         * Builds a new observer on every call around whatever the outer provider returns; callers
         * that need one shared observer must keep the result.
         */
        private AlexaInteractionStateObserver getAlexaInteractionStateObserver() {
            return new AlexaInteractionStateObserver((AlexaInteractionStateObserverKt) DaggerDependencies.this.alexaInteractionStateObserverKtProvider.get());
        }
        
        private void initialize(final AlexaNavHintNodePresenterDI alexaNavHintNodePresenterDI) {
            // SingleCheck keeps the first value the delegate returns and hands it back afterwards.
            // It takes no lock, so simultaneous first calls may build more than one instance,
            // though later calls see a single one.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // All six inputs come from the outer component. Their order must match the create
            // signature of HintFetcherFactory_Factory, since the parameters are untyped providers
            // and a swap would only show up as a cast failure.
            this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(DaggerDependencies.this.provideApplicationProvider, DaggerDependencies.this.provideAlexaHintServiceClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.hintFetcherCacheProvider, DaggerDependencies.this.providesDispatcherProvider));
        }
    }

    /**
     * Creates one subcomponent per presenter instance, with a new module each time, so the module
     * carries no state from one presenter to the next.
     */
    private final class FarFieldEpisodesListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector$FarFieldEpisodesListNodePresenterDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector$FarFieldEpisodesListNodePresenterDISubcomponent create(FarFieldEpisodesListNodePresenterDI instance) {
            // Throws NullPointerException at creation, so a null presenter never reaches
            // injection.
            Preconditions.checkNotNull(instance);
            return new FarFieldEpisodesListNodePresenterDISubcomponentImpl(new FarFieldEpisodeListNodePresenterModule(), instance);
        }
    }

    private final class FarFieldEpisodeListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector$FarFieldEpisodeListActivityDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector$FarFieldEpisodeListActivityDISubcomponent create(FarFieldEpisodeListActivityDI instance) {
            Preconditions.checkNotNull(instance);
            return new FarFieldEpisodeListActivityDISubcomponentImpl(instance);
        }
    }

    private final class FarFieldEpisodesListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldEpisodeListNodePresenterDIInjector$FarFieldEpisodesListNodePresenterDISubcomponent {
        private final FarFieldEpisodeListNodePresenterModule farFieldEpisodeListNodePresenterModule;
        
        private Provider launcherViewFactoryProvider;
        
        private Provider provideIImageUrlInstructionBuilderProvider;
        
        /**
         * Only the module is kept; the presenter is not stored here and is filled in later through
         * inject.
         */
        private FarFieldEpisodesListNodePresenterDISubcomponentImpl(FarFieldEpisodeListNodePresenterModule module, FarFieldEpisodesListNodePresenterDI farFieldEpisodesListNodePresenterDI) {
            this.farFieldEpisodeListNodePresenterModule = module;
        }
        
        /**
         * Setters run base presenter first, then the grid-view layer, then the episode-list layer.
         * This keeps the supertype-before-subtype order that member injection follows, so new
         * setters belong in the block of the class that declares them.
         */
        private FarFieldEpisodesListNodePresenterDI injectFarFieldEpisodesListNodePresenterDI(FarFieldEpisodesListNodePresenterDI instance) {
            FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(instance, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(instance, (FarfieldListViewFeature) DaggerDependencies.this.farfieldListViewFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(instance, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(instance, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(instance, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(instance, getContextMenuPresenterSelector());
            // The page size is read straight from this subcomponent's module on every injection,
            // with no provider caching it.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(instance, FarFieldHorizontalGridViewNodePresenterModule_ProvideItemsPerPageFactory.provideItemsPerPage(this.farFieldEpisodeListNodePresenterModule));
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(instance, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(instance, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(instance, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(instance, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(instance, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(instance, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(instance, getMbFarFieldItemPresenterSelectorFactory());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(instance, DaggerDependencies.this.getMBItemLaunchExecutorSelectorFactory());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(instance, (IClickStreamReporter) DaggerDependencies.this.provideClickStreamReporterProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(instance, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(instance, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
            FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(instance, (PlutoCategoryFeature) DaggerDependencies.this.plutoCategoryFeatureProvider.get());
            FarFieldHorizontalGridViewNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(instance, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetServiceController(instance, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetAutoPlaybackUtils(instance, (AutoPlaybackUtils) DaggerDependencies.this.autoPlaybackUtilsProvider.get());
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetComradeManager(instance, (ComradeManager) DaggerDependencies.this.provideComradeManagerProvider.get());
            // The instruction builder comes from this subcomponent's own provider field, not from
            // the outer component.
            FarFieldEpisodesListNodePresenterDI_MembersInjector.injectSetInstructionBuilder(instance, (IUrlInstructionBuilder) this.provideIImageUrlInstructionBuilderProvider.get());
            // Returns the same instance it was given, now filled in.
            return instance;
        }
        
        @Override // dagger.android.AndroidInjector
        public void inject(FarFieldEpisodesListNodePresenterDI instance) {
            // The return value is dropped because injection works by setting fields on the
            // instance passed in.
            injectFarFieldEpisodesListNodePresenterDI(instance);
        }
    }

    /**
     * The constructor keeps nothing. Every dependency is read from the outer component at
     * injection time.
     */
    private final class FarFieldEpisodeListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldEpisodeListActivityDIInjector$FarFieldEpisodeListActivityDISubcomponent {
        private FarFieldEpisodeListActivityDISubcomponentImpl(FarFieldEpisodeListActivityDI farFieldEpisodeListActivityDI) {
        }
        
        private NonMemberUtil getNonMemberUtil() {
            // Built fresh on every call, so each activity gets its own NonMemberUtil over the
            // shared cache context, item update manager and event bus.
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }
        
        private FarFieldEpisodeListActivityDI injectFarFieldEpisodeListActivityDI(FarFieldEpisodeListActivityDI instance) {
            // The scene-based activity supertype is injected before the episode-list activity's
            // own field, in supertype-before-subtype order.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(instance, getNonMemberUtil());
            FarFieldEpisodeListActivityDI_MembersInjector.injectSetAlexaClient(instance, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return instance;
        }
        
        @Override // dagger.android.AndroidInjector
        public void inject(FarFieldEpisodeListActivityDI instance) {
            injectFarFieldEpisodeListActivityDI(instance);
        }
    }

    /**
     * Rejects a null presenter before any subcomponent or provider is built.
     */
    private final class HintNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeHintNodePresenterDIInjector$HintNodePresenterDISubcomponent.Factory {
        @Override // dagger.android.AndroidInjector.Factory
        public BuellerApplicationModule_ContributeHintNodePresenterDIInjector$HintNodePresenterDISubcomponent create(HintNodePresenterDI instance) {
            Preconditions.checkNotNull(instance);
            return new HintNodePresenterDISubcomponentImpl(instance);
        }
    }

    /**
     * Builds its own leak watcher and hint fetcher factory providers instead of reusing those of
     * the nav hint subcomponent. The two presenter types therefore never share these cached
     * instances.
     */
    private final class HintNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeHintNodePresenterDIInjector$HintNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
        
        private Provider hintFetcherFactoryProvider;
        
        private HintNodePresenterDISubcomponentImpl(HintNodePresenterDI hintNodePresenterDI) {
            
            initialize(hintNodePresenterDI);
        }
        
        /**
         * Same wiring as the nav hint subcomponent. Argument order must again match
         * HintFetcherFactory_Factory.create.
         */
        private void initialize(final HintNodePresenterDI hintNodePresenterDI) {
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            this.hintFetcherFactoryProvider = SingleCheck.provider(HintFetcherFactory_Factory.create(DaggerDependencies.this.provideApplicationProvider, DaggerDependencies.this.provideAlexaHintServiceClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.hintFetcherCacheProvider, DaggerDependencies.this.providesDispatcherProvider));
        }
        
        private HintNodePresenterDI injectHintNodePresenterDI(HintNodePresenterDI instance) {
            HintNodePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());
            // Comes from this subcomponent's SingleCheck provider, so repeated injections through
            // the same subcomponent receive the same watcher.
            HintNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            // Cached per subcomponent in the same way. A presenter injected through a different
            // subcomponent gets a separate factory.
            HintNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(instance, (IHintFetcherFactory) this.hintFetcherFactoryProvider.get());
            // The parent feature is set before the child feature. Keep this order if setters are
            // added that read one from the other.
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsParentFeature(instance, (FindTabAlexaRotatingPromptsParentFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsParentFeatureProvider.get());
            HintNodePresenterDI_MembersInjector.injectSetFindTabAlexaRotatingPromptsFeature(instance, (FindTabAlexaRotatingPromptsFeature) DaggerDependencies.this.findTabAlexaRotatingPromptsFeatureProvider.get());
            return instance;
        }
        
        @Override // dagger.android.AndroidInjector
        public void inject(HintNodePresenterDI instance) {
            injectHintNodePresenterDI(instance);
        }
    }
}
