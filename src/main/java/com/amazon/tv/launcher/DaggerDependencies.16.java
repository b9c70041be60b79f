package com.amazon.tv.launcher;

import android.app.NotificationManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector_Factory;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Root dependency container. The Provider fields are raw types, so every get() site casts to the
 * type the matching setter expects. A cast that does not match fails only at runtime, with a
 * ClassCastException.
 */
public final class DaggerDependencies extends Dependencies {

    /**
     * One module instance is shared by every subcomponent below. Each subcomponent still wraps its
     * own provider around it, so cached values are held per subcomponent, not once for the whole
     * container.
     */
    private final MemoryModule memoryModule;

    private Provider dataControllerFactoryProvider;

    private Provider hintFetcherFactoryProvider;

    private Provider primaryViewingOptionActionControllerFactoryProvider;

    private Provider provideAlexaClientProvider;

    private Provider provideAnalyticsProvider;

    private Provider provideApplicationContextProvider;

    private Provider provideDirectiveNotificationManagerProvider;

    private Provider provideEndpointConfigProvider;

    private Provider provideEventBusProvider;

    private Provider provideISimClientDataExtractorSelectorProvider;

    private Provider provideMediaBrowseItemDataSourceProvider;

    private Provider provideMetricsProvider;

    private Provider provideNotificationManagerProvider;

    private Provider providePlaybackManagerProvider;

    private Provider provideResourceLoaderProvider;

    private Provider provideServiceControllerProvider;

    private Provider provideUiControllerManagerClientProvider;

    private Provider provideVizziniClientProvider;

    private Provider provideXMLLoaderCollectionProvider;

    private Provider providesAccessibilityMangerProvider;

    private Provider providesPowerManagerProvider;

    private Provider referenceItemExecutorHelperProvider;

    private Provider remoteSettingsProvider;

    private Provider sISIFarFieldFeatureUtilProvider;

    private Provider sISINearFieldFeatureUtilProvider;

    private Provider sISIOffScreenLaunchFeatureProvider;

    private Provider contextualHintsFeatureProvider;

    private Provider expandUiStatePublishingFeatureProvider;

    private Provider farFieldNavScreenHelperProvider;

    private Provider farfieldListViewFeatureProvider;

    private Provider launcherViewFactoryProvider;

    private Provider pVDEAmazonOriginalsCWExperimentProvider;

    private Provider pVDEContinueWatchingExperimentProvider;

    private Provider pVDEDetailsPageDeeplinkExperimentProvider;

    private Provider pvChannelDeeplinkFeatureProvider;

    private Provider plutoCategoryFeatureProvider;

    private Provider wcap2RefreshFeatureProvider;

    /**
     * Per-instance injector for VideoDetailsGridNodePresenterDI. It reads the shared providers
     * through the enclosing DaggerDependencies instance.
     */
    private final class VideoDetailsGridNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI$VideoDetailsGridNodePresenterDISubcomponent {
        private Provider provideContextMenuPresenterSelectorFactoryProvider;

        private Provider provideLeakCanaryAppWatcherProvider;

        private Provider provideRowListAdapterFactoryProvider;

        private Provider channelPresenterSelectorFactoryProvider;

