/*
 * Builds AlbertoServiceImpl from six injected dependencies. The constructor and create only store
 * the providers. Each get() call then asks every provider for a value, in constructor order, and
 * passes the values to newInstance, which calls the service constructor. Whether those
 * dependencies are shared or new per call depends on each provider, not on this factory.
 */
package com.amazon.tv.alberto.service;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.alberto.util.PayloadValidator;
import com.amazon.tv.alberto.util.RateLimiter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
      "unchecked",
      "rawtypes"
    })
public final class AlbertoServiceImpl_Factory implements Factory<AlbertoServiceImpl> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<PayloadValidator> payloadValidatorProvider;

  private final Provider<RateLimiter> rateLimiterProvider;

  private final Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider;

  private final Provider<RegisterWithNSCReceiveAlbertoPayload> registerWithNSCReceiveAlbertoPayloadProvider;

  // Stores the providers only. Nothing is resolved until get() is called, so building the factory
  // has no side effects on the dependencies.
  public AlbertoServiceImpl_Factory(Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<PayloadValidator> payloadValidatorProvider,
      Provider<RateLimiter> rateLimiterProvider,
      Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider,
      Provider<RegisterWithNSCReceiveAlbertoPayload> registerWithNSCReceiveAlbertoPayloadProvider) {
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.payloadValidatorProvider = payloadValidatorProvider;
    this.rateLimiterProvider = rateLimiterProvider;
    this.continueWatchingItemDatabaseProvider = continueWatchingItemDatabaseProvider;
    this.registerWithNSCReceiveAlbertoPayloadProvider = registerWithNSCReceiveAlbertoPayloadProvider;
  }

  @Override
  public AlbertoServiceImpl get() {
    // Each call creates a new AlbertoServiceImpl. The arguments are evaluated left to right, so
    // the providers are queried in this fixed order every time.
    return newInstance(remoteSettingsProvider.get(), metricsReporterProvider.get(), payloadValidatorProvider.get(), rateLimiterProvider.get(), continueWatchingItemDatabaseProvider.get(), registerWithNSCReceiveAlbertoPayloadProvider.get());
  }

  // A static entry point equivalent to the constructor, letting callers build the factory without
  // naming the constructor.
  public static AlbertoServiceImpl_Factory create(Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<PayloadValidator> payloadValidatorProvider,
      Provider<RateLimiter> rateLimiterProvider,
      Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider,
      Provider<RegisterWithNSCReceiveAlbertoPayload> registerWithNSCReceiveAlbertoPayloadProvider) {
    return new AlbertoServiceImpl_Factory(remoteSettingsProvider, metricsReporterProvider, payloadValidatorProvider, rateLimiterProvider, continueWatchingItemDatabaseProvider, registerWithNSCReceiveAlbertoPayloadProvider);
  }

  // Lets callers that already hold resolved dependencies build the service directly. The argument
  // order must match the AlbertoServiceImpl constructor.
  public static AlbertoServiceImpl newInstance(RemoteSettings remoteSettings,
      IMetricsReporter metricsReporter, PayloadValidator payloadValidator, RateLimiter rateLimiter,
      ContinueWatchingItemDatabase continueWatchingItemDatabase,
      RegisterWithNSCReceiveAlbertoPayload registerWithNSCReceiveAlbertoPayload) {
    return new AlbertoServiceImpl(remoteSettings, metricsReporter, payloadValidator, rateLimiter, continueWatchingItemDatabase, registerWithNSCReceiveAlbertoPayload);
  }
}
