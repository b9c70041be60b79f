package com.amazon.tv.launcher;

import android.os.Handler;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.FeatureFlagDebugActivity;
import com.amazon.tv.launcher.ui.FeatureFlagDebugActivity_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BackgroundImageRenderingTrackerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BasicModeFragmentNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BasicModeFragmentNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridRetryNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridRetryNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.InlineAdBackgroundImageRenderListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineHeaderNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ReferenceItemBackgroundImageRenderListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BackgroundImageDataProviderFactory;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.MiniDetailVideoPlayerSelectorFactory;
import com.amazon.tv.launcher.util.SafeLoggableHelper;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.google.common.base.Function;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger component for the launcher. The outer Provider fields are shared by every subcomponent
 * below, so one outer binding backs every presenter that asks for it. Each subcomponent adds only
 * the per-presenter bindings it creates itself.
 */
public final class DaggerDependencies extends Dependencies {

    private Provider debouncerFactoryProvider;
    private Provider frameworkUtilsProvider;
    private Provider miniDetailVideoPlayerSelectorFactoryProvider;
    private Provider mobileWeblabClientManagerProvider;
    private Provider provideAdManagerAdsTrackerProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideBackgroundImageDataProviderFactoryProvider;
    private Provider provideBackgroundImageSceneFactoryProvider;
    private Provider provideEventBusProvider;
    private Provider provideGlobalSettingsProvider;
    private Provider provideMainLooperHandlerProvider;
    private Provider provideMbBackgroundImageDataSelectorFactoryProvider;
    private Provider provideMbProviderLogoUrlDataSelectorFactoryProvider;
    private Provider provideMetricsProvider;
    private Provider provideParentalControlsManagerProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideSafeLoggableHelperProvider;
    private Provider provideXMLLoaderCollectionProvider;
    private Provider remoteSettingsProvider;
    private Provider wcap2RefreshFeatureProvider;
    /**
     * The modules are held directly because some bindings are made by calling the module on each
     * injection rather than through a cached Provider.
     */
    private final FTVModule fTVModule;
    private final MemoryModule memoryModule;
    
    /**
     * Injects the MB background image presenter. Its leak watcher lives on this subcomponent
     * instance, not on the outer component.
     */
    private final class MBBackgroundImageNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesMBBackgroundImageNodePresenter.MBBackgroundImageNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
    
        private MBBackgroundImageNodePresenterDISubcomponentImpl(MBBackgroundImageNodePresenterDI di) {
            initialize(di);
        }
    
