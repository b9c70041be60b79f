/*
 * Builds RemoveFromRecentActionExecutor instances from a CdaProducer provider, which is read once
 * on each get() call, and each call returns a new executor. newInstance skips the provider for
 * callers that already hold a CdaProducer.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.cardflow.controller.CdaProducer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveFromRecentActionExecutor_Factory implements Factory<RemoveFromRecentActionExecutor> {
  private final Provider<CdaProducer> cdaProducerProvider;

  public RemoveFromRecentActionExecutor_Factory(Provider<CdaProducer> cdaProducerProvider) {
    this.cdaProducerProvider = cdaProducerProvider;
  }

  @Override
  public RemoveFromRecentActionExecutor get() {
    return newInstance(cdaProducerProvider.get());
  }

  public static RemoveFromRecentActionExecutor_Factory create(
      Provider<CdaProducer> cdaProducerProvider) {
    return new RemoveFromRecentActionExecutor_Factory(cdaProducerProvider);
  }

  public static RemoveFromRecentActionExecutor newInstance(CdaProducer cdaProducer) {
    return new RemoveFromRecentActionExecutor(cdaProducer);
  }
}
