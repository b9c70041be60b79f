package com.amazon.tv.launcher;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.deeplink.activity.AlexaDiscoveryLandingPageActivityDI;
import com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldListActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FarFieldListActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.LandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.NavMenuScreenDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.RecentDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.TextSearchDeepLinkActivityDI;
import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider;
import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider_MembersInjector;
import com.amazon.tv.launcher.ui.MainSettingsActivity;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component for the launcher that builds one injector per target type. Each nested Factory and
 * Impl pair serves a single target, and every Impl reads the outer instance's provider fields, so
 * all targets share whatever scoping those providers apply.
 */
public final class DaggerDependencies extends Dependencies {
    /**
     * Raw Provider fields, read through a cast at each get(). Each must be assigned before any
     * subcomponent injects, because get() on a null field throws NullPointerException. A provider
     * bound to a type other than the cast at its use fails only at injection time, with
     * ClassCastException.
     */
    private Provider provideAccountManagerProvider;
    private Provider provideAccountTypeMapperProvider;
    private Provider provideActorAccessTokenProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAmazonProfileManagerProvider;
    private Provider provideAuthenticatedUrlConnectionFactoryProvider;
    private Provider provideAuthenticationMethodFactoryProvider;
    private Provider provideEventBusProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMultipleAccountManagerProvider;
    private Provider provideNetworkMonitorInterfaceProvider;
    private Provider provideTokenKeysProvider;
    private Provider provideTokenManagementProvider;
    private Provider sceneflowTagSelectorProvider;

    /**
     * Injector for RecentDeepLinkActivityDI. It sets only the NonMemberUtil shared by all
     * scene-based activities.
     */
    private final class RecentDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeRecentDeepLinkActivityDI$RecentDeepLinkActivityDISubcomponent {

        /**
         * Builds a new NonMemberUtil on every call, so each injected activity gets its own
         * instance. Its three inputs come from the shared component providers, so two instances
         * may hold the same cache context, update manager and event bus.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        /**
         * Fills members on an activity that already exists. No constructor runs here, and the same
         * object is returned so callers can chain.
         */
        private RecentDeepLinkActivityDI injectRecentDeepLinkActivityDI(RecentDeepLinkActivityDI recentDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(recentDeepLinkActivityDI, getNonMemberUtil());
            return recentDeepLinkActivityDI;
        }

        RecentDeepLinkActivityDISubcomponentImpl(RecentDeepLinkActivityDI recentDeepLinkActivityDI) {
        }

        public void inject(RecentDeepLinkActivityDI recentDeepLinkActivityDI) {
            injectRecentDeepLinkActivityDI(recentDeepLinkActivityDI);
        }

        /**
         * Raw AndroidInjector entry point. An object of any other type fails here with
         * ClassCastException instead of being skipped.
         */
        @Override
        public void inject(Object o) {
            inject((RecentDeepLinkActivityDI) o);
        }
    }

    /**
     * Creates one subcomponent per activity instance, so nothing built for one activity is kept
     * for the next.
     */
    private final class RecentDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeRecentDeepLinkActivityDI$RecentDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeRecentDeepLinkActivityDI$RecentDeepLinkActivityDISubcomponent create(RecentDeepLinkActivityDI seed) {
            // A null seed throws NullPointerException here, before any subcomponent exists.
            Preconditions.checkNotNull(seed);
            return new RecentDeepLinkActivityDISubcomponentImpl(seed);
        }

