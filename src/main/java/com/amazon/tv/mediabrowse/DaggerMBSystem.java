/*
 * Builds and wires the MediaBrowse object graph as a Dagger component that implements MBSystem.
 * The nested Builder collects the module instances, and build() passes them to the private
 * constructor. initialize() then chains the providers, so each one is created from providers
 * assigned before it. The public getters hand out the resulting objects, most of them single
 * instances per component. inject() fills the setter-injected members of a MediaBrowseServiceImpl,
 * the service class that MBBootStrap binds to.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.AuthModule;
import com.amazon.tv.launcher.ConnectivityModule;
import com.amazon.tv.launcher.ConnectivityModule_ProvideNetworkMonitorFactory;
import com.amazon.tv.launcher.EndpointModule;
import com.amazon.tv.launcher.EndpointModule_ProvideEndpointConfigFactory;
import com.amazon.tv.launcher.EndpointModule_ProvideFTVRoutingUtilsFactory;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.RemoteSettings_Factory;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.metrics.LogWrapper_Factory;
import com.amazon.tv.launcher.metrics.pivot.DataPointFactory_Factory;
import com.amazon.tv.launcher.metrics.pivot.ExperienceModePivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.LauncherOtaVersionPivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.MBUserIdentityPivot_Factory;
import com.amazon.tv.launcher.metrics.pivot.SoftwareVersionPivot_Factory;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl_Factory;
import com.amazon.tv.mediabrowse.cache.MediaBrowseMemoryCacheMetrics_Factory;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.amazon.tv.mediabrowse.http.MBTaskFactory;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl_MembersInjector;
import com.amazon.tv.mediabrowse.service.SchedulerContext;
import com.amazon.tv.mediabrowse.service.SchedulerContext_Factory;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.MetricsModule_ProvideMetricsFactory;
import com.amazon.tv.metrics.MetricsModule_ProvideMetricsServiceFactory;
import com.amazon.tv.metrics.SharedMetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule_ProvideIDataPointFactoryFactory;
import com.amazon.tv.metrics.SharedMetricsModule_ProvideMinervaMetricsServiceFactory;
import com.amazon.tv.nonmember.NonMemberMode;
import com.fasterxml.jackson.core.JsonFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Every getter reads from a provider field set in initialize(), so a built component is fully
 * wired before any caller can reach it.
 */
public final class DaggerMBSystem extends MBSystem {
    /**
     * The provider fields are raw Provider types, which is why every getter and injector below
     * casts the result of get() to its declared type.
     */
    private Provider logWrapperProvider;
    private Provider mediaBrowseInMemoryCacheImplProvider;
    private Provider mediaBrowseMemoryCacheMetricsProvider;
    private Provider provideApplicationContextProvider;
    private Provider provideBenefitIdToReferenceFetchControllerProvider;
    private Provider provideEndpointConfigProvider;
    private Provider provideEventbusProvider;
    private Provider provideFTVRoutingUtilsProvider;
    private Provider provideHttpFactoryProvider;
    private Provider provideIDataPointFactoryProvider;
    private Provider provideJsonFactoryProvider;
    private Provider provideMBContextProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMediaBrowseSecondLevelCacheProvider;
    private Provider provideMemoryCacheProvider;
    private Provider provideMetricsProvider;
    private Provider provideMetricsServiceProvider;
    private Provider provideMinervaMetricsServiceProvider;
    private Provider provideNetworkAwareExecutorProvider;
    private Provider provideNetworkMonitorProvider;
    private Provider provideNonMemberModeProvider;
    private Provider providePivotsProvider;
    private Provider provideReferenceFetchControllerProvider;
    private Provider provideRequestContextManagerProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideSimpleMediaBrowseTaskFactoryProvider;
    private Provider provideSmileCodecProvider;
    private Provider provideUserIdentityManagerProvider;
    private Provider providesCoroutineContextProvider;
    private Provider providesL1CacheTrimmerProvider;
    private Provider remoteSettingsProvider;
    /**
     * Kept past construction because injectMediaBrowseServiceImpl asks this module directly for a
     * network monitor instead of going through provideNetworkMonitorProvider.
     */
    private final ConnectivityModule connectivityModule;

