package com.amazon.tv.launcher;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.cloverleaf.XMLLoaderCollection;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV1PresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeV2PresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.MultiOfferBuyboxFeatureManager;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector_Factory;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.google.common.base.Function;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the application-wide providers. The nested per-presenter subcomponents are inner classes
 * and read these through DaggerDependencies.this.
 */
public final class DaggerDependencies extends Dependencies {
  private Provider provideApplicationContextProvider;

  private Provider remoteSettingsProvider;

  private Provider accidentalPurchaseMitigationFeatureProvider;

  private Provider multiOfferBuyboxFeatureManagerProvider;

  private Provider imdbRatingFeatureProvider;

  private Provider imdbRatingGatingFeatureProvider;

  private Provider provideStyledTextProcessorProvider;

  private Provider primaryViewingOptionActionControllerFactoryProvider;

  private Provider provideMetricsProvider;

  private Provider emptyBrowseDetailsDataProviderFactoryProvider;

  private Provider sISIFarFieldFeatureUtilProvider;

  private Provider provideAlexaClientProvider;

  private Provider provideDirectiveNotificationManagerProvider;

  private Provider provideVizziniClientProvider;

  private Provider provideUiControllerManagerClientProvider;

  private Provider provideEventBusProvider;

  private Provider launcherViewFactoryProvider;

  private Provider hintFetcherFactoryProvider;

  private Provider provideImageLoaderProvider;

  private Provider provideXMLLoaderCollectionProvider;

  /**
   * A single MemoryModule is shared by every subcomponent's LeakCanaryAppWatcher factory. Each
   * subcomponent still wraps that factory in its own cache.
   */
  private final MemoryModule memoryModule;