        /**
         * Raw AndroidInjector.Factory overload. It casts and delegates, so a seed of the wrong
         * type fails with ClassCastException.
         */
        @Override
        public AndroidInjector create(Object o) {
            return create((RecentDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for TextSearchDeepLinkActivityDI. Like the recent-items injector, it sets only
     * NonMemberUtil.
     */
    private final class TextSearchDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeTextSearchDeepLinkActivity$TextSearchDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private TextSearchDeepLinkActivityDI injectTextSearchDeepLinkActivityDI(TextSearchDeepLinkActivityDI textSearchDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(textSearchDeepLinkActivityDI, getNonMemberUtil());
            return textSearchDeepLinkActivityDI;
        }

        private TextSearchDeepLinkActivityDISubcomponentImpl(TextSearchDeepLinkActivityDI textSearchDeepLinkActivityDI) {
        }

        public void inject(TextSearchDeepLinkActivityDI textSearchDeepLinkActivityDI) {
            injectTextSearchDeepLinkActivityDI(textSearchDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((TextSearchDeepLinkActivityDI) o);
        }
    }

    private final class TextSearchDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeTextSearchDeepLinkActivity$TextSearchDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeTextSearchDeepLinkActivity$TextSearchDeepLinkActivityDISubcomponent create(TextSearchDeepLinkActivityDI seed) {
            // Same null rule as the other factories: a null activity never reaches the
            // subcomponent.
            Preconditions.checkNotNull(seed);
            return new TextSearchDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((TextSearchDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for PrimeVideoScreenDeepLinkActivityDI. It adds a SceneflowTagSelector on top of
     * the shared NonMemberUtil.
     */
    private final class PrimeVideoScreenDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity$PrimeVideoScreenDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private PrimeVideoScreenDeepLinkActivityDI injectPrimeVideoScreenDeepLinkActivityDI(PrimeVideoScreenDeepLinkActivityDI primeVideoScreenDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(primeVideoScreenDeepLinkActivityDI, getNonMemberUtil());
            // The selector is fetched on every injection. Whether all activities see one instance
            // depends on how sceneflowTagSelectorProvider is scoped, not on this code.
            PrimeVideoScreenDeepLinkActivityDI_MembersInjector.injectSetSceneflowTagSelector(primeVideoScreenDeepLinkActivityDI, (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
            return primeVideoScreenDeepLinkActivityDI;
        }

        private PrimeVideoScreenDeepLinkActivityDISubcomponentImpl(PrimeVideoScreenDeepLinkActivityDI primeVideoScreenDeepLinkActivityDI) {
        }

        public void inject(PrimeVideoScreenDeepLinkActivityDI primeVideoScreenDeepLinkActivityDI) {
            injectPrimeVideoScreenDeepLinkActivityDI(primeVideoScreenDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((PrimeVideoScreenDeepLinkActivityDI) o);
        }
    }

    private final class PrimeVideoScreenDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity$PrimeVideoScreenDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributePrimeVideoScreenDeepLinkActivity$PrimeVideoScreenDeepLinkActivityDISubcomponent create(PrimeVideoScreenDeepLinkActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new PrimeVideoScreenDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((PrimeVideoScreenDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for NavMenuScreenDeepLinkActivityDI. It receives the same two members as the Prime
     * Video screen.
     */
    private final class NavMenuScreenDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity$NavMenuScreenDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private NavMenuScreenDeepLinkActivityDI injectNavMenuScreenDeepLinkActivityDI(NavMenuScreenDeepLinkActivityDI navMenuScreenDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(navMenuScreenDeepLinkActivityDI, getNonMemberUtil());
            // Uses the same sceneflowTagSelectorProvider as the Prime Video screen, so both
            // screens get the same kind of selector.
            NavMenuScreenDeepLinkActivityDI_MembersInjector.injectSetSceneflowTagSelector(navMenuScreenDeepLinkActivityDI, (SceneflowTagSelector) DaggerDependencies.this.sceneflowTagSelectorProvider.get());
            return navMenuScreenDeepLinkActivityDI;
        }

        private NavMenuScreenDeepLinkActivityDISubcomponentImpl(NavMenuScreenDeepLinkActivityDI navMenuScreenDeepLinkActivityDI) {
        }

        public void inject(NavMenuScreenDeepLinkActivityDI navMenuScreenDeepLinkActivityDI) {
            injectNavMenuScreenDeepLinkActivityDI(navMenuScreenDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((NavMenuScreenDeepLinkActivityDI) o);
        }
    }

    private final class NavMenuScreenDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity$NavMenuScreenDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeNavMenuScreenDeepLinkActivity$NavMenuScreenDeepLinkActivityDISubcomponent create(NavMenuScreenDeepLinkActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new NavMenuScreenDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((NavMenuScreenDeepLinkActivityDI) o);
        }
    }

    /**
     * Injector for FarFieldListActivityDI, which also needs an AlexaClient.
     */
    private final class FarFieldListActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldListActivity$FarFieldListActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private FarFieldListActivityDI injectFarFieldListActivityDI(FarFieldListActivityDI farFieldListActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(farFieldListActivityDI, getNonMemberUtil());
            // The AlexaClient is resolved eagerly during injection, unlike the lazy handles given
            // to PrimeAIVProvider. A failure in its provider therefore surfaces when the activity
            // is injected.
            FarFieldListActivityDI_MembersInjector.injectSetAlexaClient(farFieldListActivityDI, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            return farFieldListActivityDI;
        }

        private FarFieldListActivityDISubcomponentImpl(FarFieldListActivityDI farFieldListActivityDI) {
        }

        public void inject(FarFieldListActivityDI farFieldListActivityDI) {
            injectFarFieldListActivityDI(farFieldListActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((FarFieldListActivityDI) o);
        }
    }

    private final class FarFieldListActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldListActivity$FarFieldListActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeFarFieldListActivity$FarFieldListActivityDISubcomponent create(FarFieldListActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new FarFieldListActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((FarFieldListActivityDI) o);
        }
    }

    /**
     * Injector for PrimeAIVProvider. It is not a scene-based activity, so it gets no
     * NonMemberUtil, only account, token and network handles.
     */
    private final class PrimeAIVProviderSubcomponentImpl implements BuellerApplicationModule_ContributePrimeAIVProvider$PrimeAIVProviderSubcomponent {
        private PrimeAIVProviderSubcomponentImpl(PrimeAIVProvider provider) {
        }

        /**
         * Every dependency is passed as a Lazy built by DoubleCheck.lazy, so none of the ten
         * providers is called during injection. Each one is resolved on its first get(), and later
         * get() calls on the same Lazy return that first result. Each injection builds fresh
         * wrappers, so two PrimeAIVProvider instances cache separately unless the underlying
         * provider is itself scoped.
         */
        private PrimeAIVProvider injectPrimeAIVProvider(PrimeAIVProvider primeAIVProvider) {
            PrimeAIVProvider_MembersInjector.injectSetNetworkMonitor(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideNetworkMonitorInterfaceProvider));
            PrimeAIVProvider_MembersInjector.injectSetAccountManager(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAccountManagerProvider));
            PrimeAIVProvider_MembersInjector.injectSetTokenManagement(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideTokenManagementProvider));
            PrimeAIVProvider_MembersInjector.injectSetTokenKeys(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideTokenKeysProvider));
            PrimeAIVProvider_MembersInjector.injectSetMultipleAccountManager(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideMultipleAccountManagerProvider));
            PrimeAIVProvider_MembersInjector.injectSetAccountTypeMapper(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAccountTypeMapperProvider));
            PrimeAIVProvider_MembersInjector.injectSetAuthenticatedUrlConnectionFactory(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAuthenticatedUrlConnectionFactoryProvider));
            PrimeAIVProvider_MembersInjector.injectSetAuthenticationMethodFactory(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAuthenticationMethodFactoryProvider));
            PrimeAIVProvider_MembersInjector.injectSetActorAccessTokenShim(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideActorAccessTokenProvider));
            PrimeAIVProvider_MembersInjector.injectSetAmazonProfileManager(primeAIVProvider, DoubleCheck.lazy(DaggerDependencies.this.provideAmazonProfileManagerProvider));
            return primeAIVProvider;
        }

        public void inject(PrimeAIVProvider primeAIVProvider) {
            injectPrimeAIVProvider(primeAIVProvider);
        }

        @Override
        public void inject(Object o) {
            inject((PrimeAIVProvider) o);
        }
    }

    private final class PrimeAIVProviderSubcomponentFactory implements BuellerApplicationModule_ContributePrimeAIVProvider$PrimeAIVProviderSubcomponent.Factory {
        /**
         * A null PrimeAIVProvider throws NullPointerException before any lazy handle is created.
         */
        public BuellerApplicationModule_ContributePrimeAIVProvider$PrimeAIVProviderSubcomponent create(PrimeAIVProvider seed) {
            Preconditions.checkNotNull(seed);
            return new PrimeAIVProviderSubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((PrimeAIVProvider) o);
        }
    }

    /**
     * Injector for MainSettingsActivity. It goes through SceneBasedActivityDI_MembersInjector, so
     * the activity must be assignable to that injector's parameter type.
     */
    private final class MainSettingsActivitySubcomponentImpl implements BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity$MainSettingsActivitySubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        /**
         * Sets only NonMemberUtil; settings needs no tag selector or AlexaClient.
         */
        private MainSettingsActivity injectMainSettingsActivity(MainSettingsActivity mainSettingsActivity) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(mainSettingsActivity, getNonMemberUtil());
            return mainSettingsActivity;
        }

