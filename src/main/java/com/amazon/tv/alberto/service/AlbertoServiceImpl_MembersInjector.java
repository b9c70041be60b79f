package com.amazon.tv.alberto.service;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.alberto.util.PayloadValidator;
import com.amazon.tv.alberto.util.RateLimiter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbertoServiceImpl_MembersInjector implements MembersInjector<AlbertoServiceImpl> {
  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<PayloadValidator> payloadValidatorProvider;

  private final Provider<RateLimiter> rateLimiterProvider;

  private final Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider;

  private final Provider<RegisterWithNSCReceiveAlbertoPayload> registerWithNSCReceiveAlbertoPayloadProvider;

  public AlbertoServiceImpl_MembersInjector(Provider<RemoteSettings> remoteSettingsProvider,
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

  public static MembersInjector<AlbertoServiceImpl> create(
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<PayloadValidator> payloadValidatorProvider,
      Provider<RateLimiter> rateLimiterProvider,
      Provider<ContinueWatchingItemDatabase> continueWatchingItemDatabaseProvider,
      Provider<RegisterWithNSCReceiveAlbertoPayload> registerWithNSCReceiveAlbertoPayloadProvider) {
    return new AlbertoServiceImpl_MembersInjector(remoteSettingsProvider, metricsReporterProvider, payloadValidatorProvider, rateLimiterProvider, continueWatchingItemDatabaseProvider, registerWithNSCReceiveAlbertoPayloadProvider);
  }

  @Override
  public void injectMembers(AlbertoServiceImpl instance) {
    injectRemoteSettings(instance, remoteSettingsProvider.get());
    injectMetricsReporter(instance, metricsReporterProvider.get());
    injectPayloadValidator(instance, payloadValidatorProvider.get());
    injectRateLimiter(instance, rateLimiterProvider.get());
    injectContinueWatchingItemDatabase(instance, continueWatchingItemDatabaseProvider.get());
    injectRegisterWithNSCReceiveAlbertoPayload(instance, registerWithNSCReceiveAlbertoPayloadProvider.get());
  }

  public static void injectRemoteSettings(AlbertoServiceImpl instance,
      RemoteSettings remoteSettings) {
    instance.remoteSettings = remoteSettings;
  }

  public static void injectMetricsReporter(AlbertoServiceImpl instance,
      IMetricsReporter metricsReporter) {
    instance.metricsReporter = metricsReporter;
  }

  public static void injectPayloadValidator(AlbertoServiceImpl instance,
      PayloadValidator payloadValidator) {
    instance.payloadValidator = payloadValidator;
  }

  public static void injectRateLimiter(AlbertoServiceImpl instance, RateLimiter rateLimiter) {
    instance.rateLimiter = rateLimiter;
  }

  public static void injectContinueWatchingItemDatabase(AlbertoServiceImpl instance,
      ContinueWatchingItemDatabase continueWatchingItemDatabase) {
    instance.continueWatchingItemDatabase = continueWatchingItemDatabase;
  }

  public static void injectRegisterWithNSCReceiveAlbertoPayload(AlbertoServiceImpl instance,
      RegisterWithNSCReceiveAlbertoPayload registerWithNSCReceiveAlbertoPayload) {
    instance.registerWithNSCReceiveAlbertoPayload = registerWithNSCReceiveAlbertoPayload;
  }
}
