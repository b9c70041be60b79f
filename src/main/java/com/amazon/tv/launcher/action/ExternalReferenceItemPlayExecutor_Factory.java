/*
 * Dagger factory that builds ExternalReferenceItemPlayExecutor instances from a provider of
 * ReferenceItemExecutorHelper.
 */
package com.amazon.tv.launcher.action;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalReferenceItemPlayExecutor_Factory implements Factory<ExternalReferenceItemPlayExecutor> {
  private final Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider;

  public ExternalReferenceItemPlayExecutor_Factory(
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider) {
    this.referenceItemExecutorHelperProvider = referenceItemExecutorHelperProvider;
  }

  @Override
  public ExternalReferenceItemPlayExecutor get() {
    // Each get() call asks the provider for a helper and constructs a new executor; no instance is
    // kept here, so any reuse depends on how the provider is scoped.
    return new ExternalReferenceItemPlayExecutor(referenceItemExecutorHelperProvider.get());
  }

  public static ExternalReferenceItemPlayExecutor_Factory create(
      Provider<ReferenceItemExecutorHelper> referenceItemExecutorHelperProvider) {
    // Wraps the provider without resolving it; no helper is requested until get() is called.
    return new ExternalReferenceItemPlayExecutor_Factory(referenceItemExecutorHelperProvider);
  }

  /** Proxies to {@link ExternalReferenceItemPlayExecutor#ExternalReferenceItemPlayExecutor(ReferenceItemExecutorHelper)} */
  public static ExternalReferenceItemPlayExecutor newInstance(
      ReferenceItemExecutorHelper referenceItemExecutorHelper) {
    // Builds an executor straight from an existing helper, bypassing any provider.
    return new ExternalReferenceItemPlayExecutor(referenceItemExecutorHelper);
  }
}
