package com.amazon.tv.launcher;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.AppOverflowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldBaseNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI_MembersInjector;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.PlutoCategoryFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.SynopsisExperienceExperimentFeature;
import com.amazon.tv.launcher.weblab.TvViewingOptionOptimizationFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component holding the shared providers that every per-presenter subcomponent below draws from.
 * The subcomponent classes are inner, not static, so they reach these fields through
 * DaggerDependencies.this. A provider keeps its instance only if it was wrapped for caching when
 * it was assigned.
 */
public final class DaggerDependencies extends Dependencies {
  private final FTVModule fTVModule;

  private final MemoryModule memoryModule;

  /**
   * The providers are raw types, so each get() result is cast at the injection site. A provider
   * bound to the wrong type fails with ClassCastException only when a presenter is injected, not
   * when the component is built.
   */
  private Provider contextualHintsFeatureProvider;

  private Provider provideAnalyticsProvider;

  private Provider farfieldListViewFeatureProvider;

  private Provider sISINearFieldFeatureUtilProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider referenceItemExecutorHelperProvider;

  private Provider dataControllerFactoryProvider;

  private Provider provideMetricsProvider;

  private Provider provideClickStreamReporterProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideVizziniClientProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider remoteSettingsProvider;

  private Provider provideEventBusProvider;

  private Provider provideISimClientDataExtractorSelectorProvider;

  private Provider sISIOffScreenLaunchFeatureProvider;

  private Provider plutoCategoryFeatureProvider;

  private Provider pvChannelDeeplinkFeatureProvider;

  private Provider provideStyledTextProcessorProvider;

  private Provider imdbRatingFeatureProvider;

  private Provider imdbRatingGatingFeatureProvider;

  private Provider genreMiniDpBadgingFeatureProvider;

  private Provider genreBadgingGatingFeatureProvider;

  private Provider synopsisExperienceExperimentFeatureProvider;

  private Provider provideServiceControllerProvider;

  private Provider tvViewingOptionOptimizationFeatureProvider;

  private Provider launcherViewFactoryProvider;

  private Provider wcap2RefreshFeatureProvider;

  private final class FarFieldDenseListNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent {
    // Subcomponent-local provider; shadows the outer launcherViewFactoryProvider.
    private Provider launcherViewFactoryProvider;

    private final FarFieldDenseListNodePresenterModule farFieldDenseListNodePresenterModule;

