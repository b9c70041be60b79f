package com.amazon.tv.launcher;

import androidx.lifecycle.ViewModelProvider;
import com.amazon.podium.session.SessionManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.widgets.LiveTvCardContentProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ItemCardLaunchAppExecutorDI;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.FBAReceiver;
import com.amazon.tv.launcher.content.KenobiCapabilityPublisher;
import com.amazon.tv.launcher.content.KenobiComradeCapabilitiesReceiver;
import com.amazon.tv.launcher.content.KenobiComradeCapabilitiesReceiver_MembersInjector;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.content.PlayContentActivity;
import com.amazon.tv.launcher.content.PlayContentActivity_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.FireChannelDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.FireChannelDeepLinkActivityDI_MembersInjector;
import com.amazon.tv.launcher.find.metrics.FindPageMetricalytics;
import com.amazon.tv.launcher.find.ui.FindPageFragment;
import com.amazon.tv.launcher.find.ui.FindPageFragment_MembersInjector;
import com.amazon.tv.launcher.grid.ui.GridFragment;
import com.amazon.tv.launcher.grid.ui.GridFragment_MembersInjector;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableActionHandler;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableFragment;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableFragment_MembersInjector;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableRetryHandler;
import com.amazon.tv.launcher.grid.ui.homeunavailable.HomeUnavailableRetryHandler_Factory;
import com.amazon.tv.launcher.navbar.domain.NavBarAnimationConfigProvider;
import com.amazon.tv.launcher.navbar.ui.NavBarFragment;
import com.amazon.tv.launcher.navbar.ui.NavBarFragment_MembersInjector;
import com.amazon.tv.launcher.navbar.util.NavBarScroller;
import com.amazon.tv.launcher.navigation.SceneflowShimFragment;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMPF;
import com.amazon.tv.launcher.sdk.browsearea.CommonBrowseAreaVMP;
import com.amazon.tv.launcher.ui.UserTipsManager;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one raw Provider per binding, and every getter and inject method reads from those fields.
 * Each read is cast to the type the caller expects, so a provider that yields the wrong type fails
 * with ClassCastException at that read, not when the component is built.
 */
public final class DaggerDependencies extends Dependencies {
    private Provider fRFocusFeatureManagerProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideCapabilityPublisherProvider;
    private Provider provideComradeManagerProvider;
    private Provider provideEventBusProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMetricsProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider provideSessionManagerProvider;
    private Provider provideSmartlistManagerProvider;
    private Provider provideUserTipsManagerProvider;
    private Provider providesIsFarFieldDeviceProvider;
    private Provider providesIsPerfStatsInstalledProvider;
    private Provider providesUserIdentityManagerProvider;
    private Provider remoteSettingsProvider;
    private Provider sceneflowTagSelectorProvider;
    private Provider viewModelFactoryProvider;
    private final FTVModule fTVModule;

    @Override
    public SmartlistManager getSmartlistManager() {
        return (SmartlistManager) provideSmartlistManagerProvider.get();
    }

    @Override
    public UserIdentityManager getUserIdentityManager() {
        return (UserIdentityManager) providesUserIdentityManagerProvider.get();
    }

    @Override
    public UserTipsManager getUserTipsManager() {
        return (UserTipsManager) provideUserTipsManagerProvider.get();
    }

    /**
     * Does nothing, so calling it leaves the receiver's fields as they were.
     */
    @Override
    public void inject(final AlexaApplicationAgentDataReceiver alexaApplicationAgentDataReceiver) {
    }

    public void inject(final BuellerApplication buellerApplication) {
        injectBuellerApplication(buellerApplication);
    }

    @Override
    public void inject(final FBAReceiver fbaReceiver) {
        injectFBAReceiver(fbaReceiver);
    }

    /**
     * Only a BuellerApplication may be passed here. Any other object fails with ClassCastException
     * before any member is set.
     */
    @Override
    public void inject(final Object o) {
        inject((BuellerApplication) o);
    }

    @Override
    public AtomicBoolean isFarFieldDevice() {
        return (AtomicBoolean) providesIsFarFieldDeviceProvider.get();
    }

    @Override
    public AtomicBoolean isPerfStatsInstalled() {
        return (AtomicBoolean) providesIsPerfStatsInstalledProvider.get();
    }

