/*
 * Sets the dependencies of an AlbertoServiceImpl by writing each one straight into a field, with
 * one static method per field. The methods do not depend on each other and can run in any order;
 * each overwrites its field with the value it is given, null included, without checking it.
 */
package com.amazon.tv.alberto.service;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.alberto.util.PayloadValidator;
import com.amazon.tv.alberto.util.RateLimiter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.MembersInjector;

/**
 * Abstract with only static methods, so callers use it without an instance.
 */
public abstract class AlbertoServiceImpl_MembersInjector implements MembersInjector<AlbertoServiceImpl> {
  /**
   * Writes the field directly, so the field in AlbertoServiceImpl must not be private.
   */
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

  /**
   * RegisterWithNSCReceiveAlbertoPayload is in this same package, which is why it needs no import.
   */
  public static void injectRegisterWithNSCReceiveAlbertoPayload(AlbertoServiceImpl instance,
      RegisterWithNSCReceiveAlbertoPayload registerWithNSCReceiveAlbertoPayload) {
    instance.registerWithNSCReceiveAlbertoPayload = registerWithNSCReceiveAlbertoPayload;
  }
}
