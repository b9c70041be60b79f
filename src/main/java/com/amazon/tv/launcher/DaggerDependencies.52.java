package com.amazon.tv.launcher;

import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTrackerModule;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.content.KenobiZeroModule;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldCdaDenseListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.List1DDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCDASubNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCDASubNavNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCdaSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.DynamicCdaSceneNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.MultiChannelScreenTwoDNode;
import com.amazon.tv.launcher.ui.sceneflow.data.MultiChannelScreenTwoDNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.StaticCdaSubNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.StaticCdaSubNavNode_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.data.VideoItemDetailsNode;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarfieldSearchResultsNode_MembersInjector;
import com.amazon.tv.launcher.weblab.OnboardNFUniversalSearchToHintsFeature;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.SharedMetricsModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Providers are read through the enclosing instance by every nested component, so they must be set
 * before any inject or create call.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider dataControllerFactoryProvider;
    private Provider onboardNFUniversalSearchToHintsFeatureProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideEventBusProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMetricsProvider;
    private Provider recentlyUsedAppsChannelFeatureProvider;
    private Provider remoteSettingsProvider;
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;
    private final AnalyticsModule analyticsModule;
    private final MediaBrowsePublicModule mediaBrowsePublicModule;

    private final class List1DDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent {
        List1DDeepLinkActivityDISubcomponentImpl(List1DDeepLinkActivityDI list1DDeepLinkActivityDI) {
        }

        /**
         * The SceneBasedActivityDI member is set before this class's own member, so a setter here
         * may rely on the NonMemberUtil already being present.
         */
        private List1DDeepLinkActivityDI injectList1DDeepLinkActivityDI(List1DDeepLinkActivityDI list1DDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(list1DDeepLinkActivityDI, getNonMemberUtil());
            // Provider is a raw type here, so the cast is checked only at runtime; a binding of
            // the wrong type fails with ClassCastException during injection, not at build time.
            List1DDeepLinkActivityDI_MembersInjector.injectSetAlexaClient(list1DDeepLinkActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return list1DDeepLinkActivityDI;
        }

        /**
         * Returns a new NonMemberUtil on every call, so each injected activity gets its own
         * instance. Only its three arguments come from the shared providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        public void inject(List1DDeepLinkActivityDI list1DDeepLinkActivityDI) {
            injectList1DDeepLinkActivityDI(list1DDeepLinkActivityDI);
        }
    }

    private final class List1DDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent.Factory {
        private List1DDeepLinkActivityDISubcomponentFactory() {
        }

        /**
         * A null activity is rejected with NullPointerException before any subcomponent exists.
         */
        public BuellerApplicationModule_ContributeList1DDeepLinkActivityInjector.List1DDeepLinkActivityDISubcomponent create(List1DDeepLinkActivityDI list1DDeepLinkActivityDI) {
            Preconditions.checkNotNull(list1DDeepLinkActivityDI);
            return new List1DDeepLinkActivityDISubcomponentImpl(list1DDeepLinkActivityDI);
        }
    }

    private final class FarFieldCdaDenseListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent {
        private FarFieldCdaDenseListActivityDISubcomponentImpl(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
        }

        /**
         * Same ancestor-first order as the other activities. This activity also takes a metrics
         * reporter, which the other two do not.
         */
        private FarFieldCdaDenseListActivityDI injectFarFieldCdaDenseListActivityDI(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(farFieldCdaDenseListActivityDI, getNonMemberUtil());
            FarFieldCdaDenseListActivityDI_MembersInjector.injectSetMetricsReporter(farFieldCdaDenseListActivityDI, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            FarFieldCdaDenseListActivityDI_MembersInjector.injectSetAlexaClient(farFieldCdaDenseListActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return farFieldCdaDenseListActivityDI;
        }

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        public void inject(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
            injectFarFieldCdaDenseListActivityDI(farFieldCdaDenseListActivityDI);
        }
    }

    private final class FarFieldCdaDenseListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent.Factory {
        private FarFieldCdaDenseListActivityDISubcomponentFactory() {
        }

        /**
         * A null activity is rejected with NullPointerException before any subcomponent exists.
         */
        public BuellerApplicationModule_ContributeFarFieldCdaDenseListActivityDIInjector.FarFieldCdaDenseListActivityDISubcomponent create(FarFieldCdaDenseListActivityDI farFieldCdaDenseListActivityDI) {
            Preconditions.checkNotNull(farFieldCdaDenseListActivityDI);
            return new FarFieldCdaDenseListActivityDISubcomponentImpl(farFieldCdaDenseListActivityDI);
        }
    }

    private final class FarFieldDenseListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent {
        private FarFieldDenseListActivityDISubcomponentImpl(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
        }

        private FarFieldDenseListActivityDI injectFarFieldDenseListActivityDI(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(farFieldDenseListActivityDI, getNonMemberUtil());
            FarFieldDenseListActivityDI_MembersInjector.injectSetAlexaClient(farFieldDenseListActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return farFieldDenseListActivityDI;
        }

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        public void inject(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
            injectFarFieldDenseListActivityDI(farFieldDenseListActivityDI);
        }
    }

    private final class FarFieldDenseListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent.Factory {
        private FarFieldDenseListActivityDISubcomponentFactory() {
        }

        /**
         * A null activity is rejected with NullPointerException before any subcomponent exists.
         */
        public BuellerApplicationModule_ContributeFarFieldDenseListActivityDIInjector.FarFieldDenseListActivityDISubcomponent create(FarFieldDenseListActivityDI farFieldDenseListActivityDI) {
            Preconditions.checkNotNull(farFieldDenseListActivityDI);
            return new FarFieldDenseListActivityDISubcomponentImpl(farFieldDenseListActivityDI);
        }
    }

    /**
     * Holds no state of its own; every binding is read from the enclosing component's providers,
     * so all scene nodes share the same provider graph.
     */
    private final class SceneNodeComponentImpl implements SceneNodeComponent {
        SceneNodeComponentImpl() {
        }

        /**
         * Also fills the DynamicCdaSceneNode member, because this node is a subtype of it.
         */
        private DynamicCDASubNavNode injectDynamicCDASubNavNode(DynamicCDASubNavNode dynamicCDASubNavNode) {
            DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(dynamicCDASubNavNode, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            DynamicCDASubNavNode_MembersInjector.injectSetmRemoteSettings(dynamicCDASubNavNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return dynamicCDASubNavNode;
        }

        private DynamicCdaSceneNode injectDynamicCdaSceneNode(DynamicCdaSceneNode dynamicCdaSceneNode) {
            DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(dynamicCdaSceneNode, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            return dynamicCdaSceneNode;
        }

        private FarfieldSearchResultsNode injectFarfieldSearchResultsNode(FarfieldSearchResultsNode farfieldSearchResultsNode) {
            FarfieldSearchResultsNode_MembersInjector.injectSetRemoteSettings(farfieldSearchResultsNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return farfieldSearchResultsNode;
        }

        /**
         * Members are set ancestor first: the DynamicCdaSceneNode field, then the
         * DynamicCDASubNavNode field, then this class's own. Any new member of either ancestor has
         * to be added here as well as in their own inject methods.
         */
        private FilterableCdaNavNode injectFilterableCdaNavNode(FilterableCdaNavNode filterableCdaNavNode) {
            DynamicCdaSceneNode_MembersInjector.injectSetDataControllerFactory(filterableCdaNavNode, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            DynamicCDASubNavNode_MembersInjector.injectSetmRemoteSettings(filterableCdaNavNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            FilterableCdaNavNode_MembersInjector.injectSetRecentlyUsedAppsChannelFeature(filterableCdaNavNode, (RecentlyUsedAppsChannelFeature) DaggerDependencies.this.recentlyUsedAppsChannelFeatureProvider.get());
            return filterableCdaNavNode;
        }

        private MultiChannelScreenTwoDNode injectMultiChannelScreenTwoDNode(MultiChannelScreenTwoDNode multiChannelScreenTwoDNode) {
            MultiChannelScreenTwoDNode_MembersInjector.injectSetmRemoteSettings(multiChannelScreenTwoDNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return multiChannelScreenTwoDNode;
        }

        private NavMenuScreenSceneNode injectNavMenuScreenSceneNode(NavMenuScreenSceneNode navMenuScreenSceneNode) {
            NavMenuScreenSceneNode_MembersInjector.injectSetmRemoteSettings(navMenuScreenSceneNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return navMenuScreenSceneNode;
        }

        private SearchResultsNode injectSearchResultsNode(SearchResultsNode searchResultsNode) {
            // The gating feature comes from a method on the enclosing component rather than a
            // provider field, so it is obtained again on each injection.
            SearchResultsNode_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(searchResultsNode, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());
            SearchResultsNode_MembersInjector.injectMOnboardNFUniversalSearchToHintsFeature(searchResultsNode, (OnboardNFUniversalSearchToHintsFeature) DaggerDependencies.this.onboardNFUniversalSearchToHintsFeatureProvider.get());
            SearchResultsNode_MembersInjector.injectMRemoteSettings(searchResultsNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return searchResultsNode;
        }

        private StaticCdaSubNavNode injectStaticCdaSubNavNode(StaticCdaSubNavNode staticCdaSubNavNode) {
            StaticCdaSubNavNode_MembersInjector.injectSetRemoteSettings(staticCdaSubNavNode, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return staticCdaSubNavNode;
        }

        /**
         * The inject overloads are chosen by the argument's static type at compile time. A
         * FilterableCdaNavNode passed through a DynamicCdaSceneNode reference gets only the data
         * controller factory, not the remote settings or the recently used apps feature.
         */
        public void inject(DynamicCdaSceneNode dynamicCdaSceneNode) {
            injectDynamicCdaSceneNode(dynamicCdaSceneNode);
        }

        public void inject(MultiChannelScreenTwoDNode multiChannelScreenTwoDNode) {
            injectMultiChannelScreenTwoDNode(multiChannelScreenTwoDNode);
        }

        public void inject(FilterableCdaNavNode filterableCdaNavNode) {
            injectFilterableCdaNavNode(filterableCdaNavNode);
        }

        public void inject(SearchResultsNode searchResultsNode) {
            injectSearchResultsNode(searchResultsNode);
        }

        public void inject(StaticCdaSubNavNode staticCdaSubNavNode) {
            injectStaticCdaSubNavNode(staticCdaSubNavNode);
        }

        public void inject(NavMenuScreenSceneNode navMenuScreenSceneNode) {
            injectNavMenuScreenSceneNode(navMenuScreenSceneNode);
        }

        public void inject(DynamicCDASubNavNode dynamicCDASubNavNode) {
            injectDynamicCDASubNavNode(dynamicCDASubNavNode);
        }

        public void inject(VideoItemDetailsNode videoItemDetailsNode) {
            // VideoItemDetailsNode has no injected members.
        }

        public void inject(FarfieldSearchResultsNode farfieldSearchResultsNode) {
            injectFarfieldSearchResultsNode(farfieldSearchResultsNode);
        }
    }

    private final class SceneNodeComponentBuilder implements SceneNodeComponent.Builder {
        private SceneNodeComponentBuilder() {
        }

        /**
         * Each call returns a new component. Because the component holds no state, the instances
         * behave the same.
         */
        public SceneNodeComponent build() {
            return new SceneNodeComponentImpl();
        }
    }

    /**
     * Collects the modules for one component. Setters reject null with NullPointerException, so
     * "unset" always means the field was never assigned.
     */
    public static final class Builder {
        private AnalyticsModule analyticsModule;
        private AuthModule authModule;
        private ConnectivityModule connectivityModule;
        private EndpointModule endpointModule;
        private FTVModule fTVModule;
        private KenobiZeroModule kenobiZeroModule;
        private MediaBrowsePublicModule mediaBrowsePublicModule;
        private MemoryModule memoryModule;
        private MetricsModule metricsModule;
        private ProfilesModule profilesModule;
        private SharedMetricsModule sharedMetricsModule;
        private StyledTextProcessorModule styledTextProcessorModule;
        private ViewingOptionsScreenAnalyticsTrackerModule viewingOptionsScreenAnalyticsTrackerModule;

        /**
         * Private, so instances are only created from inside this class.
         */
        private Builder() {
        }

        /**
         * Analytics has no default; build() fails if this is never called.
         */
        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            this.analyticsModule = (AnalyticsModule) Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        /**
         * Auth has no default; build() fails if this is never called.
         */
        public Builder authModule(AuthModule authModule) {
            this.authModule = (AuthModule) Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * Required modules are checked in this exact order, with defaults filled in between. When
         * several are missing, only the first missing one in this sequence is reported; the
         * IllegalStateException names its class, so reordering these checks changes which module
         * the error names.
         */
        public Dependencies build() {
            Preconditions.checkBuilderRequirement(this.analyticsModule, AnalyticsModule.class);
            Preconditions.checkBuilderRequirement(this.endpointModule, EndpointModule.class);
            Preconditions.checkBuilderRequirement(this.fTVModule, FTVModule.class);
            Preconditions.checkBuilderRequirement(this.mediaBrowsePublicModule, MediaBrowsePublicModule.class);
            // Modules with a no-argument default are created here when the caller set none. A
            // module passed through a setter always wins over the default.
            if (this.metricsModule == null) {
                this.metricsModule = new MetricsModule();
            }
            if (this.sharedMetricsModule == null) {
                this.sharedMetricsModule = new SharedMetricsModule();
            }
            if (this.viewingOptionsScreenAnalyticsTrackerModule == null) {
                this.viewingOptionsScreenAnalyticsTrackerModule = new ViewingOptionsScreenAnalyticsTrackerModule();
            }
            // Connectivity, memory and auth have no default and must be set before build(), just
            // like analytics, endpoint, fTV and media browse.
            Preconditions.checkBuilderRequirement(this.connectivityModule, ConnectivityModule.class);
            Preconditions.checkBuilderRequirement(this.memoryModule, MemoryModule.class);
            if (this.profilesModule == null) {
                this.profilesModule = new ProfilesModule();
            }
            Preconditions.checkBuilderRequirement(this.authModule, AuthModule.class);
            if (this.kenobiZeroModule == null) {
                this.kenobiZeroModule = new KenobiZeroModule();
            }
            if (this.styledTextProcessorModule == null) {
                this.styledTextProcessorModule = new StyledTextProcessorModule();
            }
            // The argument order must match the component constructor's parameter order. Several
            // parameters share no type, but a swap between two of the same type would go
            // unnoticed.
            return new DaggerDependencies(this.analyticsModule, this.endpointModule, this.fTVModule, this.mediaBrowsePublicModule, this.metricsModule, this.sharedMetricsModule, this.viewingOptionsScreenAnalyticsTrackerModule, this.connectivityModule, this.memoryModule, this.profilesModule, this.authModule, this.kenobiZeroModule, this.styledTextProcessorModule);
        }

        /**
         * Connectivity has no default; build() fails if this is never called.
         */
        public Builder connectivityModule(ConnectivityModule connectivityModule) {
            this.connectivityModule = (ConnectivityModule) Preconditions.checkNotNull(connectivityModule);
            return this;
        }

        /**
         * Endpoint has no default; build() fails if this is never called.
         */
        public Builder endpointModule(EndpointModule endpointModule) {
            this.endpointModule = (EndpointModule) Preconditions.checkNotNull(endpointModule);
            return this;
        }

        /**
         * fTV has no default; build() fails if this is never called.
         */
        public Builder fTVModule(FTVModule fTVModule) {
            this.fTVModule = (FTVModule) Preconditions.checkNotNull(fTVModule);
            return this;
        }

        /**
         * Media browse has no default; build() fails if this is never called.
         */
        public Builder mediaBrowsePublicModule(MediaBrowsePublicModule mediaBrowsePublicModule) {
            this.mediaBrowsePublicModule = (MediaBrowsePublicModule) Preconditions.checkNotNull(mediaBrowsePublicModule);
            return this;
        }

        /**
         * Memory has no default; build() fails if this is never called.
         */
        public Builder memoryModule(MemoryModule memoryModule) {
            this.memoryModule = (MemoryModule) Preconditions.checkNotNull(memoryModule);
            return this;
        }

        /**
         * Optional: when this is never called, build() creates a MetricsModule.
         */
        public Builder metricsModule(MetricsModule metricsModule) {
            this.metricsModule = (MetricsModule) Preconditions.checkNotNull(metricsModule);
            return this;
        }

        /**
         * Optional: when this is never called, build() creates a ProfilesModule.
         */
        public Builder profilesModule(ProfilesModule profilesModule) {
            this.profilesModule = (ProfilesModule) Preconditions.checkNotNull(profilesModule);
            return this;
        }
    }
}