    /**
     * Has no state of its own. Every value comes from the outer component's providers, so two
     * PlayContentActivity injections share exactly what those providers share.
     */
    private final class PlayContentActivitySubcomponentImpl
        implements BuellerApplicationModule_PlayContentActivityInjector$PlayContentActivitySubcomponent {
        private PlayContentActivitySubcomponentImpl(final PlayContentActivity playContentActivity) {
        }

        private PlayContentActivity injectPlayContentActivity(final PlayContentActivity playContentActivity) {
            // Members are set in this order, and each get may build its object on first use, so
            // any construction side effect happens in this order too.
            PlayContentActivity_MembersInjector.injectSetComradeManager(playContentActivity, (ComradeManager) provideComradeManagerProvider.get());
            PlayContentActivity_MembersInjector.injectSetRemoteSettings(playContentActivity, (RemoteSettings) remoteSettingsProvider.get());
            PlayContentActivity_MembersInjector.injectSetMetrics(playContentActivity, (IMetricsReporter) provideMetricsProvider.get());
            return playContentActivity;
        }

        public void inject(final PlayContentActivity playContentActivity) {
            injectPlayContentActivity(playContentActivity);
        }

        /**
         * Casts before injecting. Passing an object of another type throws ClassCastException and
         * sets no members.
         */
        @Override
        public void inject(final Object o) {
            inject((PlayContentActivity) o);
        }
    }

    private final class PlayContentActivitySubcomponentFactory
        implements BuellerApplicationModule_PlayContentActivityInjector$PlayContentActivitySubcomponent.Factory {
        /**
         * Returns a new subcomponent on every call, so nothing cached inside one subcomponent is
         * shared between two activity instances.
         */
        public BuellerApplicationModule_PlayContentActivityInjector$PlayContentActivitySubcomponent create(final PlayContentActivity playContentActivity) {
            // A null activity fails here with NullPointerException, before a subcomponent is built
            // or any provider is read.
            Preconditions.checkNotNull(playContentActivity);
            return new PlayContentActivitySubcomponentImpl(playContentActivity);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((PlayContentActivity) o);
        }
    }

    private final class FireChannelDeepLinkActivityDISubcomponentImpl
        implements BuellerApplicationModule_ContributeFireChannelDeepLinkActivity$FireChannelDeepLinkActivityDISubcomponent {
        private Provider provideAdsContextHelperProvider;

        private FireChannelDeepLinkActivityDISubcomponentImpl(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            initialize(fireChannelDeepLinkActivityDI);
        }

        private NonMemberUtil getNonMemberUtil() {
            // Builds a new NonMemberUtil on every call. Only its three arguments come from the
            // outer providers, so any sharing happens through them.
            return new NonMemberUtil((MediaBrowseCacheContext) provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) provideItemUpdateManagerProvider.get(), (EventBus) provideEventBusProvider.get());
        }

        private void initialize(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            // The AdsContextHelper is cached per subcomponent, in the same way as the retry
            // handler. Two deep-link activities each get their own instance rather than one helper
            // for the whole application.
            provideAdsContextHelperProvider = SingleCheck.provider(FTVModuleBase_ProvideAdsContextHelperFactory.create(fTVModule));
        }

        private FireChannelDeepLinkActivityDI injectFireChannelDeepLinkActivityDI(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            // The NonMemberUtil setter belongs to SceneBasedActivityDI and the other setters
            // belong to FireChannelDeepLinkActivityDI. All of them are applied to the same
            // activity object.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(fireChannelDeepLinkActivityDI, getNonMemberUtil());
            FireChannelDeepLinkActivityDI_MembersInjector.injectSetSessionManager(fireChannelDeepLinkActivityDI, (SessionManager) provideSessionManagerProvider.get());
            FireChannelDeepLinkActivityDI_MembersInjector.injectSetAdsContextHelper(fireChannelDeepLinkActivityDI, (AdsContextHelper) provideAdsContextHelperProvider.get());
            FireChannelDeepLinkActivityDI_MembersInjector.injectSetSceneflowTagSelector(fireChannelDeepLinkActivityDI, (SceneflowTagSelector) sceneflowTagSelectorProvider.get());
            return fireChannelDeepLinkActivityDI;
        }

        public void inject(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            injectFireChannelDeepLinkActivityDI(fireChannelDeepLinkActivityDI);
        }