        private MainSettingsActivitySubcomponentImpl(MainSettingsActivity mainSettingsActivity) {
        }

        public void inject(MainSettingsActivity mainSettingsActivity) {
            injectMainSettingsActivity(mainSettingsActivity);
        }

        @Override
        public void inject(Object o) {
            inject((MainSettingsActivity) o);
        }
    }

    private final class MainSettingsActivitySubcomponentFactory implements BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity$MainSettingsActivitySubcomponent.Factory {
        public BuellerApplicationModule_ContributeMainSettingsDeepLinkActivity$MainSettingsActivitySubcomponent create(MainSettingsActivity seed) {
            Preconditions.checkNotNull(seed);
            return new MainSettingsActivitySubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((MainSettingsActivity) o);
        }
    }

    /**
     * Injector for AlexaDiscoveryLandingPageActivityDI. It sets only NonMemberUtil.
     */
    private final class AlexaDiscoveryLandingPageActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity$AlexaDiscoveryLandingPageActivityDISubcomponent {

        /**
         * Each call yields a separate NonMemberUtil, the same as in the other activity injectors.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private AlexaDiscoveryLandingPageActivityDI injectAlexaDiscoveryLandingPageActivityDI(AlexaDiscoveryLandingPageActivityDI alexaDiscoveryLandingPageActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(alexaDiscoveryLandingPageActivityDI, getNonMemberUtil());
            return alexaDiscoveryLandingPageActivityDI;
        }

        private AlexaDiscoveryLandingPageActivityDISubcomponentImpl(AlexaDiscoveryLandingPageActivityDI alexaDiscoveryLandingPageActivityDI) {
        }

        public void inject(AlexaDiscoveryLandingPageActivityDI alexaDiscoveryLandingPageActivityDI) {
            injectAlexaDiscoveryLandingPageActivityDI(alexaDiscoveryLandingPageActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((AlexaDiscoveryLandingPageActivityDI) o);
        }
    }

    private final class AlexaDiscoveryLandingPageActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity$AlexaDiscoveryLandingPageActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeAlexaDiscoveryLandingPageActivity$AlexaDiscoveryLandingPageActivityDISubcomponent create(AlexaDiscoveryLandingPageActivityDI seed) {
            Preconditions.checkNotNull(seed);
            return new AlexaDiscoveryLandingPageActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((AlexaDiscoveryLandingPageActivityDI) o);
        }
    }

    /**
     * Injector for ChannelLandingPageDeepLinkActivityDI. It sets only NonMemberUtil.
     */
    private final class ChannelLandingPageDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity$ChannelLandingPageDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private ChannelLandingPageDeepLinkActivityDI injectChannelLandingPageDeepLinkActivityDI(ChannelLandingPageDeepLinkActivityDI channelLandingPageDeepLinkActivityDI) {
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(channelLandingPageDeepLinkActivityDI, getNonMemberUtil());
            return channelLandingPageDeepLinkActivityDI;
        }

        private ChannelLandingPageDeepLinkActivityDISubcomponentImpl(ChannelLandingPageDeepLinkActivityDI channelLandingPageDeepLinkActivityDI) {
        }

        public void inject(ChannelLandingPageDeepLinkActivityDI channelLandingPageDeepLinkActivityDI) {
            injectChannelLandingPageDeepLinkActivityDI(channelLandingPageDeepLinkActivityDI);
        }

        @Override
        public void inject(Object o) {
            inject((ChannelLandingPageDeepLinkActivityDI) o);
        }
    }

    private final class ChannelLandingPageDeepLinkActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity$ChannelLandingPageDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeChannelLandingPageDeepLinkActivity$ChannelLandingPageDeepLinkActivityDISubcomponent create(ChannelLandingPageDeepLinkActivityDI seed) {
            // Rejects a null channel landing activity before the subcomponent is built.
            Preconditions.checkNotNull(seed);
            return new ChannelLandingPageDeepLinkActivityDISubcomponentImpl(seed);
        }

        @Override
        public AndroidInjector create(Object o) {
            return create((ChannelLandingPageDeepLinkActivityDI) o);
        }
    }

    /**
     * Subcomponent for LandingPageDeepLinkActivityDI. Every NonMemberUtil it creates is built from
     * the same three component providers as the other injectors.
     */
    private final class LandingPageDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeLandingPageDeepLinkActivity$LandingPageDeepLinkActivityDISubcomponent {

        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private LandingPageDeepLinkActivityDISubcomponentImpl(LandingPageDeepLinkActivityDI landingPageDeepLinkActivityDI) {
        }
    }
}
