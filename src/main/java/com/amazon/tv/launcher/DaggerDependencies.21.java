package com.amazon.tv.launcher;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.alberto.service.AlbertoServiceImpl;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.appstore.AppstoreServiceConnectionManager;
import com.amazon.tv.launcher.content.ComradeActionHandler;
import com.amazon.tv.launcher.content.ComradeService;
import com.amazon.tv.launcher.content.ComradeService_MembersInjector;
import com.amazon.tv.launcher.content.ComradeStateUploaderService;
import com.amazon.tv.launcher.content.ComradeStateUploaderService_MembersInjector;
import com.amazon.tv.launcher.content.NSCBroadcastReceiver;
import com.amazon.tv.launcher.content.NSCBroadcastReceiver_MembersInjector;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.EndpointConfigCache;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.LocaleChangeReceiver;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.LocaleChangeReceiver_MembersInjector;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.AppRecencyReceiver;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.LauncherPreloaderReceiver;
import com.amazon.tv.launcher.util.LauncherPreloaderReceiver_MembersInjector;
import com.amazon.tv.launcher.util.RequestContextUtil;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.mediabrowse.MBForceSyncMessageReceiver;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheController;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Keeps one provider field per application-wide binding. Every subcomponent below is a non-static
 * inner class that reads these fields through DaggerDependencies.this, so all injected receivers
 * and services draw from the same parent bindings.
 */
public final class DaggerDependencies extends Dependencies {
    /**
     * The providers are raw, so every get() is cast at the point of use. A provider that returns
     * another type fails with ClassCastException only when the injection that uses it runs, not at
     * startup.
     */
    private Provider tieredSubscriptionsUploadFeatureProvider;
    private Provider supportedFeaturesProvider;
    private Provider provideComradeActionHandlerProvider;
    private Provider provideUserAccountManagerProvider;
    private Provider provideLogWrapperProvider;
    private Provider remoteSettingsProvider;
    private Provider provideAppstoreServiceConnectionManagerProvider;
    private Provider provideReferenceFetchControllerProvider;
    private Provider provideLauncherLibrarySettingsProvider;
    private Provider provideSmartlistManagerProvider;
    private Provider provideCdaProducerAppstoreProvider;
    private Provider provideBenefitIdToReferenceFetchControllerProvider;
    private Provider providesUserIdentityManagerProvider;
    private Provider provideEndpointConfigCacheProvider;
    private Provider provideEndpointConfigProvider;
    private Provider requestContextUtilProvider;
    private Provider provideHomescreenPreloadingManagerProvider;
    private Provider provideMetricsProvider;
    private Provider providesProviderMetadataControllerProvider;
    private Provider provideLongLivedExecutorServiceProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideFeaturedVideoCacheProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    /**
     * Factory for the routing-info subcomponent. AndroidInjector calls it once per receiver
     * instance to be injected.
     */
    private final class MBRoutingInfoChangedReceiverSubcomponentFactory implements BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver$MBRoutingInfoChangedReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver$MBRoutingInfoChangedReceiverSubcomponent create(MBRoutingInfoChangedReceiver receiver) {
            // Rejects a null target here with NullPointerException, before any subcomponent
            // exists. The subcomponent constructor ignores its argument, so the same object must
            // be passed again to inject().
            Preconditions.checkNotNull(receiver);
            return new MBRoutingInfoChangedReceiverSubcomponentImpl(receiver);
        }