    private FarFieldDenseListNodePresenterDI injectFarFieldDenseListNodePresenterDI(FarFieldDenseListNodePresenterDI di) {
      // Members declared on FarFieldBaseNodePresenterDI are set before the
      // FarFieldDenseListNodePresenterDI ones (from 139 on). This keeps the supertype-first
      // injection order, so subtype setters run after every base field is filled.
      FarFieldBaseNodePresenterDI_MembersInjector.injectMContextualHintsFeature(di, (ContextualHintsFeature) DaggerDependencies.this.contextualHintsFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetFarfieldListViewFeature(di, (FarfieldListViewFeature) DaggerDependencies.this.farfieldListViewFeatureProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISINearFieldFeatureUtil(di, (SISINearFieldFeatureUtil) DaggerDependencies.this.sISINearFieldFeatureUtilProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSISIFarFieldFeatureUtil(di, (SISIFarFieldFeatureUtil) DaggerDependencies.this.sISIFarFieldFeatureUtilProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetContextMenuPresenterSelector(di, getContextMenuPresenterSelector());
      // Computed from this subcomponent's own module on every injection rather than read through a
      // provider. Each factory call (see 157) builds a fresh module, so the value is never cached
      // across presenters.
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemsPerPage(di, FarFieldDenseListNodePresenterModule_ProvideItemsPerPageFactory.provideItemsPerPage(farFieldDenseListNodePresenterModule));
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetLauncherViewFactory(di, (LauncherViewFactory) launcherViewFactoryProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetDataControllerFactory(di, (DataControllerFactory) DaggerDependencies.this.dataControllerFactoryProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetAlexaClient(di, (AlexaClient) DaggerDependencies.this.provideAlexaClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetVizziniClient(di, (VizziniClient) DaggerDependencies.this.provideVizziniClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetUiControllerManagerClient(di, (UIControllerManagerClient) DaggerDependencies.this.provideUiControllerManagerClientProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetDirectiveNotificationManager(di, (DirectiveNotificationManager) DaggerDependencies.this.provideDirectiveNotificationManagerProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetVoiceBrowseAnalyticsTracker(di, getVoiceBrowseAnalyticsTracker());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetRemoteSettings(di, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSelectorFactory(di, getMbFarFieldItemPresenterSelectorFactory());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetItemSelectorFactory(di, getMBItemLaunchExecutorSelectorFactory());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetClickStreamReporter(di, (IClickStreamReporter) DaggerDependencies.this.provideClickStreamReporterProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetSimClientDataExtractorSelector(di, (ISimClientDataExtractorSelector) DaggerDependencies.this.provideISimClientDataExtractorSelectorProvider.get());
      FarFieldBaseNodePresenterDI_MembersInjector.injectSetWcap2RefreshFeature(di, (Wcap2RefreshFeature) DaggerDependencies.this.wcap2RefreshFeatureProvider.get());
      FarFieldDenseListNodePresenterDI_MembersInjector.injectSetReferenceItemExecutorHelper(di, (ReferenceItemExecutorHelper) DaggerDependencies.this.referenceItemExecutorHelperProvider.get());
      FarFieldDenseListNodePresenterDI_MembersInjector.injectSetSISIOffScreenLaunchFeature(di, (SISIOffScreenLaunchFeature) DaggerDependencies.this.sISIOffScreenLaunchFeatureProvider.get());
      FarFieldDenseListNodePresenterDI_MembersInjector.injectSetPlutoCategoryFeature(di, (PlutoCategoryFeature) DaggerDependencies.this.plutoCategoryFeatureProvider.get());
      FarFieldDenseListNodePresenterDI_MembersInjector.injectSetPvChannelDeeplinkFeature(di, (PvChannelDeeplinkFeature) DaggerDependencies.this.pvChannelDeeplinkFeatureProvider.get());
      // Returns the same instance it was given, with its members now set. inject() ignores the
      // return value.
      return di;
    }

    @Override
    public void inject(FarFieldDenseListNodePresenterDI di) {
      injectFarFieldDenseListNodePresenterDI(di);
    }
  }

  private final class FarFieldDenseListNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeFarFieldDenseListNodePresenterDIInjector.FarFieldDenseListNodePresenterDISubcomponent create(
        FarFieldDenseListNodePresenterDI di) {
      // Rejects a null presenter at subcomponent creation with NullPointerException, so a null
      // never reaches inject().
      Preconditions.checkNotNull(di);
      // A new FarFieldDenseListNodePresenterModule is created per subcomponent, so no module state
      // is shared between presenters.
      return new FarFieldDenseListNodePresenterDISubcomponentImpl(new FarFieldDenseListNodePresenterModule(), di);
    }
  }

  private final class MBMiniDetailsNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent {
    private Provider provideLeakCanaryAppWatcherProvider;

    private MBMiniDetailsNodePresenterDISubcomponentImpl(MBMiniDetailsNodePresenterDI di) {
      // The provider must be assigned before inject() runs. Otherwise the get() call in the
      // member-injection method would hit a null field.
      initialize(di);
    }

    private void initialize(MBMiniDetailsNodePresenterDI di) {
      // SingleCheck caches the first watcher this provider returns, but only within this
      // subcomponent. Every factory call builds a new subcomponent, so each presenter gets its own
      // cached watcher, not one shared across the application. SingleCheck does not lock, so
      // racing threads may build more than one watcher before a single one is kept.
      this.provideLeakCanaryAppWatcherProvider = SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));
    }

    private MBMiniDetailsNodePresenterDI injectMBMiniDetailsNodePresenterDI(MBMiniDetailsNodePresenterDI di) {
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetAppWatcher(di, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetEventBus(di, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());
      // Calls the module method directly on every injection with no provider in front. Whether
      // repeated injections see the same helper depends on what that method returns.
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetVideoRatingRestrictionHelper(di, FTVModuleBase_ProvideVideoRatingRestrictionHelperFactory.provideVideoRatingRestrictionHelper(DaggerDependencies.this.fTVModule));
      // Taken from an outer component method, so it follows that method's scoping rather than a
      // cached field here.
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetMiniDetailsAnalyticsTracker(di, DaggerDependencies.this.getVideoItemMiniDetailsAnalyticsTracker());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetStyledTextProcessor(di, (StyledTextProcessor) DaggerDependencies.this.provideStyledTextProcessorProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetMetricsReporter(di, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetSynopsisExperienceExperimentFeature(di, (SynopsisExperienceExperimentFeature) DaggerDependencies.this.synopsisExperienceExperimentFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetImdbRatingFeature(di, (ImdbRatingFeature) DaggerDependencies.this.imdbRatingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetImdbRatingGatingFeature(di, (ImdbRatingGatingFeature) DaggerDependencies.this.imdbRatingGatingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetGenreMiniDpBadgingFeature(di, (GenreMiniDpBadgingFeature) DaggerDependencies.this.genreMiniDpBadgingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetGenreBadgingGatingFeature(di, (GenreBadgingGatingFeature) DaggerDependencies.this.genreBadgingGatingFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetTvViewingOptionOptimizationFeature(di, (TvViewingOptionOptimizationFeature) DaggerDependencies.this.tvViewingOptionOptimizationFeatureProvider.get());
      MBMiniDetailsNodePresenterDI_MembersInjector.injectSetServiceController(di, (ServiceController) DaggerDependencies.this.provideServiceControllerProvider.get());
      return di;
    }

    @Override
    public void inject(MBMiniDetailsNodePresenterDI di) {
      injectMBMiniDetailsNodePresenterDI(di);
    }
  }

  /**
   * Factory for the mini-details subcomponent. Each create() yields an independent subcomponent
   * with its own cached watcher provider.
   */
  private final class MBMiniDetailsNodePresenterDISubcomponentFactory implements BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent.Factory {
    @Override
    public BuellerApplicationModule_ContributeMBMiniDetailsNodePresenterDIInjector.MBMiniDetailsNodePresenterDISubcomponent create(
        MBMiniDetailsNodePresenterDI di) {
      Preconditions.checkNotNull(di);
      return new MBMiniDetailsNodePresenterDISubcomponentImpl(di);
    }
  }

  private final class AppOverflowNodePresenterDISubcomponentImpl implements BuellerApplicationModule_ContributeAppOverflowNodePresenterDIInjector.AppOverflowNodePresenterDISubcomponent {
    /**
     * These providers are local to the app-overflow subcomponent. initialize() assigns them before
     * any of them is read.
     */
    private Provider appOverflowRowAdapterFactoryProvider;

    private Provider cdaItemLaunchExecutorSelectorProvider;

    private Provider contextMenuMetricsProvider;

    private Provider filledAdMBObjectExecutorProvider;

    private Provider filledAdMBObjectMoreInfoExecutorSelectorProvider;

    private Provider provideClearNotificationDebouncerFactoryProvider;

    private Provider provideContextMenuPresenterSelectorFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private Provider providePlaybackManagerProvider;

    private Provider referenceItemShowAppDetailsExecutorProvider;

    private Provider resumedStateDebourcerFactoryProvider;

    private Provider showChannelGuideActionExecutorProvider;

    private Provider videoItemActionExecutorSelectorProvider;

    private Provider videoItemActionsProvider;

    /**
     * A non-null presenter is expected here. The matching factories check for null before
     * constructing, as at 156 and 199.
     */
    private AppOverflowNodePresenterDISubcomponentImpl(AppOverflowNodePresenterDI di) {
      initialize(di);
    }

    /**
     * Builds a new tracker on every call, wrapping whatever Analytics instance the outer provider
     * returns at that moment.
     */
    private NavBarAnalyticsTracker getNavBarAnalyticsTracker() {
      return new NavBarAnalyticsTracker((Analytics) DaggerDependencies.this.provideAnalyticsProvider.get());
    }
  }
}
