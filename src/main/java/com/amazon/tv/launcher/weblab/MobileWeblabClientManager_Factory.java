/*
 * Dagger factory for MobileWeblabClientManager, which takes thirteen dependencies. They include an
 * Android Context, user account, location and session helpers, an A/B test client source, an
 * ExecutorService, a set of weblab features, a list of feature-flag init listeners, the
 * sleep-state observable, logging and remote settings. None is wrapped in Lazy, so each get()
 * calls all thirteen providers before the constructor runs and returns a new manager. create wraps
 * the providers. newInstance builds directly from resolved values. Because everything is passed by
 * position, the order in get(), create, newInstance and the constructor must stay the same.
 */
package com.amazon.tv.launcher.weblab;

import android.content.Context;

import com.amazon.tv.featureconfiguration.ABTestClientProvider;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.ui.SleepIntentController.SleepStateObservable;
import com.amazon.tv.launcher.weblab.MobileWeblabClientManager.RuntimeConfigurationProvider;
import com.amazon.tv.metrics.SessionIdHandler;
import com.amazon.tv.util.UserLocationManager;

import dagger.internal.Factory;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class MobileWeblabClientManager_Factory implements Factory<MobileWeblabClientManager> {
  /**
   * Holds the Android Context source. The provider decides whether it yields an application or
   * another context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserAccountManager> userAccountManagerProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<UserLocationManager> userLocationManagerProvider;

  private final Provider<SessionIdHandler> sessionIdHandlerProvider;

  /**
   * The field is a Provider of ABTestClientProvider, which is itself a source of A/B test clients.
   * The manager receives the ABTestClientProvider object, not a client.
   */
  private final Provider<ABTestClientProvider> abTestClientProvider;

  /**
   * The ExecutorService is resolved when the manager is built and handed over as it is. Whether it
   * is shared with other objects depends on the binding.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  /**
   * This provider has no type argument, so the element type of the set is not checked here. Its
   * contents are whatever the set binding collects.
   */
  private final Provider<Set> weblabFeaturesProvider;

  /**
   * The field is a Provider of MobileWeblabClientManager.RuntimeConfigurationProvider, a nested
   * type, so get() passes that provider object on and not a configuration value.
   */
  private final Provider<RuntimeConfigurationProvider> runtimeConfigurationProvider;

  /**
   * Like weblabFeaturesProvider, this provider has no type argument. The manager receives the list
   * exactly as the binding builds it.
   */
  private final Provider<List> featureFlagsInitListenersProvider;

  private final Provider<SleepStateObservable> sleepStateObservableProvider;

  private final Provider<LogWrapper> logWrapperProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public MobileWeblabClientManager_Factory(Provider<Context> contextProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UserLocationManager> userLocationManagerProvider,
      Provider<SessionIdHandler> sessionIdHandlerProvider,
      Provider<ABTestClientProvider> abTestClientProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<Set> weblabFeaturesProvider,
      Provider<RuntimeConfigurationProvider> runtimeConfigurationProvider,
      Provider<List> featureFlagsInitListenersProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.contextProvider = contextProvider;
    this.userAccountManagerProvider = userAccountManagerProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.userLocationManagerProvider = userLocationManagerProvider;
    this.sessionIdHandlerProvider = sessionIdHandlerProvider;
    this.abTestClientProvider = abTestClientProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.weblabFeaturesProvider = weblabFeaturesProvider;
    this.runtimeConfigurationProvider = runtimeConfigurationProvider;
    this.featureFlagsInitListenersProvider = featureFlagsInitListenersProvider;
    this.sleepStateObservableProvider = sleepStateObservableProvider;
    this.logWrapperProvider = logWrapperProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public MobileWeblabClientManager get() {
    // All thirteen providers are called here, in constructor order, each time a manager is
    // requested. A failure in any one of them stops construction before the manager exists.
    return newInstance(
        contextProvider.get(),
        userAccountManagerProvider.get(),
        metricsReporterProvider.get(),
        userLocationManagerProvider.get(),
        sessionIdHandlerProvider.get(),
        abTestClientProvider.get(),
        executorServiceProvider.get(),
        weblabFeaturesProvider.get(),
        runtimeConfigurationProvider.get(),
        featureFlagsInitListenersProvider.get(),
        sleepStateObservableProvider.get(),
        logWrapperProvider.get(),
        remoteSettingsProvider.get());
  }

  /**
   * Only stores the thirteen providers; nothing is resolved until get().
   */
  public static MobileWeblabClientManager_Factory create(
      Provider<Context> contextProvider,
      Provider<UserAccountManager> userAccountManagerProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<UserLocationManager> userLocationManagerProvider,
      Provider<SessionIdHandler> sessionIdHandlerProvider,
      Provider<ABTestClientProvider> abTestClientProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<Set> weblabFeaturesProvider,
      Provider<RuntimeConfigurationProvider> runtimeConfigurationProvider,
      Provider<List> featureFlagsInitListenersProvider,
      Provider<SleepStateObservable> sleepStateObservableProvider,
      Provider<LogWrapper> logWrapperProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new MobileWeblabClientManager_Factory(
        contextProvider,
        userAccountManagerProvider,
        metricsReporterProvider,
        userLocationManagerProvider,
        sessionIdHandlerProvider,
        abTestClientProvider,
        executorServiceProvider,
        weblabFeaturesProvider,
        runtimeConfigurationProvider,
        featureFlagsInitListenersProvider,
        sleepStateObservableProvider,
        logWrapperProvider,
        remoteSettingsProvider);
  }

  /**
   * Lets a caller build the manager with values it already holds. The raw Set and List are passed
   * through without any element type check.
   */
  public static MobileWeblabClientManager newInstance(Context context,
      UserAccountManager userAccountManager,
      IMetricsReporter metricsReporter,
      UserLocationManager userLocationManager,
      SessionIdHandler sessionIdHandler,
      ABTestClientProvider abTestClientProvider,
      ExecutorService executorService,
      Set weblabFeatures,
      RuntimeConfigurationProvider runtimeConfigurationProvider,
      List featureFlagsInitListeners,
      SleepStateObservable sleepStateObservable,
      LogWrapper logWrapper,
      RemoteSettings remoteSettings) {
    return new MobileWeblabClientManager(
        context,
        userAccountManager,
        metricsReporter,
        userLocationManager,
        sessionIdHandler,
        abTestClientProvider,
        executorService,
        weblabFeatures,
        runtimeConfigurationProvider,
        featureFlagsInitListeners,
        sleepStateObservable,
        logWrapper,
        remoteSettings);
  }
}