        @SuppressWarnings("unchecked")
        private InlineAdBackgroundImageRenderListener getInlineAdBackgroundImageRenderListener(
        ) {
            // A new listener and a new AdsTrackerEventFactory are built on every call. Only the
            // ads tracker and remote settings come from the shared outer providers.
            return new InlineAdBackgroundImageRenderListener((TrackAds) DaggerDependencies.this.provideAdManagerAdsTrackerProvider.get(), new AdsTrackerEventFactory(), (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
        }
    
        @SuppressWarnings("unchecked")
        private ReferenceItemBackgroundImageRenderListener getReferenceItemBackgroundImageRenderListener(
        ) {
            // Built the same way as the inline-ad listener, but as a separate object. The two
            // listeners share the tracker and settings and nothing else.
            return new ReferenceItemBackgroundImageRenderListener((TrackAds) DaggerDependencies.this.provideAdManagerAdsTrackerProvider.get(), new AdsTrackerEventFactory(), (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
        }
    
        @SuppressWarnings("unchecked")
        private void initialize(final MBBackgroundImageNodePresenterDI di) {
            // SingleCheck caches the first value it gets. Every get() on this subcomponent then
            // returns the same watcher, while a new subcomponent instance gets its own.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
    
        }
    
        @SuppressWarnings("unchecked")
        private MBBackgroundImageNodePresenterDI injectMBBackgroundImageNodePresenterDI(MBBackgroundImageNodePresenterDI instance) {
            // CloverleafNodePresenter setters run before the subclass setters. Keep base-class
            // members first if these lines are reordered.
            CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetFrameworkUtils(instance, (FrameworkUtils) DaggerDependencies.this.frameworkUtilsProvider.get());
            // This is the same watcher as in the base-class setter, because both reads use the
            // same SingleCheck provider. Changing one provider without the other would give the
            // two setters different objects.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetBackgroundImageSceneFactory(instance, (Function) DaggerDependencies.this.provideBackgroundImageSceneFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetBackgroundImageDataProviderFactory(instance, (BackgroundImageDataProviderFactory) DaggerDependencies.this.provideBackgroundImageDataProviderFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMbProviderLogoUrlDataSelectorFactory(instance, (MbProviderLogoUrlDataSelectorFactory) DaggerDependencies.this.provideMbProviderLogoUrlDataSelectorFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMiniDetailVideoPlayerSelectorFactory(instance, (MiniDetailVideoPlayerSelectorFactory) DaggerDependencies.this.miniDetailVideoPlayerSelectorFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetDebouncerFactory(instance, (DebouncerFactory) DaggerDependencies.this.debouncerFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetGlobalSettings(instance, (GlobalSettings) DaggerDependencies.this.provideGlobalSettingsProvider.get());
            // A fresh tracker factory is created for each injected presenter, so presenters never
            // share one.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetBackgroundImageRenderingTrackerFactory(instance, new BackgroundImageRenderingTrackerFactory());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetSafeLoggableHelper(instance, (SafeLoggableHelper) DaggerDependencies.this.provideSafeLoggableHelperProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMbBackgroundImageDataSelectorFactory(instance, (MbBackgroundImageDataSelectorFactory) DaggerDependencies.this.provideMbBackgroundImageDataSelectorFactoryProvider.get());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetPresentationConfiguration(instance, (PresentationConfig) DaggerDependencies.this.providePresentationConfigurationProvider.get());
            // getInlineAdBackgroundImageRenderListener builds a new instance here. Calling inject
            // twice on one presenter therefore replaces the listener with a different object.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetInlineAdBackgroundImageRenderListener(instance, this.getInlineAdBackgroundImageRenderListener());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetReferenceItemBackgroundImageRenderListener(instance, this.getReferenceItemBackgroundImageRenderListener());
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetMainLooperHandler(instance, (Handler) DaggerDependencies.this.provideMainLooperHandlerProvider.get());
            // This calls the module directly with no provider in between, so the module method
            // runs once per injection. Any reuse of the helper is up to the module.
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetVideoRatingRestrictionHelper(instance, FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
            MBBackgroundImageNodePresenterDI_MembersInjector.injectSetParentalControlsManager(instance, (ParentalControlsManager) DaggerDependencies.this.provideParentalControlsManagerProvider.get());
            return instance;
        }
    
        /**
         * The injected instance returned by the helper is dropped, because inject only fills the
         * fields of the object passed in.
         */
        public void inject(MBBackgroundImageNodePresenterDI di) {
            injectMBBackgroundImageNodePresenterDI(di);
        }
    }
    
    /**
     * Builds one subcomponent per presenter instance.
     */
    private final class OfflineHeaderNodePresenterSubcomponentFactory implements BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent.Factory {
        public BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent create(OfflineHeaderNodePresenter presenter) {
            // A null presenter throws NullPointerException here, before any subcomponent exists.
            Preconditions.checkNotNull(presenter);
            return new OfflineHeaderNodePresenterSubcomponentImpl(presenter);
        }
    }
    
    private final class OfflineHeaderNodePresenterSubcomponentImpl implements BuellerApplicationModule_ContributesOfflineHeaderNodePresenter.OfflineHeaderNodePresenterSubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
    
        private Provider provideOfflinePageAnalyticsTrackerProvider;
    
        @SuppressWarnings("unchecked")
        private OfflineHeaderNodePresenterSubcomponentImpl(OfflineHeaderNodePresenter presenter) {
    
        }
    
        @SuppressWarnings("unchecked")
        private OfflineHeaderNodePresenter injectOfflineHeaderNodePresenter(OfflineHeaderNodePresenter instance) {
            // Base-class members go in first, then the OfflineHeaderNodePresenter members.
            CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());
            OfflineHeaderNodePresenter_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            OfflineHeaderNodePresenter_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return instance;
        }
    
        public void inject(OfflineHeaderNodePresenter presenter) {
            injectOfflineHeaderNodePresenter(presenter);
        }
    }
    
    /**
     * Builds one subcomponent per presenter instance. A null argument fails in checkNotNull before
     * construction.
     */
    private final class BasicModeFragmentNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent create(BasicModeFragmentNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            return new BasicModeFragmentNodePresenterDISubcomponentImpl(di);
        }
    }
    
    /**
     * Holds its own leak watcher and offline page tracker, so presenters injected through
     * different instances do not share them.
     */
    private final class BasicModeFragmentNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesBasicModeFragmentNodePresenterDI.BasicModeFragmentNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;
    
        private Provider provideOfflinePageAnalyticsTrackerProvider;
    
        @SuppressWarnings("unchecked")
        private BasicModeFragmentNodePresenterDISubcomponentImpl(BasicModeFragmentNodePresenterDI di) {
            initialize(di);
        }
    
        @SuppressWarnings("unchecked")
        private void initialize(final BasicModeFragmentNodePresenterDI di) {
            // Each subcomponent instance caches its own watcher. The outer component does not
            // reuse it across subcomponents.
            this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // The tracker is built from the shared analytics provider but cached per subcomponent.
            // Two subcomponents give two trackers over the same analytics source.
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
        }
    
        @SuppressWarnings("unchecked")
        private BasicModeFragmentNodePresenterDI injectBasicModeFragmentNodePresenterDI(BasicModeFragmentNodePresenterDI instance) {
            // The watcher goes in through the BasicModeFragmentNodePresenterDI setter only. No
            // CloverleafNodePresenter setters run for this type.
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetAppWatcher(instance, (LeakCanaryAppWatcher) this.provideLeakCanaryAppWatcherProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetEventBus(instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(instance, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            BasicModeFragmentNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return instance;
        }
    
        public void inject(BasicModeFragmentNodePresenterDI di) {
            injectBasicModeFragmentNodePresenterDI(di);
        }
    }
    
    /**
     * Builds one subcomponent per presenter instance. A null argument throws NullPointerException
     * in checkNotNull.
     */
    private final class GridRetryNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent create(GridRetryNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            return new GridRetryNodePresenterDISubcomponentImpl(di);
        }
    }
    
    /**
     * This subcomponent caches only the offline page tracker. Metrics and remote settings come
     * straight from the outer providers.
     */
    private final class GridRetryNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesGridRetryNodePresenterDI.GridRetryNodePresenterDISubcomponent {
        private Provider provideOfflinePageAnalyticsTrackerProvider;
    
        @SuppressWarnings("unchecked")
        private GridRetryNodePresenterDISubcomponentImpl(GridRetryNodePresenterDI di) {
            initialize(di);
        }
    
        @SuppressWarnings("unchecked")
        private void initialize(final GridRetryNodePresenterDI di) {
            // The first get() creates the tracker from the analytics provider, and later get()
            // calls on this instance return that same tracker.
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
    
        }
    
        @SuppressWarnings("unchecked")
        private GridRetryNodePresenterDI injectGridRetryNodePresenterDI(GridRetryNodePresenterDI instance) {
            GridRetryNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            GridRetryNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            GridRetryNodePresenterDI_MembersInjector.injectSetRemoteSettings(instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            return instance;
        }
    
        public void inject(GridRetryNodePresenterDI di) {
            injectGridRetryNodePresenterDI(di);
        }
    }
    
    /**
     * Builds one subcomponent per presenter instance. A null argument throws NullPointerException
     * in checkNotNull.
     */
    private final class OfflineNavNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent create(OfflineNavNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            return new OfflineNavNodePresenterDISubcomponentImpl(di);
        }
    }
    
    /**
     * Only two members are set here: the tracker cached on this instance, and the shared metrics
     * reporter.
     */
    private final class OfflineNavNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesOfflineNavNodePresenterDI.OfflineNavNodePresenterDISubcomponent {
        private Provider provideOfflinePageAnalyticsTrackerProvider;
    
        @SuppressWarnings("unchecked")
        private OfflineNavNodePresenterDISubcomponentImpl(OfflineNavNodePresenterDI di) {
            initialize(di);
        }
    
        @SuppressWarnings("unchecked")
        private void initialize(final OfflineNavNodePresenterDI di) {
            // This is cached per subcomponent, like the grid retry tracker, so the two presenter
            // types never share a tracker instance.
            this.provideOfflinePageAnalyticsTrackerProvider = SingleCheck.provider(FTVModuleBase_ProvideOfflinePageAnalyticsTrackerFactory.create(DaggerDependencies.this.provideAnalyticsProvider));
    
        }
    
        @SuppressWarnings("unchecked")
        private OfflineNavNodePresenterDI injectOfflineNavNodePresenterDI(OfflineNavNodePresenterDI instance) {
            OfflineNavNodePresenterDI_MembersInjector.injectSetOfflinePageAnalyticsTracker(instance, (OfflinePageAnalyticsTracker) this.provideOfflinePageAnalyticsTrackerProvider.get());
            OfflineNavNodePresenterDI_MembersInjector.injectSetMetricsReporter(instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            return instance;
        }
    
        public void inject(OfflineNavNodePresenterDI di) {
            injectOfflineNavNodePresenterDI(di);
        }
    }
    
    /**
     * Builds one subcomponent per activity instance. A null activity throws NullPointerException
     * in checkNotNull.
     */
    private final class FeatureFlagDebugActivitySubcomponentFactory implements BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent.Factory {
        public BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent create(FeatureFlagDebugActivity activity) {
            Preconditions.checkNotNull(activity);
            return new FeatureFlagDebugActivitySubcomponentImpl(activity);
        }
    }
    
    /**
     * Holds no providers of its own. Its only member comes from the outer component.
     */
    private final class FeatureFlagDebugActivitySubcomponentImpl implements BuellerApplicationModule_ContributesFeatureFlagDebugActivity.FeatureFlagDebugActivitySubcomponent {
        @SuppressWarnings("unchecked")
        private FeatureFlagDebugActivitySubcomponentImpl(FeatureFlagDebugActivity activity) {
    
        }
    
        @SuppressWarnings("unchecked")
        private FeatureFlagDebugActivity injectFeatureFlagDebugActivity(FeatureFlagDebugActivity instance) {
            // The weblab client manager is the single dependency of the debug activity, read from
            // the shared outer provider.
            FeatureFlagDebugActivity_MembersInjector.injectMMobileWeblabClientManager(instance, (MobileWeblabClientManager) DaggerDependencies.this.mobileWeblabClientManagerProvider.get());
            return instance;
        }
    
        public void inject(FeatureFlagDebugActivity activity) {
            injectFeatureFlagDebugActivity(activity);
        }
    }
}
