package com.amazon.tv.launcher;

import android.view.View;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor_Factory;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector_Factory;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI_MembersInjector;
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.SceneBasedActivityDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbFarFieldItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics_Factory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSearchListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions_Factory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory_Factory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Subcomponent implementations are inner classes. They reach these provider fields through
 * DaggerDependencies.this, so they share the parent's bindings.
 */
public final class DaggerDependencies extends Dependencies {
    private final class DirectiveSearchResultsActivityDISubcomponentImpl
            implements BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector$DirectiveSearchResultsActivityDISubcomponent {
        /**
         * The activity instance is not retained, so the subcomponent holds no per-activity state.
         * All bindings come from the enclosing component.
         */
        private DirectiveSearchResultsActivityDISubcomponentImpl(DirectiveSearchResultsActivityDI di) {
        }

        /**
         * This builds a new NonMemberUtil on each call. Its three collaborators come from the
         * parent component's providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }

        private DirectiveSearchResultsActivityDI injectDirectiveSearchResultsActivityDI(DirectiveSearchResultsActivityDI di) {
            // The member declared for SceneBasedActivityDI is set before the activity's own
            // members, following Dagger's supertype-first order.
            SceneBasedActivityDI_MembersInjector.injectSetNonMemberUtil(di, this.getNonMemberUtil());
            DirectiveSearchResultsActivityDI_MembersInjector.injectMRemoteSettings(di, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            DirectiveSearchResultsActivityDI_MembersInjector.injectMSearchBackStackTrimmingExperimentFeature(di, (SearchBackStackTrimmingExperimentFeature) DaggerDependencies.this.searchBackStackTrimmingExperimentFeatureProvider.get());
            DirectiveSearchResultsActivityDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            // DoubleCheck.lazy defers the provider lookup until the activity first calls get on
            // the Lazy. After that it returns the same EventBus for that Lazy. Contrast this with
            // the eager get used for the search presenter.
            DirectiveSearchResultsActivityDI_MembersInjector.injectSetEventBus(di, DoubleCheck.lazy(DaggerDependencies.this.provideEventBusProvider));
            return di;
        }

        public void inject(DirectiveSearchResultsActivityDI di) {
            this.injectDirectiveSearchResultsActivityDI(di);
        }

        @Override
        public void inject(Object o) {
            // A non-DirectiveSearchResultsActivityDI argument throws ClassCastException here
            // before any member is set.
            this.inject(((DirectiveSearchResultsActivityDI)o));
        }
    }

    private final class DirectiveSearchResultsActivityDISubcomponentFactory implements BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector$DirectiveSearchResultsActivityDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeDirectiveSearchResultsActivityDIInjector$DirectiveSearchResultsActivityDISubcomponent create(DirectiveSearchResultsActivityDI di) {
            // A null instance throws NullPointerException here, so no subcomponent is created for
            // it. The instance is not kept by the subcomponent.
            Preconditions.checkNotNull(di);
            return new DirectiveSearchResultsActivityDISubcomponentImpl(di);
        }

        @Override
        public AndroidInjector create(Object o) {
            // This bridges the untyped AndroidInjector.Factory entry point to the typed create. A
            // wrong argument type fails with ClassCastException.
            return this.create(((DirectiveSearchResultsActivityDI)o));
        }
    }

    /**
     * These provider fields belong to one subcomponent instance, and initialize fills them once
     * during construction.
     */
    private final class FarFieldSearchListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector$FarFieldSearchListNodePresenterDISubcomponent {
        private Provider contextMenuMetricsProvider;
        private final FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModule;
        private Provider launcherViewFactoryProvider;
        private Provider showChannelGuideActionExecutorProvider;
        private Provider videoItemActionExecutorSelectorProvider;
        private Provider videoItemActionsProvider;

        /**
         * The module is stored before initialize runs. The field is read later during injection to
         * compute items per page.
         */
        private FarFieldSearchListNodePresenterDISubcomponentImpl(FarFieldDenseListNodePresenterModule module, FarFieldSearchListNodePresenterDI di) {
            this.farFieldDenseListNodePresenterModule = module;
            this.initialize(module, di);
        }

        /**
         * This returns a new selector factory per call, so each injected presenter receives its
         * own instance.
         */
        private MbFarFieldItemPresenterSelectorFactory getMbFarFieldItemPresenterSelectorFactory() {
            return new MbFarFieldItemPresenterSelectorFactory((AutoPlaybackUtils) DaggerDependencies.this.autoPlaybackUtilsProvider.get(), (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get(), (IDataSource) DaggerDependencies.this.liveProgramStationDataSourceProvider.get(), (ComradeManager) DaggerDependencies.this.provideComradeManagerProvider.get(), (LiveItemCardCache) DaggerDependencies.this.liveItemCardCacheProvider.get(), (View.AccessibilityDelegate) DaggerDependencies.this.provideCoverAccessibilityDelegateProvider.get(), (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get(), getLiveCardItemLoadListenerFactory());
        }

        private ReferenceItemShowAppDetailsExecutor getReferenceItemShowAppDetailsExecutor() {
            return new ReferenceItemShowAppDetailsExecutor((IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
        }

        // Builds the providers scoped to this subcomponent.
        private void initialize(FarFieldDenseListNodePresenterModule module, FarFieldSearchListNodePresenterDI di) {
            // SingleCheck memoizes the first value it obtains but does not lock. Concurrent first
            // calls may each build an instance before one is kept. Later calls on this
            // subcomponent return the kept instance.
            this.videoItemActionExecutorSelectorProvider = SingleCheck.provider(VideoItemActionExecutorSelector_Factory.create(DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.providePlaybackManagerProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideMediaBrowseItemDataSourceProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideCdaControllerProvider, DaggerDependencies.this.provideCdaProducerProvider, DaggerDependencies.this.provideContentCachingManagerProvider, DaggerDependencies.this.provideGTIToMBobjectFetchControllerProvider, DaggerDependencies.this.gTICacheProvider, DaggerDependencies.this.provideMBSystemProvider, DaggerDependencies.this.remoteSettingsProvider));
            // This must stay after the executor selector provider is assigned, because the factory
            // captures that field's current value. Moved earlier, it would receive null.
            this.videoItemActionsProvider = SingleCheck.provider(VideoItemActions_Factory.create(this.videoItemActionExecutorSelectorProvider, DaggerDependencies.this.provideSmartlistManagerProvider, DaggerDependencies.this.provideUserAccountManagerProvider, DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider));
            // Context menu metrics depend only on the metrics reporter provider and are cached per
            // subcomponent.
            this.contextMenuMetricsProvider = SingleCheck.provider(ContextMenuMetrics_Factory.create(DaggerDependencies.this.provideMetricsProvider));
            // This executor factory takes no dependencies. SingleCheck still keeps a single
            // instance per subcomponent.
            this.showChannelGuideActionExecutorProvider = SingleCheck.provider(ShowChannelGuideActionExecutor_Factory.create());
            // This assigns the subcomponent's own launcherViewFactoryProvider, which shadows the
            // outer field of the same name. The presenter injected below therefore gets a
            // LauncherViewFactory cached per subcomponent, not one from the parent.
            this.launcherViewFactoryProvider = SingleCheck.provider(LauncherViewFactory_Factory.create(DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideShortLivedSerialExecutorServiceProvider, DaggerDependencies.this.debouncerFactoryProvider, DaggerDependencies.this.providePresentationConfigurationProvider, DaggerDependencies.this.provideImageLoaderProvider, DaggerDependencies.this.provideFeaturedVideoCacheProvider, DaggerDependencies.this.newTimerAlphaFeatureProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.remoteSettingsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.fRFocusFeatureManagerProvider, DaggerDependencies.this.fRAutoplayFeatureManagerProvider, DaggerDependencies.this.frameworkUtilsProvider, DaggerDependencies.this.provideAlexaInteractingMonitorProvider));
        }

        /**
         * Injection runs in three groups: members declared for the far-field base presenter first,
         * then the dense-list presenter, then the search-list presenter. Any presenter code that
         * reads a member only sees what has already been set at that point.
         */
        private FarFieldSearchListNodePresenterDI injectFarFieldSearchListNodePresenterDI(FarFieldSearchListNodePresenterDI di) {
            FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(di, (FarfieldListViewFeature) DaggerDependencies.this.farfieldListViewFeatureProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(di, getContextMenuPresenterSelector());
            // Items per page is recomputed from this subcomponent's module on every injection
            // rather than cached. It depends only on the module built by the factory.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(di, FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory.provideItemsPerPage(this.farFieldDenseListNodePresenterModule));
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) this.launcherViewFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(di, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(di, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(di, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(di, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(di, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di, DaggerDependencies.this.getVoiceBrowseAnalyticsTracker());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
            // This is a fresh selector factory per injection, built from parent-scoped
            // collaborators.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(di, this.getMbFarFieldItemPresenterSelectorFactory());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(di, DaggerDependencies.this.getMBItemLaunchExecutorSelectorFactory());
            // The EventBus is fetched eagerly here, at injection time.
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(di, (IClickStreamReporter) DaggerDependencies.this.provideClickStreamReporterProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
            FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
            // The dense-list presenter's members follow the base presenter's members.
            FarFieldDenseListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(di, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
            FarFieldDenseListNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
            FarFieldDenseListNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(di, (PlutoCategoryFeature) DaggerDependencies.this.plutoCategoryFeatureProvider.get());
            FarFieldDenseListNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(di, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
            // The search-list presenter's own member is set last, after all inherited members.
            FarFieldSearchListNodePresenterDI_MembersInjector.injectSetAnalytics(di, (Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
            return di;
        }

        public void inject(FarFieldSearchListNodePresenterDI di) {
            this.injectFarFieldSearchListNodePresenterDI(di);
        }

        @Override
        public void inject(Object o) {
            // A non-FarFieldSearchListNodePresenterDI argument throws ClassCastException here
            // before any member is set.
            this.inject(((FarFieldSearchListNodePresenterDI)o));
        }
    }

    private final class FarFieldSearchListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector$FarFieldSearchListNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeFarFieldSearchListNodePresenterDIInjector$FarFieldSearchListNodePresenterDISubcomponent create(FarFieldSearchListNodePresenterDI di) {
            Preconditions.checkNotNull(di);
            // Every create call builds a fresh module and subcomponent. The SingleCheck caches set
            // up in initialize therefore live per presenter instance, and one presenter never
            // shares them with another.
            return new FarFieldSearchListNodePresenterDISubcomponentImpl(new FarFieldDenseListNodePresenterModule(), di);
        }

        @Override
        public AndroidInjector create(Object o) {
            // This bridges the untyped AndroidInjector.Factory entry point to the typed create, so
            // the same null check applies.
            return this.create(((FarFieldSearchListNodePresenterDI)o));
        }
    }

    private final class SearchResultsDeepLinkActivityDISubcomponentImpl implements BuellerApplicationModule_ContributeSearchResultsDeepLinkActivityDIInjector$SearchResultsDeepLinkActivityDISubcomponent {
        /**
         * The activity instance is not retained. Bindings are read from the enclosing component.
         */
        private SearchResultsDeepLinkActivityDISubcomponentImpl(SearchResultsDeepLinkActivityDI di) {
        }

        /**
         * This builds a new NonMemberUtil on each call from the parent component's providers.
         */
        private NonMemberUtil getNonMemberUtil() {
            return new NonMemberUtil((MediaBrowseCacheContext) DaggerDependencies.this.provideMediaBrowseCacheContextProvider.get(), (ItemUpdateManager) DaggerDependencies.this.provideItemUpdateManagerProvider.get(), (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
        }
    }

    /**
     * These are raw Providers. Each use casts the result to the expected type, so a binding of the
     * wrong type surfaces as ClassCastException at the get site, not at construction.
     */
    private Provider autoPlaybackUtilsProvider;
    private Provider contextualHintsFeatureProvider;
    private Provider dataControllerFactoryProvider;
    private Provider debouncerFactoryProvider;
    private Provider fRAutoplayFeatureManagerProvider;
    private Provider fRFocusFeatureManagerProvider;
    private Provider farfieldListViewFeatureProvider;
    private Provider frameworkUtilsProvider;
    private Provider gTICacheProvider;
    /**
     * The far-field search subcomponent declares a field with this name that shadows this one
     * inside it. Its presenters use the subcomponent's copy.
     */
    private Provider launcherViewFactoryProvider;
    private Provider liveItemCardCacheProvider;
    private Provider liveProgramStationDataSourceProvider;
    private Provider multiOfferBuyboxFeatureManagerProvider;
    private Provider newTimerAlphaFeatureProvider;
    private Provider plutoCategoryFeatureProvider;
    private Provider provideAlexaClientProvider;
    private Provider provideAlexaInteractingMonitorProvider;
    private Provider provideAnalyticsProvider;
    private Provider provideCdaControllerProvider;
    private Provider provideCdaProducerProvider;
    private Provider provideClickStreamReporterProvider;
    private Provider provideComradeManagerProvider;
    private Provider provideContentCachingManagerProvider;
    private Provider provideCoverAccessibilityDelegateProvider;
    private Provider provideDirectiveNotificationManagerProvider;
    private Provider provideEventBusProvider;
    private Provider provideFeaturedVideoCacheProvider;
    private Provider provideGTIToMBobjectFetchControllerProvider;
    private Provider provideISimClientDataExtractorSelectorProvider;
    private Provider provideImageLoaderProvider;
    private Provider provideItemUpdateManagerProvider;
    private Provider provideMBSystemProvider;
    private Provider provideMediaBrowseCacheContextProvider;
    private Provider provideMediaBrowseItemDataSourceProvider;
    private Provider provideMetricsProvider;
    private Provider providePlaybackManagerProvider;
    private Provider providePresentationConfigurationProvider;
    private Provider provideServiceControllerProvider;
    private Provider provideShortLivedSerialExecutorServiceProvider;
    private Provider provideSmartlistManagerProvider;
    private Provider provideUiControllerManagerClientProvider;
    private Provider provideUserAccountManagerProvider;
    private Provider provideVizziniClientProvider;
    private Provider pvChannelDeeplinkFeatureProvider;
    private Provider referenceItemExecutorHelperProvider;
    private Provider remoteSettingsProvider;
    private Provider sISIFarFieldFeatureUtilProvider;
    private Provider sISINearFieldFeatureUtilProvider;
    private Provider sISIOffScreenLaunchFeatureProvider;
    private Provider searchBackStackTrimmingExperimentFeatureProvider;
    private Provider wcap2RefreshFeatureProvider;
}
