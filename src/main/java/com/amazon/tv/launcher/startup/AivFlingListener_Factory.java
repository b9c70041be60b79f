/*
 * Produces AivFlingListener objects whose service controller and CDA producer are deferred behind
 * Dagger Lazy handles. Neither dependency is created when the listener is built. Each one is
 * created on its first get and then reused by that handle.
 */
package com.amazon.tv.launcher.startup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AivFlingListener_Factory implements Factory<AivFlingListener> {
  private final Provider serviceControllerProvider;

  private final Provider cdaProducerProvider;

  public AivFlingListener_Factory(Provider serviceControllerProvider,
      Provider cdaProducerProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.cdaProducerProvider = cdaProducerProvider;
  }

  @Override
  public AivFlingListener get() {
    // Each call makes two new Lazy wrappers. Memoization is therefore per listener, not shared
    // across listeners.
    return newInstance(DoubleCheck.lazy(serviceControllerProvider), DoubleCheck.lazy(cdaProducerProvider));
  }

  public static AivFlingListener_Factory create(
      Provider serviceControllerProvider,
      Provider cdaProducerProvider) {
    return new AivFlingListener_Factory(serviceControllerProvider, cdaProducerProvider);
  }

  public static AivFlingListener newInstance(Lazy serviceController,
      Lazy cdaProducer) {
    return new AivFlingListener(serviceController, cdaProducer);
  }
}