  /**
   * Injects a CloverleafVideoDetailsNodeBasePresenterDI. It mixes its own three providers with the
   * outer ones.
   */
  private final class CloverleafVideoDetailsNodeBasePresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI
          .CloverleafVideoDetailsNodeBasePresenterDISubcomponent {
    private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;

    private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private CloverleafVideoDetailsNodeBasePresenterDI
        injectCloverleafVideoDetailsNodeBasePresenterDI(
            CloverleafVideoDetailsNodeBasePresenterDI instance) {
      // Fields declared on CloverleafNodePresenter are set before those of the video details
      // presenter. Every value is taken from its provider at the moment this method runs.
      CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(
          instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());

      CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(
          instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMRemoteSettings(
          instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(
          instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardDetailsPageToHintsFeature(
          instance, DaggerDependencies.this.getOnboardDetailsPageToHintsFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMAccidentalPurchaseMitigationFeature(
          instance, (AccidentalPurchaseMitigationFeature) DaggerDependencies.this.accidentalPurchaseMitigationFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMMultiOfferBuyboxFeatureManager(
          instance, (MultiOfferBuyboxFeatureManager) DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingFeature(
          instance, (ImdbRatingFeature) DaggerDependencies.this.imdbRatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingGatingFeature(
          instance, (ImdbRatingGatingFeature) DaggerDependencies.this.imdbRatingGatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMStyledTextProcessor(
          instance, (StyledTextProcessor) DaggerDependencies.this.provideStyledTextProcessorProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMViewingOptionActionControllerFactory(
          instance, (PrimaryViewingOptionActionControllerFactory) DaggerDependencies.this.primaryViewingOptionActionControllerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseMiniDetailsDataProviderFactory(
          instance, DaggerDependencies.this.getEmptyBrowseMiniDetailsDataProviderFactory());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetMetricsReporter(
          instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseDetailsDataProviderFactory(
          instance, (IDataProviderFactory) DaggerDependencies.this.emptyBrowseDetailsDataProviderFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(
          instance, (Function) provideFarFieldDetailsPageEventHandlerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(
          instance, (FarFieldDetailsPageDirectiveHandler) provideFarFieldDetailsPageDirectiveHandlerProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(
          instance, (LauncherViewFactory) DaggerDependencies.this.launcherViewFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(
          instance, (IHintFetcherFactory) DaggerDependencies.this.hintFetcherFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(
          instance, (ImageLoader) DaggerDependencies.this.provideImageLoaderProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(
          instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());

      // The instance is returned so callers can chain, but inject() discards the result.
      return instance;

    }

    /**
     * Part of the subcomponent interface; the presenter's fields are populated in place.
     */
    @Override
    public void inject(CloverleafVideoDetailsNodeBasePresenterDI
        cloverleafVideoDetailsNodeBasePresenterDI) {
      injectCloverleafVideoDetailsNodeBasePresenterDI(cloverleafVideoDetailsNodeBasePresenterDI);
    }
  }

  /**
   * Creates one base-presenter subcomponent per create() call.
   */
  private final class CloverleafVideoDetailsNodeBasePresenterDISubcomponentFactory
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI
          .CloverleafVideoDetailsNodeBasePresenterDISubcomponent.Factory {
    @Override
    public
        BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI
        .CloverleafVideoDetailsNodeBasePresenterDISubcomponent
        create(CloverleafVideoDetailsNodeBasePresenterDI presenter) {
      // A null presenter throws NullPointerException here, before any subcomponent or module is
      // created.
      Preconditions.checkNotNull(presenter);
      // A fresh module instance is made for every presenter. Nothing built from that module is
      // shared between create() calls.
      return new CloverleafVideoDetailsNodeBasePresenterDISubcomponentImpl(
          new CloverleafVideoDetailsNodePresenterModule(), presenter);
    }
  }

  /**
   * Per-presenter scope for the V2 presenter. Providers declared here live and cache only as long
   * as this object.
   */
  private final class CloverleafVideoDetailsNodeV2PresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI
          .CloverleafVideoDetailsNodeV2PresenterDISubcomponent {
    private Provider farFieldItemSimClientDataExtractorSelectorProvider;

    private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;

    private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private CloverleafVideoDetailsNodeV2PresenterDISubcomponentImpl(
        CloverleafVideoDetailsNodePresenterModule cloverleafVideoDetailsNodePresenterModuleParam,
        CloverleafVideoDetailsNodeV2PresenterDI cloverleafVideoDetailsNodeV2PresenterDIParam) {
      // All providers are set up once in the constructor, so the first inject() call never sees an
      // unassigned field.
      initialize(cloverleafVideoDetailsNodePresenterModuleParam, cloverleafVideoDetailsNodeV2PresenterDIParam);
    }

    /**
     * The presenter parameter is accepted alongside the module, but only the module feeds the
     * providers built below.
     */
    private void initialize(final CloverleafVideoDetailsNodePresenterModule
        cloverleafVideoDetailsNodePresenterModuleParam, final CloverleafVideoDetailsNodeV2PresenterDI
        cloverleafVideoDetailsNodeV2PresenterDIParam) {
      // SingleCheck caches the first value but does not lock, so two threads racing on the first
      // get() may each build a watcher. The cache lives only as long as this subcomponent.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));

      // This must be assigned before the event handler factory at 206 is built, because that
      // factory captures this field's current value. Moving it lower would hand that factory a
      // null provider.
      this.farFieldItemSimClientDataExtractorSelectorProvider =
          SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(DaggerDependencies.this.provideApplicationContextProvider));

      // DoubleCheck locks and keeps exactly one handler factory per provider. The provider is
      // built here for each subcomponent, so each presenter gets its own instance, and presenters
      // never share one.
      this.provideFarFieldDetailsPageEventHandlerFactoryProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory.create(
                  cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideMetricsProvider, farFieldItemSimClientDataExtractorSelectorProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.sISIFarFieldFeatureUtilProvider));

      // Also wrapped in DoubleCheck, giving one directive handler per subcomponent. Unlike the
      // event handler factory, it takes no extractor selector, so it does not depend on the
      // assignment at 203.
      this.provideFarFieldDetailsPageDirectiveHandlerProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory.create(
                  cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider));
    }

    private CloverleafVideoDetailsNodeV2PresenterDI
        injectCloverleafVideoDetailsNodeV2PresenterDI(
            CloverleafVideoDetailsNodeV2PresenterDI instance) {
      // The V2 instance is passed to the base presenter's injectors, so it receives exactly the
      // base field set. A field added to the base must be added to both injection lists.
      CloverleafNodePresenter_MembersInjector.injectSetAppWatcher(
          instance, (LeakCanaryAppWatcher) provideLeakCanaryAppWatcherProvider.get());

      CloverleafNodePresenter_MembersInjector.injectSetXmlLoaderCollection(
          instance, (XMLLoaderCollection) DaggerDependencies.this.provideXMLLoaderCollectionProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMRemoteSettings(
          instance, (RemoteSettings) DaggerDependencies.this.remoteSettingsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(
          instance, DaggerDependencies.this.getOnboardPagesToHintsViewGatingFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMOnboardDetailsPageToHintsFeature(
          instance, DaggerDependencies.this.getOnboardDetailsPageToHintsFeature());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMAccidentalPurchaseMitigationFeature(
          instance, (AccidentalPurchaseMitigationFeature) DaggerDependencies.this.accidentalPurchaseMitigationFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMMultiOfferBuyboxFeatureManager(
          instance, (MultiOfferBuyboxFeatureManager) DaggerDependencies.this.multiOfferBuyboxFeatureManagerProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingFeature(
          instance, (ImdbRatingFeature) DaggerDependencies.this.imdbRatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMImdbRatingGatingFeature(
          instance, (ImdbRatingGatingFeature) DaggerDependencies.this.imdbRatingGatingFeatureProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMStyledTextProcessor(
          instance, (StyledTextProcessor) DaggerDependencies.this.provideStyledTextProcessorProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectMViewingOptionActionControllerFactory(
          instance, (PrimaryViewingOptionActionControllerFactory) DaggerDependencies.this.primaryViewingOptionActionControllerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseMiniDetailsDataProviderFactory(
          instance, DaggerDependencies.this.getEmptyBrowseMiniDetailsDataProviderFactory());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetMetricsReporter(
          instance, (IMetricsReporter) DaggerDependencies.this.provideMetricsProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEmptyBrowseDetailsDataProviderFactory(
          instance, (IDataProviderFactory) DaggerDependencies.this.emptyBrowseDetailsDataProviderFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageEventHandlerFactory(
          instance, (Function) provideFarFieldDetailsPageEventHandlerFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetFarFieldDetailsPageDirectiveHandler(
          instance, (FarFieldDetailsPageDirectiveHandler) provideFarFieldDetailsPageDirectiveHandlerProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetViewFactory(
          instance, (LauncherViewFactory) DaggerDependencies.this.launcherViewFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetHintFetcherFactory(
          instance, (IHintFetcherFactory) DaggerDependencies.this.hintFetcherFactoryProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetImageLoader(
          instance, (ImageLoader) DaggerDependencies.this.provideImageLoaderProvider.get());

      CloverleafVideoDetailsNodeBasePresenterDI_MembersInjector.injectSetEventBus(
          instance, (EventBus) DaggerDependencies.this.provideEventBusProvider.get());

      return instance;

    }

    /**
     * Fills the given V2 presenter in place and returns nothing to the caller.
     */
    @Override
    public void inject(CloverleafVideoDetailsNodeV2PresenterDI
        cloverleafVideoDetailsNodeV2PresenterDI) {
      injectCloverleafVideoDetailsNodeV2PresenterDI(cloverleafVideoDetailsNodeV2PresenterDI);
    }
  }

  /**
   * Creates one V2 subcomponent per create() call.
   */
  private final class CloverleafVideoDetailsNodeV2PresenterDISubcomponentFactory
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI
          .CloverleafVideoDetailsNodeV2PresenterDISubcomponent.Factory {
    @Override
    public
        BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV2PresenterDI
        .CloverleafVideoDetailsNodeV2PresenterDISubcomponent
        create(CloverleafVideoDetailsNodeV2PresenterDI presenter) {
      // Rejects a null presenter before allocating a subcomponent, the same way the base factory
      // does.
      Preconditions.checkNotNull(presenter);
      // Each call yields a new subcomponent whose initialize builds new cached providers. Calling
      // create() twice for one presenter therefore yields two separate handler sets.
      return new CloverleafVideoDetailsNodeV2PresenterDISubcomponentImpl(
          new CloverleafVideoDetailsNodePresenterModule(), presenter);
    }
  }

  /**
   * Per-presenter scope for the V1 presenter. It builds the same four providers as the V2
   * subcomponent.
   */
  private final class CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl
      implements
          BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeV1PresenterDI
          .CloverleafVideoDetailsNodeV1PresenterDISubcomponent {
    private Provider farFieldItemSimClientDataExtractorSelectorProvider;

    private Provider provideFarFieldDetailsPageDirectiveHandlerProvider;

    private Provider provideFarFieldDetailsPageEventHandlerFactoryProvider;

    private Provider provideLeakCanaryAppWatcherProvider;

    private CloverleafVideoDetailsNodeV1PresenterDISubcomponentImpl(
        CloverleafVideoDetailsNodePresenterModule cloverleafVideoDetailsNodePresenterModuleParam,
        CloverleafVideoDetailsNodeV1PresenterDI cloverleafVideoDetailsNodeV1PresenterDIParam) {
      initialize(cloverleafVideoDetailsNodePresenterModuleParam, cloverleafVideoDetailsNodeV1PresenterDIParam);
    }

    private void initialize(final CloverleafVideoDetailsNodePresenterModule
        cloverleafVideoDetailsNodePresenterModuleParam, final CloverleafVideoDetailsNodeV1PresenterDI
        cloverleafVideoDetailsNodeV1PresenterDIParam) {
      // Same per-subcomponent SingleCheck caching as in the V2 subcomponent. Keep the two
      // initialize methods in step when a binding changes.
      this.provideLeakCanaryAppWatcherProvider =
          SingleCheck.provider(MemoryModule_ProvideLeakCanaryAppWatcherFactory.create(DaggerDependencies.this.memoryModule));

      // Must stay above 333 for the same reason as in the V2 subcomponent: the event handler
      // factory captures this provider when it is created.
      this.farFieldItemSimClientDataExtractorSelectorProvider =
          SingleCheck.provider(FarFieldItemSimClientDataExtractorSelector_Factory.create(DaggerDependencies.this.provideApplicationContextProvider));

      // DoubleCheck makes this one instance per V1 subcomponent. Its argument list matches the V2
      // call, so both presenter kinds get handlers built from the same shared clients.
      this.provideFarFieldDetailsPageEventHandlerFactoryProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageEventHandlerFactoryFactory.create(
                  cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideMetricsProvider, farFieldItemSimClientDataExtractorSelectorProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider, DaggerDependencies.this.provideEventBusProvider, DaggerDependencies.this.sISIFarFieldFeatureUtilProvider));

      this.provideFarFieldDetailsPageDirectiveHandlerProvider =
          DoubleCheck.provider(
              CloverleafVideoDetailsNodePresenterModule_ProvideFarFieldDetailsPageDirectiveHandlerFactory.create(
                  cloverleafVideoDetailsNodePresenterModuleParam, DaggerDependencies.this.provideDirectiveNotificationManagerProvider, DaggerDependencies.this.provideAlexaClientProvider, DaggerDependencies.this.provideMetricsProvider, DaggerDependencies.this.provideVizziniClientProvider, DaggerDependencies.this.provideUiControllerManagerClientProvider));
    }
  }
}