        /**
         * Untyped entry point required by AndroidInjector.Factory. An argument of any other type
         * fails the cast with ClassCastException.
         */
        @Override
        public AndroidInjector create(Object receiver) {
            return create((MBRoutingInfoChangedReceiver)receiver);
        }
    }

    /**
     * Factory for the ComradeService subcomponent. It is called once per service instance to be
     * injected.
     */
    private final class ComradeServiceSubcomponentFactory implements BuellerApplicationModule_ContributeComradeService$ComradeServiceSubcomponent.Factory {
        public BuellerApplicationModule_ContributeComradeService$ComradeServiceSubcomponent create(ComradeService service) {
            Preconditions.checkNotNull(service);
            return new ComradeServiceSubcomponentImpl(service);
        }

        @Override
        public AndroidInjector create(Object service) {
            return create((ComradeService)service);
        }
    }

    /**
     * Factory for the NSC broadcast receiver subcomponent, called once per receiver instance.
     */
    private final class NSCBroadcastReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeNSCBroadcastReceiver$NSCBroadcastReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeNSCBroadcastReceiver$NSCBroadcastReceiverSubcomponent create(NSCBroadcastReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new NSCBroadcastReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((NSCBroadcastReceiver)receiver);
        }
    }

    /**
     * Factory for the AlbertoServiceImpl subcomponent. The subcomponent it returns injects
     * nothing.
     */
    private final class AlbertoServiceImplSubcomponentFactory implements BuellerApplicationModule_ContributeAlbertoServiceImpl$AlbertoServiceImplSubcomponent.Factory {
        public BuellerApplicationModule_ContributeAlbertoServiceImpl$AlbertoServiceImplSubcomponent create(AlbertoServiceImpl impl) {
            Preconditions.checkNotNull(impl);
            return new AlbertoServiceImplSubcomponentImpl(impl);
        }

        @Override
        public AndroidInjector create(Object impl) {
            return create((AlbertoServiceImpl)impl);
        }
    }

    private final class MBForceSyncMessageReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector$MBForceSyncMessageReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector$MBForceSyncMessageReceiverSubcomponent create(MBForceSyncMessageReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new MBForceSyncMessageReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((MBForceSyncMessageReceiver)receiver);
        }
    }

    /**
     * Factory for the launcher preloader receiver subcomponent.
     */
    private final class LauncherPreloaderReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector$LauncherPreloaderReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector$LauncherPreloaderReceiverSubcomponent create(LauncherPreloaderReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new LauncherPreloaderReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((LauncherPreloaderReceiver)receiver);
        }
    }

    /**
     * Factory for the locale change receiver subcomponent.
     */
    private final class LocaleChangeReceiverSubcomponentFactory implements BuellerApplicationModule_ContributeLocaleChangeReceiverInjector$LocaleChangeReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributeLocaleChangeReceiverInjector$LocaleChangeReceiverSubcomponent create(LocaleChangeReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new LocaleChangeReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((LocaleChangeReceiver)receiver);
        }
    }

    /**
     * Factory for the experience change receiver subcomponent.
     */
    private final class ExperienceChangedReceiverSubcomponentFactory implements BuellerApplicationModule_ContributesExperienceChangedReceiver$ExperienceChangedReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributesExperienceChangedReceiver$ExperienceChangedReceiverSubcomponent create(ExperienceChangedReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new ExperienceChangedReceiverSubcomponentImpl(receiver);
        }

        @Override
        public AndroidInjector create(Object receiver) {
            return create((ExperienceChangedReceiver)receiver);
        }
    }

    /**
     * Factory for the state uploader service subcomponent. Its Dagger name says list uploader, but
     * it injects ComradeStateUploaderService.
     */
    private final class ComradeStateUploaderServiceSubcomponentFactory implements BuellerApplicationModule_ContributeComradeStateListUploaderService$ComradeStateUploaderServiceSubcomponent.Factory {
        public BuellerApplicationModule_ContributeComradeStateListUploaderService$ComradeStateUploaderServiceSubcomponent create(ComradeStateUploaderService service) {
            Preconditions.checkNotNull(service);
            return new ComradeStateUploaderServiceSubcomponentImpl(service);
        }

        @Override
        public AndroidInjector create(Object service) {
            return create((ComradeStateUploaderService)service);
        }
    }

    /**
     * Subcomponent whose only job is to fill an MBRoutingInfoChangedReceiver. It holds no state of
     * its own.
     */
    private final class MBRoutingInfoChangedReceiverSubcomponentImpl implements BuellerApplicationModule_ContributesMBRoutingInfoChangedReceiver$MBRoutingInfoChangedReceiverSubcomponent {
        /**
         * The receiver is accepted but not stored. The object to fill is the one later passed to
         * inject().
         */
        private MBRoutingInfoChangedReceiverSubcomponentImpl(MBRoutingInfoChangedReceiver receiver) {
        }

        public void inject(MBRoutingInfoChangedReceiver receiver) {
            injectMBRoutingInfoChangedReceiver(receiver);
        }

        /**
         * Untyped entry point required by AndroidInjector. It casts and delegates, so the wrong
         * type throws ClassCastException.
         */
        @Override
        public void inject(Object receiver) {
            inject((MBRoutingInfoChangedReceiver)receiver);
        }

        /**
         * Builds a new MediaBrowseCacheController on every call, so each
         * MBRoutingInfoChangedService gets its own controller. Only its four constructor arguments
         * come from the shared providers, and they are read at the moment the service is injected.
         */
        private MediaBrowseCacheController getMediaBrowseCacheController() {
            return new MediaBrowseCacheController((MediaBrowseCacheContext)DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ReferenceFetchController)DaggerDependencies.this.provideReferenceFetchControllerProvider.get(), (BenefitIdToReferenceFetchController)DaggerDependencies.this.provideBenefitIdToReferenceFetchControllerProvider.get(), (SmartlistManager)DaggerDependencies.this.provideSmartlistManagerProvider.get());
        }

        /**
         * Each setter reads its provider when it is called, so all dependencies are resolved at
         * injection time, not when this subcomponent is built. The instance is returned so the
         * call can wrap newInstance() inline.
         */
        private MBRoutingInfoChangedService injectMBRoutingInfoChangedService(MBRoutingInfoChangedService instance) {
            MBRoutingInfoChangedService_MembersInjector.injectSetRequestContextUtil(instance, (RequestContextUtil)DaggerDependencies.this.requestContextUtilProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetMediaBrowseCacheController(instance, this.getMediaBrowseCacheController());
            MBRoutingInfoChangedService_MembersInjector.injectSetHomePreloadingManager(instance, (HomescreenPreloadingManager)DaggerDependencies.this.provideHomescreenPreloadingManagerProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetLauncherLibrarySettings(instance, (LauncherLibrarySettings)DaggerDependencies.this.provideLauncherLibrarySettingsProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetUserAccountManager(instance, (UserAccountManager)DaggerDependencies.this.provideUserAccountManagerProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetUserIdentityManager(instance, (UserIdentityManager)DaggerDependencies.this.providesUserIdentityManagerProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfigCache(instance, (EndpointConfigCache)DaggerDependencies.this.provideEndpointConfigCacheProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig)DaggerDependencies.this.provideEndpointConfigProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetMetrics(instance, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            MBRoutingInfoChangedService_MembersInjector.injectSetTieredSubscriptionsUploadFeature(instance, (TieredSubscriptionsUploadFeature)DaggerDependencies.this.tieredSubscriptionsUploadFeatureProvider.get());
            // The sync predicate and the sync controller come from methods on the enclosing
            // component, not from provider fields. ComradeService injection below uses the same
            // two methods.
            MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncPredicate(instance, DaggerDependencies.this.getComradeStateSyncPredicate());
            MBRoutingInfoChangedService_MembersInjector.injectSetComradeStateSyncController(instance, DaggerDependencies.this.getComradeStateSyncController());
            MBRoutingInfoChangedService_MembersInjector.injectSetSupportedFeatures(instance, (SupportedFeatures)DaggerDependencies.this.supportedFeaturesProvider.get());
            return instance;
        }

        private MBRoutingInfoChangedService getMBRoutingInfoChangedService() {
            // The service is not taken from a provider. Each injection of an
            // MBRoutingInfoChangedReceiver creates a fresh service through newInstance() and fills
            // its members before handing it over, so two receivers never share one service object.
            return this.injectMBRoutingInfoChangedService(MBRoutingInfoChangedService_Factory.newInstance());
        }

        private MBRoutingInfoChangedReceiver injectMBRoutingInfoChangedReceiver(MBRoutingInfoChangedReceiver instance) {
            // The receiver's only dependency is the service, and the whole service graph is built
            // here on each injection.
            MBRoutingInfoChangedReceiver_MembersInjector.injectSetMBRoutingInfoChangeService(instance, this.getMBRoutingInfoChangedService());
            return instance;
        }
    }

    /**
     * Subcomponent that fills an ExperienceChangedReceiver from parent bindings only.
     */
    private final class ExperienceChangedReceiverSubcomponentImpl implements BuellerApplicationModule_ContributesExperienceChangedReceiver$ExperienceChangedReceiverSubcomponent {
        private ExperienceChangedReceiverSubcomponentImpl(ExperienceChangedReceiver receiver) {
        }

        public void inject(ExperienceChangedReceiver receiver) {
            injectExperienceChangedReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((ExperienceChangedReceiver)receiver);
        }

        /**
         * Sets five members straight from the shared providers. No objects are built per
         * injection, unlike the routing service above.
         */
        private ExperienceChangedReceiver injectExperienceChangedReceiver(ExperienceChangedReceiver instance) {
            ExperienceChangedReceiver_MembersInjector.injectSetEndpointConfig(instance, (IEndpointConfig)DaggerDependencies.this.provideEndpointConfigProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetLauncherLibrarySettings(instance, (LauncherLibrarySettings)DaggerDependencies.this.provideLauncherLibrarySettingsProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetUserAccountManager(instance, (UserAccountManager)DaggerDependencies.this.provideUserAccountManagerProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetAppstoreServiceConnectionManager(instance, (AppstoreServiceConnectionManager)DaggerDependencies.this.provideAppstoreServiceConnectionManagerProvider.get());
            ExperienceChangedReceiver_MembersInjector.injectSetLogWrapper(instance, (LogWrapper)DaggerDependencies.this.provideLogWrapperProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent that fills a ComradeStateUploaderService.
     */
    private final class ComradeStateUploaderServiceSubcomponentImpl implements BuellerApplicationModule_ContributeComradeStateListUploaderService$ComradeStateUploaderServiceSubcomponent {
        private ComradeStateUploaderServiceSubcomponentImpl(ComradeStateUploaderService service) {
        }

        public void inject(ComradeStateUploaderService service) {
            injectComradeStateUploaderService(service);
        }

        @Override
        public void inject(Object service) {
            inject((ComradeStateUploaderService)service);
        }

        /**
         * The uploader comes from a method on the enclosing component. The executor and the
         * metrics reporter come from shared providers.
         */
        private ComradeStateUploaderService injectComradeStateUploaderService(ComradeStateUploaderService instance) {
            ComradeStateUploaderService_MembersInjector.injectSetComradeStateUploader(instance, DaggerDependencies.this.getComradeStateUploader());
            // The executor comes from the long-lived executor provider. Its lifetime is governed
            // by that provider, not by this service.
            ComradeStateUploaderService_MembersInjector.injectSetExecutorService(instance, (ExecutorService)DaggerDependencies.this.provideLongLivedExecutorServiceProvider.get());
            ComradeStateUploaderService_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            return instance;
        }
    }

    private final class MBForceSyncMessageReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeMBForceSyncMessageReceiverInjector$MBForceSyncMessageReceiverSubcomponent {
        @Override
        public void inject(Object receiver) {
            inject((MBForceSyncMessageReceiver)receiver);
        }
    }

    /**
     * Subcomponent that fills an NSCBroadcastReceiver.
     */
    private final class NSCBroadcastReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeNSCBroadcastReceiver$NSCBroadcastReceiverSubcomponent {
        private NSCBroadcastReceiverSubcomponentImpl(NSCBroadcastReceiver receiver) {
        }

        public void inject(NSCBroadcastReceiver receiver) {
            injectNSCBroadcastReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((NSCBroadcastReceiver)receiver);
        }

        private NSCBroadcastReceiver injectNSCBroadcastReceiver(NSCBroadcastReceiver instance) {
            // Takes AlbertoServiceImpl from a method on the enclosing component, not from the
            // AlbertoServiceImpl subcomponent, whose inject sets nothing.
            NSCBroadcastReceiver_MembersInjector.injectAlbertoServiceImpl(instance, DaggerDependencies.this.getAlbertoServiceImpl());
            NSCBroadcastReceiver_MembersInjector.injectMetricsReporter(instance, (IMetricsReporter)DaggerDependencies.this.provideMetricsProvider.get());
            return instance;
        }
    }

    private final class AlbertoServiceImplSubcomponentImpl implements BuellerApplicationModule_ContributeAlbertoServiceImpl$AlbertoServiceImplSubcomponent {
        private AlbertoServiceImplSubcomponentImpl(AlbertoServiceImpl impl) {
        }

        // AlbertoServiceImpl has no members to inject
        public void inject(AlbertoServiceImpl impl) {
        }

        @Override
        public void inject(Object impl) {
            inject((AlbertoServiceImpl)impl);
        }
    }

    /**
     * Subcomponent that fills a ComradeService.
     */
    private final class ComradeServiceSubcomponentImpl implements BuellerApplicationModule_ContributeComradeService$ComradeServiceSubcomponent {
        private ComradeServiceSubcomponentImpl(ComradeService service) {
        }

        public void inject(ComradeService service) {
            injectComradeService(service);
        }

        @Override
        public void inject(Object service) {
            inject((ComradeService)service);
        }

        /**
         * Mixes provider values with the sync controller and predicate built through the enclosing
         * component, as the routing service injection does.
         */
        private ComradeService injectComradeService(ComradeService instance) {
            ComradeService_MembersInjector.injectComradeActionHandler(instance, (ComradeActionHandler)DaggerDependencies.this.provideComradeActionHandlerProvider.get());
            ComradeService_MembersInjector.injectComradeStateSyncController(instance, DaggerDependencies.this.getComradeStateSyncController());
            ComradeService_MembersInjector.injectTieredSubscriptionsUploadFeature(instance, (TieredSubscriptionsUploadFeature)DaggerDependencies.this.tieredSubscriptionsUploadFeatureProvider.get());
            ComradeService_MembersInjector.injectComradeStateSyncPredicate(instance, DaggerDependencies.this.getComradeStateSyncPredicate());
            return instance;
        }
    }

    /**
     * Subcomponent that fills a LauncherPreloaderReceiver.
     */
    private final class LauncherPreloaderReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeLauncherPreloaderReceiverInjector$LauncherPreloaderReceiverSubcomponent {
        private LauncherPreloaderReceiverSubcomponentImpl(LauncherPreloaderReceiver receiver) {
        }

        public void inject(LauncherPreloaderReceiver receiver) {
            injectLauncherPreloaderReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((LauncherPreloaderReceiver)receiver);
        }

        /**
         * Every dependency of this receiver comes from a shared provider. Nothing is constructed
         * per injection.
         */
        private LauncherPreloaderReceiver injectLauncherPreloaderReceiver(LauncherPreloaderReceiver instance) {
            LauncherPreloaderReceiver_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings)DaggerDependencies.this.remoteSettingsProvider.get());
            LauncherPreloaderReceiver_MembersInjector.injectSetProviderMetadataController(instance, (ProviderMetadataController)DaggerDependencies.this.providesProviderMetadataControllerProvider.get());
            // The caching system is read from the featured-video cache provider and cast to
            // ResourceCachingSystem. Changing what that provider returns changes what this
            // receiver caches with.
            LauncherPreloaderReceiver_MembersInjector.injectSetResourceCachingSystem(instance, (ResourceCachingSystem)DaggerDependencies.this.provideFeaturedVideoCacheProvider.get());
            LauncherPreloaderReceiver_MembersInjector.injectSetPresentationConfig(instance, (PresentationConfig)DaggerDependencies.this.providePresentationConfigurationProvider.get());
            return instance;
        }
    }

    /**
     * Subcomponent that fills a LocaleChangeReceiver.
     */
    private final class LocaleChangeReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeLocaleChangeReceiverInjector$LocaleChangeReceiverSubcomponent {
        private LocaleChangeReceiverSubcomponentImpl(LocaleChangeReceiver receiver) {
        }

        public void inject(LocaleChangeReceiver receiver) {
            injectLocaleChangeReceiver(receiver);
        }

        @Override
        public void inject(Object receiver) {
            inject((LocaleChangeReceiver)receiver);
        }

        /**
         * The locale receiver needs only the CDA producer app store.
         */
        private LocaleChangeReceiver injectLocaleChangeReceiver(LocaleChangeReceiver instance) {
            LocaleChangeReceiver_MembersInjector.injectSetCdaProducerAppStore(instance, (CdaProducerAppStore)DaggerDependencies.this.provideCdaProducerAppstoreProvider.get());
            return instance;
        }
    }

    private final class AppRecencyReceiverSubcomponentImpl implements BuellerApplicationModule_ContributeAppRecencyReceiverInjector$AppRecencyReceiverSubcomponent {
        private AppRecencyReceiverSubcomponentImpl(AppRecencyReceiver receiver) {
        }
    }

}
