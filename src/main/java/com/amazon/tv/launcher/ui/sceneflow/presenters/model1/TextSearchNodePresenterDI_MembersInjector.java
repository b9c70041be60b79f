/*
 * Fills a TextSearchNodePresenterDI with its dependencies from sixteen Providers, one per
 * dependency. The constructor and create only store the providers, and nothing is resolved until
 * injectMembers runs. On each call, injectMembers calls get() once on every provider. It writes
 * the "async"-qualified RemoteVoiceIconHelper straight into the presenter's package-visible field
 * and routes the other fifteen values through the presenter's @Inject setters. The public static
 * inject helpers let any single member be injected on its own.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.textinput.engine.DefaultLanguageEngine;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.PolishKeyboardSupportFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.google.common.base.Function;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one Provider per injected member. All sixteen provider types differ, so a positional
 * mix-up between create, the constructor and these fields fails to compile instead of silently
 * swapping values.
 */
public final class TextSearchNodePresenterDI_MembersInjector implements MembersInjector<TextSearchNodePresenterDI> {
  private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ProviderMetadataController> metadataControllerProvider;

  private final Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider;

  private final Provider<IMetricsReporter> reporterProvider;

  /**
   * Supplies the cache handed to setResourceCachingSystem, whose parameter carries the
   * "featuredVideoCache" qualifier; that qualifier decides which ResourceCachingSystem binding
   * this provider stands for.
   */
  private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Uses the raw Function type, which matches the presenter's setLanguageEngineFactory parameter
   * and mLanguageEngineFactory field.
   */
  private final Provider<Function> languageEngineFactoryProvider;

  private final Provider<DefaultLanguageEngine> defaultLanguageEngineProvider;

  private final Provider<LogWrapper> logWrapperProvider;

  private final Provider<PresentationConfig> presentationConfigProvider;

  private final Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider;

  private final Provider<DebouncerFactory> debouncerFactoryProvider;

  private final Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider;