        /**
         * The same object is handed to the grid, far-field grid and video-details injectors in
         * that order, so it must be assignable to each of their target types. Every get() here
         * runs at injection time, so whatever a provider returns is what the presenter keeps.
         */
        private VideoDetailsGridNodePresenterDI injectVideoDetailsGridNodePresenterDI(VideoDetailsGridNodePresenterDI di) {
            GridNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di, (ContextualHintsFeature) contextualHintsFeatureProvider.get());
            // The same selector provider is injected again below through the far-field setter.
            // Whether both setters receive one instance depends on how that provider is scoped.
            GridNodePresenterDI_MembersInjector.injectSetISimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
            // This passes the result of getFRAnimationConfigProvider() as it is, while the
            // neighbouring setters receive values fetched with get().
            GridNodePresenterDI_MembersInjector.injectSetFRAnimationConfig(di, getFRAnimationConfigProvider());
            GridNodePresenterDI_MembersInjector.injectSetResourceLoader(di, (ResourceLoader) provideResourceLoaderProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPowerManager(di, (PowerManager) providesPowerManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetNotificationManager(di, (NotificationManager) provideNotificationManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAccessibilityManager(di, (AccessibilityManager) providesAccessibilityMangerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAppWatcher(di, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEndpointConfig(di, (IEndpointConfig) provideEndpointConfigProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetAnalytics(di, (Analytics) provideAnalyticsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelectorFactory(di, (ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory) provideContextMenuPresenterSelectorFactoryProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) provideEventBusProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di, (SISIFarFieldFeatureUtil) sISIFarFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di, (SISINearFieldFeatureUtil) sISINearFieldFeatureUtilProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di, (Wcap2RefreshFeature) wcap2RefreshFeatureProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) remoteSettingsProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetUsedTriggerImpressionTracker(di, getUsedTriggerImpressionTracker());
            GridNodePresenterDI_MembersInjector.injectSetServiceController(di, (ServiceController) provideServiceControllerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPlaybackManager(di, (PlaybackManager) providePlaybackManagerProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDetailsPageDeeplinkExperiment(di, (PVDEDetailsPageDeeplinkExperiment) pVDEDetailsPageDeeplinkExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPVDEDContinueWatchingExperiment(di, (PVDEContinueWatchingExperiment) pVDEContinueWatchingExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetPvdeAmazonOriginalsCWExperiment(di, (PVDEAmazonOriginalsCWExperiment) pVDEAmazonOriginalsCWExperimentProvider.get());
            GridNodePresenterDI_MembersInjector.injectSetExpandUiStatePublishingFeature(di, (ExpandUiStatePublishingFeature) expandUiStatePublishingFeatureProvider.get());
            // Far-field members are set only after all grid members, so any setter that depends on
            // an earlier field sees it already populated.
            FarFieldGridNodePresenterDI_MembersInjector.injectSetFarFieldNavScreenHelper(di, (FarFieldNavScreenHelper) farFieldNavScreenHelperProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) provideISimClientDataExtractorSelectorProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di, (SISIOffScreenLaunchFeature) sISIOffScreenLaunchFeatureProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) DaggerDependencies.this.launcherViewFactoryProvider.get());
            FarFieldGridNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di, getVoiceBrowseAnalyticsTracker());
            // Video-details members come last and rely on the grid and far-field fields already
            // being set.
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(di, (ReferenceItemExecutorHelper) referenceItemExecutorHelperProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(di, (FarfieldListViewFeature) farfieldListViewFeatureProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetMbItemDataSource(di, (MediaBrowseItemDataSource) provideMediaBrowseItemDataSourceProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetChannelPresenterSelectorFactory(di, (ChannelPresenterSelectorFactory) channelPresenterSelectorFactoryProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetDataControllerFactory(di, (DataControllerFactory) dataControllerFactoryProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(di, getMBItemLaunchExecutorSelectorFactory());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetRowListAdapterFactory(di, (Function) provideRowListAdapterFactoryProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) provideMetricsProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(di, (PlutoCategoryFeature) plutoCategoryFeatureProvider.get());
            VideoDetailsGridNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(di, (PvChannelDeeplinkFeature) pvChannelDeeplinkFeatureProvider.get());
            // Returns the argument itself, not a copy, so callers can chain on the injected
            // instance.
            return di;
        }

        public void inject(VideoDetailsGridNodePresenterDI di) {
            injectVideoDetailsGridNodePresenterDI(di);
        }

        /**
         * Untyped entry point used by the injector framework. Passing anything other than a
         * VideoDetailsGridNodePresenterDI throws ClassCastException.
         */
        @Override
        public void inject(Object instance) {
            inject((VideoDetailsGridNodePresenterDI) instance);
        }
    }

    /**
     * Builds one subcomponent per presenter instance. Nothing is shared or reused between calls.
     */
    private final class VideoDetailsGridNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI$VideoDetailsGridNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI$VideoDetailsGridNodePresenterDISubcomponent create(VideoDetailsGridNodePresenterDI di) {
            // A null presenter fails here with a NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(di);
            return new VideoDetailsGridNodePresenterDISubcomponentImpl(di);
        }

        /**
         * Untyped overload. The cast throws ClassCastException for a presenter of another type.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return create((VideoDetailsGridNodePresenterDI) instance);
        }
    }

    /**
     * Per-instance injector for CloverleafPersonDetailsNodePresenterDI.
     */
    private final class CloverleafPersonDetailsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI$CloverleafPersonDetailsNodePresenterDISubcomponent {
        private Provider provideLeakCanaryAppWatcherProvider;

        private CloverleafPersonDetailsNodePresenterDISubcomponentImpl(CloverleafPersonDetailsNodePresenterDI di) {
            initialize(di);
        }

        /**
         * The warning is suppressed because the factories are assigned to raw Provider fields.
         */
        @SuppressWarnings("unchecked")
        private void initialize(CloverleafPersonDetailsNodePresenterDI di) {
            // SingleCheck caches the first watcher returned for this subcomponent only. Under
            // concurrent first access the underlying factory may run more than once.
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
        }

        /**
         * Cloverleaf base members are set before the person-details members, mirroring the more
         * general to more specific order used above.
         */
        private CloverleafPersonDetailsNodePresenterDI injectCloverleafPersonDetailsNodePresenterDI(CloverleafPersonDetailsNodePresenterDI di) {
            CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(di, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
            CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(di, (XMLLoaderCollection) provideXMLLoaderCollectionProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetHintFetcherFactory(di, (IHintFetcherFactory) hintFetcherFactoryProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetPrimaryViewingOptionActionControllerFactory(di, (PrimaryViewingOptionActionControllerFactory) primaryViewingOptionActionControllerFactoryProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) provideMetricsProvider.get());
            CloverleafPersonDetailsNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) remoteSettingsProvider.get());
            // Returns the argument itself so the call can be chained.
            return di;
        }

        public void inject(CloverleafPersonDetailsNodePresenterDI di) {
            injectCloverleafPersonDetailsNodePresenterDI(di);
        }

        /**
         * A presenter of the wrong type throws ClassCastException here.
         */
        @Override
        public void inject(Object instance) {
            inject((CloverleafPersonDetailsNodePresenterDI) instance);
        }
    }

    /**
     * Creates a fresh subcomponent, and so a fresh cached watcher provider, for every presenter.
     */
    private final class CloverleafPersonDetailsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI$CloverleafPersonDetailsNodePresenterDISubcomponent.Factory {
        public BuellerApplicationModule_ContributeCloverleafPersonDetailsNodePresenterDI$CloverleafPersonDetailsNodePresenterDISubcomponent create(CloverleafPersonDetailsNodePresenterDI di) {
            // A null presenter is rejected before initialize() runs.
            Preconditions.checkNotNull(di);
            return new CloverleafPersonDetailsNodePresenterDISubcomponentImpl(di);
        }

        /**
         * Untyped overload. The cast throws ClassCastException for a presenter of another type.
         */
        @Override
        public AndroidInjector create(Object instance) {
            return create((CloverleafPersonDetailsNodePresenterDI) instance);
        }
    }

    /**
     * Per-instance injector for CloverleafVideoDetailsNodeBasePresenterDI. It also holds the
     * module supplied at construction.
     */
    private final class CloverleafVideoDetailsNodeBasePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI$CloverleafVideoDetailsNodeBasePresenterDISubcomponent {
        private Provider farFieldItemSimClientDataExtractorSelectorProvider;

        private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;

        private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;

        private Provider provideLeakCanaryAppWatcherProvider;

        private CloverleafVideoDetailsNodeBasePresenterDISubcomponentImpl(CloverleafVideoDetailsNodePresenterModule module, CloverleafVideoDetailsNodeBasePresenterDI di) {
            initialize(module, di);
        }

        /**
         * The order of the assignments matters. A factory's create() receives the current value of
         * each provider field, so a field read before it is assigned would be passed as null.
         */
        @SuppressWarnings("unchecked")
        private void initialize(CloverleafVideoDetailsNodePresenterModule module, CloverleafVideoDetailsNodeBasePresenterDI di) {
            provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
            // Must be assigned before the event-handler factory line below, which takes this field
            // as an argument.
            farFieldItemSimClientDataExtractorSelectorProvider = SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(DaggerDependencies.this.provideApplicationContextProvider));
            // DoubleCheck makes this a lazy, thread-safe single instance per subcomponent, so the
            // module's provide method runs at most once here. The argument order has to match the
            // factory's create() signature. Several arguments are providers of the same raw type,
            // so the compiler will not catch a swap.
            provideFarFieldDetailsPageEventHandlerFactoryProvider = DoubleCheck.provider(CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory.create(module, DaggerDependencies.this.provideMetricsProvider, farFieldItemSimClientDataExtractorSelectorProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.sISIFarFieldFeatureUtilProvider));
            // Also DoubleCheck-scoped per subcomponent. Its arguments appear in a different order
            // from the call above, so each must be matched against its own factory's create()
            // signature.
            provideFarFieldDetailsPageDirectiveHandlerProvider = DoubleCheck.provider(CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory.create(module, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider));
        }
    }
}