    /**
     * Holds modules until build(); each setter returns this, so calls chain in any order, as
     * MBBootStrap.createSystem does.
     */
    public static final class Builder {
        private ConnectivityModule connectivityModule;
        private EndpointModule endpointModule;
        private MediaBrowseInternalModule mediaBrowseInternalModule;
        private MetricsModule metricsModule;
        private SharedMetricsModule sharedMetricsModule;

        private Builder() {
        }

        /**
         * Checks the argument with checkNotNull, which throws NullPointerException on null, and
         * returns the builder for chaining.
         */
        public Builder profilesModule(ProfilesModule profilesModule) {
            Preconditions.checkNotNull(profilesModule);
            return this;
        }

        /**
         * Same null check and chaining as profilesModule.
         */
        public Builder authModule(AuthModule authModule) {
            Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * Required by build(); passing null throws at once rather than later in build().
         */
        public Builder mediaBrowseInternalModule(MediaBrowseInternalModule mediaBrowseInternalModule) {
            this.mediaBrowseInternalModule = (MediaBrowseInternalModule) Preconditions.checkNotNull(mediaBrowseInternalModule);
            return this;
        }

        public MBSystem build() {
            // Checks the required modules and supplies defaults for the optional ones. The
            // internal module is checked first, so a builder missing several required modules
            // reports this one. A missing module makes checkBuilderRequirement throw
            // IllegalStateException.
            Preconditions.checkBuilderRequirement(this.mediaBrowseInternalModule, MediaBrowseInternalModule.class);
            // The two metrics modules are optional: when unset, a fresh default instance is built
            // here. A metricsModule passed by the caller is used as given.
            if (this.metricsModule == null) {
                this.metricsModule = new MetricsModule();
            }
            if (this.sharedMetricsModule == null) {
                this.sharedMetricsModule = new SharedMetricsModule();
            }
            // Connectivity and endpoint modules have no default, so omitting either one makes
            // build() throw.
            Preconditions.checkBuilderRequirement(this.connectivityModule, ConnectivityModule.class);
            Preconditions.checkBuilderRequirement(this.endpointModule, EndpointModule.class);
            return new DaggerMBSystem(this.mediaBrowseInternalModule, this.metricsModule, this.sharedMetricsModule, this.connectivityModule, this.endpointModule);
        }

        public Builder metricsModule(MetricsModule metricsModule) {
            this.metricsModule = (MetricsModule) Preconditions.checkNotNull(metricsModule);
            return this;
        }

        public Builder connectivityModule(ConnectivityModule connectivityModule) {
            this.connectivityModule = (ConnectivityModule) Preconditions.checkNotNull(connectivityModule);
            return this;
        }

        public Builder endpointModule(EndpointModule endpointModule) {
            this.endpointModule = (EndpointModule) Preconditions.checkNotNull(endpointModule);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new SchedulerContext on every call. Only the RemoteSettings inside it is shared,
     * because remoteSettingsProvider is double-checked; the retry strategy factory and
     * MBTaskFactory are new each time.
     */
    private SchedulerContext getSchedulerContext() {
        return SchedulerContext_Factory.newInstance((RemoteSettings) this.remoteSettingsProvider.get(), new SeverErrorRetryStrategyFactory(), new MBTaskFactory());
    }

    private DaggerMBSystem(MediaBrowseInternalModule mediaBrowseInternalModule, MetricsModule metricsModule, SharedMetricsModule sharedMetricsModule, ConnectivityModule connectivityModule, EndpointModule endpointModule) {
        this.connectivityModule = connectivityModule;
        // Providers are set up eagerly here, but each object is only created on its first get().
        initialize(mediaBrowseInternalModule, metricsModule, sharedMetricsModule, connectivityModule, endpointModule);
    }

    /**
     * Assignment order matters: each factory is given the provider fields already assigned above
     * it. Reordering so that a field is read before its assignment would hand a null provider to a
     * factory. Providers wrapped in DoubleCheck create their object once per component, with
     * locking. Those in SingleCheck cache their object but may create it more than once when
     * several threads race. Unwrapped providers call the module on every get().
     */
    private void initialize(MediaBrowseInternalModule mediaBrowseInternalModule, MetricsModule metricsModule, SharedMetricsModule sharedMetricsModule, ConnectivityModule connectivityModule, EndpointModule endpointModule) {
        // Unscoped, so each get() asks the module again. Many providers below depend on it.
        this.provideApplicationContextProvider = MediaBrowseInternalModule_ProvideApplicationContextFactory.create(mediaBrowseInternalModule);
        this.provideMBContextProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideMBContextFactory.create(mediaBrowseInternalModule, this.provideApplicationContextProvider));
        this.provideMinervaMetricsServiceProvider = DoubleCheck.provider(SharedMetricsModule_ProvideMinervaMetricsServiceFactory.create(sharedMetricsModule, this.provideApplicationContextProvider));
        this.provideUserIdentityManagerProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideUserIdentityManagerFactory.create(mediaBrowseInternalModule));
        this.provideRequestContextManagerProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideRequestContextManagerFactory.create());
        this.provideNonMemberModeProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideNonMemberModeFactory.create(mediaBrowseInternalModule, this.provideApplicationContextProvider));
        // The data point factory is nested in two SingleCheck layers: the outer caches the
        // module's result and the inner caches the DataPointFactory given to it.
        this.provideIDataPointFactoryProvider = SingleCheck.provider(SharedMetricsModule_ProvideIDataPointFactoryFactory.create(sharedMetricsModule, SingleCheck.provider(DataPointFactory_Factory.create())));
        // The four pivot factories are unscoped, but the pivot set built from them is
        // double-checked, so pivots are built once and shared by the metrics service.
        this.providePivotsProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvidePivotsFactory.create(
                SoftwareVersionPivot_Factory.create(this.provideApplicationContextProvider, this.provideIDataPointFactoryProvider),
                LauncherOtaVersionPivot_Factory.create(this.provideApplicationContextProvider, this.provideIDataPointFactoryProvider),
                ExperienceModePivot_Factory.create(this.provideApplicationContextProvider, MediaBrowseInternalModule_ProvideGlobalSettingsFactory.create(mediaBrowseInternalModule, this.provideApplicationContextProvider), this.provideIDataPointFactoryProvider),
                MBUserIdentityPivot_Factory.create(this.provideRequestContextManagerProvider, this.provideNonMemberModeProvider, this.provideIDataPointFactoryProvider)));
        this.provideMetricsServiceProvider = DoubleCheck.provider(MetricsModule_ProvideMetricsServiceFactory.create(metricsModule, this.provideApplicationContextProvider, this.providePivotsProvider));
        // The metrics reporter combines the pivot-aware metrics service with the Minerva service.
        // The memory cache, logging, second-level cache, service controller and HTTP factory
        // providers all draw on it, so they share one reporter.
        this.provideMetricsProvider = DoubleCheck.provider(MetricsModule_ProvideMetricsFactory.create(metricsModule, this.provideMetricsServiceProvider, this.provideMinervaMetricsServiceProvider));
        this.provideEventbusProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideEventbusFactory.create(mediaBrowseInternalModule));
        this.mediaBrowseMemoryCacheMetricsProvider = DoubleCheck.provider(MediaBrowseMemoryCacheMetrics_Factory.create(this.provideMetricsProvider));
        // The in-memory cache implementation is double-checked. The memory cache provider just
        // below and the cache context provider both receive this same provider, so both see one
        // implementation object.
        this.mediaBrowseInMemoryCacheImplProvider = DoubleCheck.provider(MediaBrowseInMemoryCacheImpl_Factory.create(this.provideMBContextProvider, this.provideMetricsProvider, this.provideUserIdentityManagerProvider, this.provideRequestContextManagerProvider, this.provideEventbusProvider, this.mediaBrowseMemoryCacheMetricsProvider));
        this.provideMemoryCacheProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideMemoryCacheFactory.create(mediaBrowseInternalModule, this.mediaBrowseInMemoryCacheImplProvider));
        this.provideJsonFactoryProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideJsonFactoryFactory.create(mediaBrowseInternalModule));
        this.provideSmileCodecProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideSmileCodecFactory.create(mediaBrowseInternalModule));
        this.logWrapperProvider = DoubleCheck.provider(LogWrapper_Factory.create(this.provideMetricsProvider));
        // Remote settings depend on the log wrapper, which depends on metrics, so these three
        // lines must stay after the metrics provider.
        this.remoteSettingsProvider = DoubleCheck.provider(RemoteSettings_Factory.create(this.provideApplicationContextProvider, this.logWrapperProvider));
        // The second-level cache takes the widest set of inputs here, including both codecs, the
        // event bus and remote settings, so it must follow all of them.
        this.provideMediaBrowseSecondLevelCacheProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideMediaBrowseSecondLevelCacheFactory.create(mediaBrowseInternalModule, this.provideMBContextProvider, this.provideJsonFactoryProvider, this.provideSmileCodecProvider, this.provideMetricsProvider, this.logWrapperProvider, this.provideUserIdentityManagerProvider, this.provideRequestContextManagerProvider, this.provideEventbusProvider, this.remoteSettingsProvider));
        // Unscoped: every get() calls the connectivity module, and whether that yields one monitor
        // or many is up to the module. The executor, task factory, service controller and both
        // fetch controllers get it from here.
        this.provideNetworkMonitorProvider = ConnectivityModule_ProvideNetworkMonitorFactory.create(connectivityModule);
        this.provideNetworkAwareExecutorProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideNetworkAwareExecutorFactory.create(mediaBrowseInternalModule, this.provideApplicationContextProvider, this.provideNetworkMonitorProvider));
        this.provideSimpleMediaBrowseTaskFactoryProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideSimpleMediaBrowseTaskFactoryFactory.create(mediaBrowseInternalModule, this.provideNetworkMonitorProvider, this.remoteSettingsProvider));
        // The service controller joins both cache layers, the network monitor and executor and the
        // task factory. MBBootStrap.connectServer passes the controller from getServiceController
        // to bindService.
        this.provideServiceControllerProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideServiceControllerFactory.create(mediaBrowseInternalModule, this.provideMBContextProvider, this.provideMemoryCacheProvider, this.provideMediaBrowseSecondLevelCacheProvider, this.provideRequestContextManagerProvider, this.provideMetricsProvider, this.provideNetworkMonitorProvider, this.provideNetworkAwareExecutorProvider, this.provideSimpleMediaBrowseTaskFactoryProvider, this.remoteSettingsProvider));
        this.provideHttpFactoryProvider = SingleCheck.provider(MediaBrowseInternalModule_ProvideHttpFactoryFactory.create(mediaBrowseInternalModule, this.provideMBContextProvider, this.provideMetricsProvider, this.provideUserIdentityManagerProvider));
        // The coroutine context provider is given to both the L1 cache trimmer and the cache
        // context, so it is assigned before either of them.
        this.providesCoroutineContextProvider = SingleCheck.provider(MediaBrowseInternalModule_ProvidesCoroutineContextProviderFactory.create(mediaBrowseInternalModule));
        // The L1 trimmer works on the memory cache provider and runs on the shared coroutine
        // context.
        this.providesL1CacheTrimmerProvider = SingleCheck.provider(MediaBrowseInternalModule_ProvidesL1CacheTrimmerFactory.create(mediaBrowseInternalModule, this.provideMemoryCacheProvider, this.providesCoroutineContextProvider));
        // Assembled last among the cache parts because it needs the in-memory cache, second-level
        // cache, trimmer and service controller, all set above.
        this.provideMediaBrowseCacheContextProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideMediaBrowseCacheContextFactory.create(mediaBrowseInternalModule, this.provideMBContextProvider, this.mediaBrowseInMemoryCacheImplProvider, this.provideMediaBrowseSecondLevelCacheProvider, this.providesL1CacheTrimmerProvider, this.provideServiceControllerProvider, this.providesCoroutineContextProvider));
        this.provideReferenceFetchControllerProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideReferenceFetchControllerFactory.create(mediaBrowseInternalModule, this.provideApplicationContextProvider, this.provideRequestContextManagerProvider, this.provideMBContextProvider, this.provideSimpleMediaBrowseTaskFactoryProvider, this.provideNetworkMonitorProvider, this.remoteSettingsProvider));
        this.provideBenefitIdToReferenceFetchControllerProvider = DoubleCheck.provider(MediaBrowseInternalModule_ProvideBenefitIdToReferenceFetchControllerFactory.create(mediaBrowseInternalModule, this.provideApplicationContextProvider, this.provideMBContextProvider, this.provideSimpleMediaBrowseTaskFactoryProvider, this.provideNetworkMonitorProvider));
        this.provideFTVRoutingUtilsProvider = EndpointModule_ProvideFTVRoutingUtilsFactory.create(endpointModule);
        // The endpoint config comes from the endpoint module together with the routing utils,
        // which are unscoped. Double-checking makes inject() use one config object each time it
        // runs.
        this.provideEndpointConfigProvider = DoubleCheck.provider(EndpointModule_ProvideEndpointConfigFactory.create(endpointModule, this.provideApplicationContextProvider, this.provideFTVRoutingUtilsProvider));
    }

    /**
     * Sets three members through the generated members injector. The scheduler context is new for
     * each call, the endpoint config is the component's single instance, and the network monitor
     * comes straight from the stored module.
     */
    private MediaBrowseServiceImpl injectMediaBrowseServiceImpl(MediaBrowseServiceImpl mediaBrowseServiceImpl) {
        MediaBrowseServiceImpl_MembersInjector.injectSetSchedulerContext(mediaBrowseServiceImpl, getSchedulerContext());
        MediaBrowseServiceImpl_MembersInjector.injectSetEndpointConfig(mediaBrowseServiceImpl, (IEndpointConfig) this.provideEndpointConfigProvider.get());
        // Calls the static module method instead of provideNetworkMonitorProvider; both end up
        // asking the same connectivity module.
        MediaBrowseServiceImpl_MembersInjector.injectSetNetworkMonitor(mediaBrowseServiceImpl, ConnectivityModule_ProvideNetworkMonitorFactory.provideNetworkMonitor(this.connectivityModule));
        return mediaBrowseServiceImpl;
    }

    /**
     * Double-checked, so repeated calls return the same controller.
     */
    public BenefitIdToReferenceFetchController getBenefitIdToReferenceFetchController() {
        return (BenefitIdToReferenceFetchController) this.provideBenefitIdToReferenceFetchControllerProvider.get();
    }

    /**
     * SingleCheck-backed: normally one HTTP factory, though a race on first access may build more
     * than one.
     */
    public AuthenticatedHttpFactory getHttpFactory() {
        return (AuthenticatedHttpFactory) this.provideHttpFactoryProvider.get();
    }

    public JsonFactory getJsonFactory() {
        return (JsonFactory) this.provideJsonFactoryProvider.get();
    }

    /**
     * The first call builds the whole cache context chain, including the trimmer and service
     * controller, if they do not exist yet.
     */
    public MediaBrowseCacheContext getMBCacheContext() {
        return (MediaBrowseCacheContext) this.provideMediaBrowseCacheContextProvider.get();
    }

    /**
     * The same MBContext instance that MBBootStrap passes to MediaBrowseHttpUtils and
     * MediaBrowseLogger after build().
     */
    public MBContext getMBContext() {
        return (MBContext) this.provideMBContextProvider.get();
    }

    /**
     * Returns whatever the module builds from the shared in-memory cache implementation, created
     * once per component.
     */
    public MediaBrowseCache getMemoryCache() {
        return (MediaBrowseCache) this.provideMemoryCacheProvider.get();
    }

    public IMetricsReporter getMetrics() {
        return (IMetricsReporter) this.provideMetricsProvider.get();
    }

    /**
     * The first call may trigger a network monitor request through the connectivity module.
     */
    public NetworkAwareExecutorController getNetworkAwareExecutor() {
        return (NetworkAwareExecutorController) this.provideNetworkAwareExecutorProvider.get();
    }

    public NonMemberMode getNonMemberMode() {
        return (NonMemberMode) this.provideNonMemberModeProvider.get();
    }

    public ReferenceFetchController getReferenceFetchController() {
        return (ReferenceFetchController) this.provideReferenceFetchControllerProvider.get();
    }

    /**
     * Double-checked, so callers, the caches and the pivots share one request context manager.
     */
    public MBRequestContextManager getRequestContextManager() {
        return (MBRequestContextManager) this.provideRequestContextManagerProvider.get();
    }

    public ServiceController getServiceController() {
        return (ServiceController) this.provideServiceControllerProvider.get();
    }

    public SimpleMediaBrowseTaskFactory getSimpleMediaBrowseTaskFactory() {
        return (SimpleMediaBrowseTaskFactory) this.provideSimpleMediaBrowseTaskFactoryProvider.get();
    }

    public IMediaBrowseCodec getSmileCodec() {
        return (IMediaBrowseCodec) this.provideSmileCodecProvider.get();
    }

    /**
     * The service object is created outside this graph, so its members are filled by setter
     * injection here instead of through a provider.
     */
    public void inject(MediaBrowseServiceImpl mediaBrowseServiceImpl) {
        injectMediaBrowseServiceImpl(mediaBrowseServiceImpl);
    }
}
