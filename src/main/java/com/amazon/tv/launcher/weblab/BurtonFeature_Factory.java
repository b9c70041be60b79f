/*
 * Dagger factory that assembles a BurtonFeature from ten dependencies. The constructor and create
 * store one Provider per dependency. Each call to get asks every provider for an instance and
 * forwards the results, in the constructor's parameter order, to newInstance, which builds a new
 * BurtonFeature every time. Whether the dependencies themselves are shared depends on how each
 * provider is scoped, not on this class.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.SleepStateRepository;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.util.SecureSettingsWrapper;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class BurtonFeature_Factory implements Factory<BurtonFeature> {
  /**
   * One provider per constructor argument, kept final so the factory's wiring is fixed once it is
   * built.
   */
  private final Provider<BuellerSettings> buellerSettingsProvider;

  private final Provider<SleepStateRepository> sleepStateRepositoryProvider;

  private final Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider;

  private final Provider<BuellerApplication> buellerApplicationProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider;

  private final Provider<SupportedFeatures> supportedFeaturesProvider;

  private final Provider<SecureSettingsWrapper> settingsWrapperProvider;

  private final Provider<CoroutineContextProvider> coroutineContextProvider;

  /**
   * Yields the flow itself rather than its current Boolean, so the feature built from it can
   * observe later changes to that value.
   */
  private final Provider<StateFlow<Boolean>> gridCanWiltProvider;

  public BurtonFeature_Factory(Provider<BuellerSettings> buellerSettingsProvider,
      Provider<SleepStateRepository> sleepStateRepositoryProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<SupportedFeatures> supportedFeaturesProvider,
      Provider<SecureSettingsWrapper> settingsWrapperProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<StateFlow<Boolean>> gridCanWiltProvider) {
    // Only stores the providers without calling them, so creating this factory triggers no
    // dependency construction.
    this.buellerSettingsProvider = buellerSettingsProvider;
    this.sleepStateRepositoryProvider = sleepStateRepositoryProvider;
    this.treatmentTaskFactoryProvider = treatmentTaskFactoryProvider;
    this.buellerApplicationProvider = buellerApplicationProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    this.supportedFeaturesProvider = supportedFeaturesProvider;
    this.settingsWrapperProvider = settingsWrapperProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.gridCanWiltProvider = gridCanWiltProvider;
  }

  /**
   * Resolves all ten providers in argument order on every call; if any provider throws,
   * construction stops before a BurtonFeature exists.
   */
  @Override
  public BurtonFeature get() {
    return newInstance(buellerSettingsProvider.get(), sleepStateRepositoryProvider.get(), treatmentTaskFactoryProvider.get(), buellerApplicationProvider.get(), remoteSettingsProvider.get(), mediaBrowseCacheContextProvider.get(), supportedFeaturesProvider.get(), settingsWrapperProvider.get(), coroutineContextProvider.get(), gridCanWiltProvider.get());
  }

  /**
   * Static entry point for wiring this factory; it only stores the providers and resolves nothing
   * until get is called.
   */
  public static BurtonFeature_Factory create(
      Provider<BuellerSettings> buellerSettingsProvider,
      Provider<SleepStateRepository> sleepStateRepositoryProvider,
      Provider<AsyncWeblabTreatmentTaskFactory> treatmentTaskFactoryProvider,
      Provider<BuellerApplication> buellerApplicationProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<MediaBrowseCacheContext> mediaBrowseCacheContextProvider,
      Provider<SupportedFeatures> supportedFeaturesProvider,
      Provider<SecureSettingsWrapper> settingsWrapperProvider,
      Provider<CoroutineContextProvider> coroutineContextProvider,
      Provider<StateFlow<Boolean>> gridCanWiltProvider) {
    return new BurtonFeature_Factory(buellerSettingsProvider, sleepStateRepositoryProvider, treatmentTaskFactoryProvider, buellerApplicationProvider, remoteSettingsProvider, mediaBrowseCacheContextProvider, supportedFeaturesProvider, settingsWrapperProvider, coroutineContextProvider, gridCanWiltProvider);
  }

  /**
   * Builds a BurtonFeature directly from resolved values without touching any provider, so callers
   * that already hold instances can skip the providers. The argument order must stay in step with
   * the BurtonFeature constructor whenever either one changes.
   */
  public static BurtonFeature newInstance(BuellerSettings buellerSettings,
      SleepStateRepository sleepStateRepository,
      AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
      BuellerApplication buellerApplication, RemoteSettings remoteSettings,
      MediaBrowseCacheContext mediaBrowseCacheContext, SupportedFeatures supportedFeatures,
      SecureSettingsWrapper settingsWrapper, CoroutineContextProvider coroutineContextProvider,
      StateFlow<Boolean> gridCanWilt) {
    return new BurtonFeature(buellerSettings, sleepStateRepository, treatmentTaskFactory, buellerApplication, remoteSettings, mediaBrowseCacheContext, supportedFeatures, settingsWrapper, coroutineContextProvider, gridCanWilt);
  }
}