  private final Provider<SearchController> searchControllerProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  /**
   * Only stores the providers. No get() call happens here, so building an injector resolves no
   * dependency.
   */
  public TextSearchNodePresenterDI_MembersInjector(Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider, Provider<EventBus> eventBusProvider, Provider<ProviderMetadataController> metadataControllerProvider, Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider, Provider<IMetricsReporter> reporterProvider, Provider<ResourceCachingSystem> videoUrlCacheProvider, Provider<RemoteSettings> remoteSettingsProvider, Provider<Function> languageEngineFactoryProvider, Provider<DefaultLanguageEngine> defaultLanguageEngineProvider, Provider<LogWrapper> logWrapperProvider, Provider<PresentationConfig> presentationConfigProvider, Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider, Provider<DebouncerFactory> debouncerFactoryProvider, Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider, Provider<SearchController> searchControllerProvider, Provider<ServiceController> serviceControllerProvider) {
    this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.metadataControllerProvider = metadataControllerProvider;
    this.screenAnalyticsTrackerProvider = screenAnalyticsTrackerProvider;
    this.reporterProvider = reporterProvider;
    this.videoUrlCacheProvider = videoUrlCacheProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.languageEngineFactoryProvider = languageEngineFactoryProvider;
    this.defaultLanguageEngineProvider = defaultLanguageEngineProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.presentationConfigProvider = presentationConfigProvider;
    this.wcap2RefreshFeatureProvider = wcap2RefreshFeatureProvider;
    this.debouncerFactoryProvider = debouncerFactoryProvider;
    this.polishKeyboardSupportFeatureProvider = polishKeyboardSupportFeatureProvider;
    this.searchControllerProvider = searchControllerProvider;
    this.serviceControllerProvider = serviceControllerProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the same parameter order.
   */
  public static MembersInjector<TextSearchNodePresenterDI> create(
      Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ProviderMetadataController> metadataControllerProvider,
      Provider<ScreenAnalyticsTracker> screenAnalyticsTrackerProvider,
      Provider<IMetricsReporter> reporterProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<Function> languageEngineFactoryProvider,
      Provider<DefaultLanguageEngine> defaultLanguageEngineProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<Wcap2RefreshFeature> wcap2RefreshFeatureProvider,
      Provider<DebouncerFactory> debouncerFactoryProvider,
      Provider<PolishKeyboardSupportFeature> polishKeyboardSupportFeatureProvider,
      Provider<SearchController> searchControllerProvider,
      Provider<ServiceController> serviceControllerProvider) {
    return new TextSearchNodePresenterDI_MembersInjector(mRemoteVoiceIconHelperProvider, eventBusProvider, metadataControllerProvider, screenAnalyticsTrackerProvider, reporterProvider, videoUrlCacheProvider, remoteSettingsProvider, languageEngineFactoryProvider, defaultLanguageEngineProvider, logWrapperProvider, presentationConfigProvider, wcap2RefreshFeatureProvider, debouncerFactoryProvider, polishKeyboardSupportFeatureProvider, searchControllerProvider, serviceControllerProvider);
  }

  /**
   * The "async" field is written first, then each setter is called in turn. Each call to
   * injectMembers calls every provider's get() again, so injecting the same instance twice fetches
   * sixteen fresh values. Whether those are new objects or shared ones depends on how each
   * provider is scoped.
   */
  @Override
  public void injectMembers(TextSearchNodePresenterDI instance) {
    injectMRemoteVoiceIconHelper(instance, mRemoteVoiceIconHelperProvider.get());
    injectSetEventBus(instance, eventBusProvider.get());
    injectSetProviderMetadataController(instance, metadataControllerProvider.get());
    injectSetScreenAnalyticsTracker(instance, screenAnalyticsTrackerProvider.get());
    injectSetMetricsReporter(instance, reporterProvider.get());
    injectSetResourceCachingSystem(instance, videoUrlCacheProvider.get());
    injectSetRemoteSettings(instance, remoteSettingsProvider.get());
    injectSetLanguageEngineFactory(instance, languageEngineFactoryProvider.get());
    injectSetDefaultLanguageEngine(instance, defaultLanguageEngineProvider.get());
    injectSetLogWrapper(instance, logWrapperProvider.get());
    injectSetPresentationConfig(instance, presentationConfigProvider.get());
    injectSetWcap2RefreshFeature(instance, wcap2RefreshFeatureProvider.get());
    injectSetDebouncerFactory(instance, debouncerFactoryProvider.get());
    injectSetPolishKeyboardSupportFeature(instance, polishKeyboardSupportFeatureProvider.get());
    injectSetSearchController(instance, searchControllerProvider.get());
    injectSetServiceController(instance, serviceControllerProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter. The presenter's
   * mRemoteVoiceIconHelper field must therefore stay non-private, and this class must stay in the
   * same package.
   */
  @Named("async")
  public static void injectMRemoteVoiceIconHelper(TextSearchNodePresenterDI instance,
      RemoteVoiceIconHelper mRemoteVoiceIconHelper) {
    instance.mRemoteVoiceIconHelper = mRemoteVoiceIconHelper;
  }

  /**
   * Forwards to the package-private setter; this helper and the fourteen that follow all work the
   * same way, so the presenter's setters must remain visible within this package.
   */
  public static void injectSetEventBus(TextSearchNodePresenterDI instance, EventBus eventBus) {
    instance.setEventBus(eventBus);
  }

  public static void injectSetProviderMetadataController(TextSearchNodePresenterDI instance,
      ProviderMetadataController providerMetadataController) {
    instance.setProviderMetadataController(providerMetadataController);
  }

  public static void injectSetScreenAnalyticsTracker(TextSearchNodePresenterDI instance,
      ScreenAnalyticsTracker screenAnalyticsTracker) {
    instance.setScreenAnalyticsTracker(screenAnalyticsTracker);
  }

  public static void injectSetMetricsReporter(TextSearchNodePresenterDI instance,
      IMetricsReporter metricsReporter) {
    instance.setMetricsReporter(metricsReporter);
  }

  public static void injectSetResourceCachingSystem(TextSearchNodePresenterDI instance,
      ResourceCachingSystem resourceCachingSystem) {
    instance.setResourceCachingSystem(resourceCachingSystem);
  }

  public static void injectSetRemoteSettings(TextSearchNodePresenterDI instance,
      RemoteSettings remoteSettings) {
    instance.setRemoteSettings(remoteSettings);
  }

  public static void injectSetLanguageEngineFactory(TextSearchNodePresenterDI instance,
      Function languageEngineFactory) {
    instance.setLanguageEngineFactory(languageEngineFactory);
  }

  public static void injectSetDefaultLanguageEngine(TextSearchNodePresenterDI instance,
      DefaultLanguageEngine defaultLanguageEngine) {
    instance.setDefaultLanguageEngine(defaultLanguageEngine);
  }

  public static void injectSetLogWrapper(TextSearchNodePresenterDI instance,
      LogWrapper logWrapper) {
    instance.setLogWrapper(logWrapper);
  }

  public static void injectSetPresentationConfig(TextSearchNodePresenterDI instance,
      PresentationConfig presentationConfig) {
    instance.setPresentationConfig(presentationConfig);
  }

  public static void injectSetWcap2RefreshFeature(TextSearchNodePresenterDI instance,
      Wcap2RefreshFeature wcap2RefreshFeature) {
    instance.setWcap2RefreshFeature(wcap2RefreshFeature);
  }

  public static void injectSetDebouncerFactory(TextSearchNodePresenterDI instance,
      DebouncerFactory debouncerFactory) {
    instance.setDebouncerFactory(debouncerFactory);
  }

  public static void injectSetPolishKeyboardSupportFeature(TextSearchNodePresenterDI instance,
      PolishKeyboardSupportFeature polishKeyboardSupportFeature) {
    instance.setPolishKeyboardSupportFeature(polishKeyboardSupportFeature);
  }

  public static void injectSetSearchController(TextSearchNodePresenterDI instance,
      SearchController searchController) {
    // The presenter stores this as mSearchController and passes it on to TextSearchView in
    // onCreateView.
    instance.setSearchController(searchController);
  }

  public static void injectSetServiceController(TextSearchNodePresenterDI instance,
      ServiceController serviceController) {
    // The presenter stores this as mServiceController, which is also handed to TextSearchView in
    // onCreateView.
    instance.setServiceController(serviceController);
  }
}