        @Override
        public void inject(final Object o) {
            inject((FireChannelDeepLinkActivityDI) o);
        }
    }

    private final class FireChannelDeepLinkActivityDISubcomponentFactory
        implements BuellerApplicationModule_ContributeFireChannelDeepLinkActivity$FireChannelDeepLinkActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeFireChannelDeepLinkActivity$FireChannelDeepLinkActivityDISubcomponent create(final FireChannelDeepLinkActivityDI fireChannelDeepLinkActivityDI) {
            Preconditions.checkNotNull(fireChannelDeepLinkActivityDI);
            return new FireChannelDeepLinkActivityDISubcomponentImpl(fireChannelDeepLinkActivityDI);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((FireChannelDeepLinkActivityDI) o);
        }
    }

    private final class KenobiComradeCapabilitiesReceiverSubcomponentImpl
        implements BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver$KenobiComradeCapabilitiesReceiverSubcomponent {
        private KenobiComradeCapabilitiesReceiverSubcomponentImpl(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
        }

        private KenobiComradeCapabilitiesReceiver injectKenobiComradeCapabilitiesReceiver(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
            // The publisher is the only member set. The receiver gets whatever instance
            // provideCapabilityPublisherProvider returns.
            KenobiComradeCapabilitiesReceiver_MembersInjector.injectSetKenobiCapabilityPublisher(kenobiComradeCapabilitiesReceiver, (KenobiCapabilityPublisher) provideCapabilityPublisherProvider.get());
            return kenobiComradeCapabilitiesReceiver;
        }

        public void inject(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
            injectKenobiComradeCapabilitiesReceiver(kenobiComradeCapabilitiesReceiver);
        }

        @Override
        public void inject(final Object o) {
            inject((KenobiComradeCapabilitiesReceiver) o);
        }
    }

    private final class KenobiComradeCapabilitiesReceiverSubcomponentFactory
        implements BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver$KenobiComradeCapabilitiesReceiverSubcomponent.Factory {
        public BuellerApplicationModule_ContributesKenobiComradeCapabilitiesReceiver$KenobiComradeCapabilitiesReceiverSubcomponent create(final KenobiComradeCapabilitiesReceiver kenobiComradeCapabilitiesReceiver) {
            Preconditions.checkNotNull(kenobiComradeCapabilitiesReceiver);
            return new KenobiComradeCapabilitiesReceiverSubcomponentImpl(kenobiComradeCapabilitiesReceiver);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((KenobiComradeCapabilitiesReceiver) o);
        }
    }

    private final class LiveTvCardContentProviderSubcomponentImpl
        implements BuellerApplicationModule_ContributesLiveTvCardContentProvider$LiveTvCardContentProviderSubcomponent {
        private LiveTvCardContentProviderSubcomponentImpl(final LiveTvCardContentProvider liveTvCardContentProvider) {
        }

        /**
         * Does nothing, so the provider's fields stay as they were after injection.
         */
        public void inject(final LiveTvCardContentProvider liveTvCardContentProvider) {
        }

        @Override
        public void inject(final Object o) {
            inject((LiveTvCardContentProvider) o);
        }
    }

    private final class LiveTvCardContentProviderSubcomponentFactory
        implements BuellerApplicationModule_ContributesLiveTvCardContentProvider$LiveTvCardContentProviderSubcomponent.Factory {
        public BuellerApplicationModule_ContributesLiveTvCardContentProvider$LiveTvCardContentProviderSubcomponent create(final LiveTvCardContentProvider liveTvCardContentProvider) {
            Preconditions.checkNotNull(liveTvCardContentProvider);
            return new LiveTvCardContentProviderSubcomponentImpl(liveTvCardContentProvider);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((LiveTvCardContentProvider) o);
        }
    }

    private final class HomeUnavailableFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesHomeUnavailableFragment$HomeUnavailableFragmentSubcomponent {
        private Provider homeUnavailableRetryHandlerProvider;

        private HomeUnavailableFragmentSubcomponentImpl(final HomeUnavailableFragment homeUnavailableFragment) {
            initialize(homeUnavailableFragment);
        }

        /**
         * Builds a new action handler on every call. The retry handler it receives is this
         * subcomponent's cached instance, and the application context comes straight from
         * fTVModule rather than through a provider.
         */
        private HomeUnavailableActionHandler getHomeUnavailableActionHandler() {
            return new HomeUnavailableActionHandler(FTVModuleBase_ProvideApplicationContextFactory.provideApplicationContext(fTVModule), getItemCardLaunchAppExecutorDI(), getHomeUnavailableAnalytics(), (HomeUnavailableRetryHandler) homeUnavailableRetryHandlerProvider.get(), (IMetricsReporter) provideMetricsProvider.get());
        }

        private ItemCardLaunchAppExecutorDI getItemCardLaunchAppExecutorDI() {
            // Builds a new executor each time the action handler is built, using the outer
            // parental controls and Alexa client providers.
            return new ItemCardLaunchAppExecutorDI((ParentalControlsManager) provideParentalControlsManagerProvider.get(), (AlexaClient) provideAlexaClientProvider.get());
        }

        private void initialize(final HomeUnavailableFragment homeUnavailableFragment) {
            // SingleCheck keeps the first handler it builds, but this field belongs to one
            // subcomponent, and every factory create call makes a new subcomponent. So each
            // HomeUnavailableFragment injection gets its own retry handler, shared only by that
            // fragment and its action handler.
            homeUnavailableRetryHandlerProvider = SingleCheck.provider(HomeUnavailableRetryHandler_Factory.create(remoteSettingsProvider, provideMetricsProvider, provideEventBusProvider));
        }

        private HomeUnavailableFragment injectHomeUnavailableFragment(final HomeUnavailableFragment homeUnavailableFragment) {
            HomeUnavailableFragment_MembersInjector.injectImageLoader(homeUnavailableFragment, (ImageLoader) provideImageLoaderProvider.get());
            HomeUnavailableFragment_MembersInjector.injectViewModelFactory(homeUnavailableFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HomeUnavailableFragment_MembersInjector.injectRemoteSettings(homeUnavailableFragment, (RemoteSettings) remoteSettingsProvider.get());
            // Building the action handler reads homeUnavailableRetryHandlerProvider, so the retry
            // handler is first created at this step, and the injectHomeUnavailableRetryHandler
            // call below receives the same object. Reordering these calls changes which call
            // creates it, not which object both members get.
            HomeUnavailableFragment_MembersInjector.injectViewCommmandHandler(homeUnavailableFragment, getHomeUnavailableActionHandler());
            // getHomeUnavailableAnalytics is called again here, separately from the call made
            // while building the action handler. Whether the fragment and the handler hold one
            // analytics object depends on that method.
            HomeUnavailableFragment_MembersInjector.injectHomeUnavailableAnalytics(homeUnavailableFragment, getHomeUnavailableAnalytics());
            HomeUnavailableFragment_MembersInjector.injectHomeUnavailableRetryHandler(homeUnavailableFragment, (HomeUnavailableRetryHandler) homeUnavailableRetryHandlerProvider.get());
            HomeUnavailableFragment_MembersInjector.injectMetrics(homeUnavailableFragment, (IMetricsReporter) provideMetricsProvider.get());
            return homeUnavailableFragment;
        }

        public void inject(final HomeUnavailableFragment homeUnavailableFragment) {
            injectHomeUnavailableFragment(homeUnavailableFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((HomeUnavailableFragment) o);
        }
    }

    private final class HomeUnavailableFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesHomeUnavailableFragment$HomeUnavailableFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesHomeUnavailableFragment$HomeUnavailableFragmentSubcomponent create(final HomeUnavailableFragment homeUnavailableFragment) {
            Preconditions.checkNotNull(homeUnavailableFragment);
            return new HomeUnavailableFragmentSubcomponentImpl(homeUnavailableFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((HomeUnavailableFragment) o);
        }
    }

    private final class NavBarFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesNavBarFragment$NavBarFragmentSubcomponent {
        private NavBarFragmentSubcomponentImpl(final NavBarFragment navBarFragment) {
        }

        private NavBarAnimationConfigProvider getNavBarAnimationConfigProvider() {
            // Builds a new config provider for each NavBarFragment injection, wrapping whatever
            // FRFocusFeatureManager the outer provider returns.
            return new NavBarAnimationConfigProvider((FRFocusFeatureManager) fRFocusFeatureManagerProvider.get());
        }

        private NavBarFragment injectNavBarFragment(final NavBarFragment navBarFragment) {
            NavBarFragment_MembersInjector.injectImageLoader(navBarFragment, (ImageLoader) provideImageLoaderProvider.get());
            NavBarFragment_MembersInjector.injectViewModelFactory(navBarFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            NavBarFragment_MembersInjector.injectNavBarAnimationConfigProvider(navBarFragment, getNavBarAnimationConfigProvider());
            // The scroller has no binding, so each NavBarFragment gets a fresh NavBarScroller that
            // no other fragment shares.
            NavBarFragment_MembersInjector.injectNavBarScroller(navBarFragment, new NavBarScroller());
            return navBarFragment;
        }

        public void inject(final NavBarFragment navBarFragment) {
            injectNavBarFragment(navBarFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((NavBarFragment) o);
        }
    }

    private final class NavBarFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesNavBarFragment$NavBarFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesNavBarFragment$NavBarFragmentSubcomponent create(final NavBarFragment navBarFragment) {
            Preconditions.checkNotNull(navBarFragment);
            return new NavBarFragmentSubcomponentImpl(navBarFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((NavBarFragment) o);
        }
    }

    private final class FindPageFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesFindPageFragment$FindPageFragmentSubcomponent {
        private FindPageFragmentSubcomponentImpl(final FindPageFragment findPageFragment) {
        }

        private FindPageMetricalytics getFindPageMetricalytics() {
            // Builds a new metricalytics object for each FindPageFragment injection. Only the
            // Analytics argument comes from an outer provider.
            return new FindPageMetricalytics(getScreenAnalyticsTracker(), (Analytics) provideAnalyticsProvider.get(), getMetricalytics());
        }

        private FindPageFragment injectFindPageFragment(final FindPageFragment findPageFragment) {
            FindPageFragment_MembersInjector.injectViewModelFactory(findPageFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            FindPageFragment_MembersInjector.injectImageLoader(findPageFragment, (ImageLoader) provideImageLoaderProvider.get());
            FindPageFragment_MembersInjector.injectFindPageMetricalytics(findPageFragment, getFindPageMetricalytics());
            return findPageFragment;
        }

        public void inject(final FindPageFragment findPageFragment) {
            injectFindPageFragment(findPageFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((FindPageFragment) o);
        }
    }

    private final class FindPageFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesFindPageFragment$FindPageFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesFindPageFragment$FindPageFragmentSubcomponent create(final FindPageFragment findPageFragment) {
            Preconditions.checkNotNull(findPageFragment);
            return new FindPageFragmentSubcomponentImpl(findPageFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((FindPageFragment) o);
        }
    }

    private final class GridFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesGridFragment$GridFragmentSubcomponent {
        private GridFragmentSubcomponentImpl(final GridFragment gridFragment) {
        }

        private GridFragment injectGridFragment(final GridFragment gridFragment) {
            // Only two members are set. The view model factory and image loader come from the
            // outer providers.
            GridFragment_MembersInjector.injectViewModelFactory(gridFragment, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            GridFragment_MembersInjector.injectImageLoader(gridFragment, (ImageLoader) provideImageLoaderProvider.get());
            return gridFragment;
        }

        public void inject(final GridFragment gridFragment) {
            injectGridFragment(gridFragment);
        }

        @Override
        public void inject(final Object o) {
            inject((GridFragment) o);
        }
    }

    private final class GridFragmentSubcomponentFactory
        implements BuellerApplicationModule_ContributesGridFragment$GridFragmentSubcomponent.Factory {
        public BuellerApplicationModule_ContributesGridFragment$GridFragmentSubcomponent create(final GridFragment gridFragment) {
            Preconditions.checkNotNull(gridFragment);
            return new GridFragmentSubcomponentImpl(gridFragment);
        }

        @Override
        public AndroidInjector create(final Object o) {
            return create((GridFragment) o);
        }
    }

    private final class SceneflowShimFragmentSubcomponentImpl
        implements BuellerApplicationModule_ContributesSceneflowShimFragment$SceneflowShimFragmentSubcomponent {
        private SceneflowShimFragmentSubcomponentImpl(final SceneflowShimFragment sceneflowShimFragment) {
        }

        private BrowseAreaVMPF getBrowseAreaVMPF() {
            return new BrowseAreaVMPF(new CommonBrowseAreaVMP());
        }

    }
}
