/*
 * Dagger factory for FilledAdMBObjectMoreInfoExecutorSelector, which combines a show-app-details
 * executor and a default executor, each obtained from its own provider.
 */
package com.amazon.tv.launcher.action;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilledAdMBObjectMoreInfoExecutorSelector_Factory implements Factory<FilledAdMBObjectMoreInfoExecutorSelector> {
  /**
   * The show-app-details provider fills the selector's first constructor argument.
   */
  private final Provider<FilledAdMBObjectShowAppDetailsExecutor> showAppDetailsExecutorProvider;

  /**
   * The default executor provider fills the second argument.
   */
  private final Provider<FilledAdMBObjectExecutor> defaultExecutorProvider;

  public FilledAdMBObjectMoreInfoExecutorSelector_Factory(
      Provider<FilledAdMBObjectShowAppDetailsExecutor> showAppDetailsExecutorProvider,
      Provider<FilledAdMBObjectExecutor> defaultExecutorProvider) {
    this.showAppDetailsExecutorProvider = showAppDetailsExecutorProvider;
    this.defaultExecutorProvider = defaultExecutorProvider;
  }

  @Override
  public FilledAdMBObjectMoreInfoExecutorSelector get() {
    // Each call resolves both providers and builds a new selector; whether the executors are
    // shared depends on the providers.
    return new FilledAdMBObjectMoreInfoExecutorSelector(showAppDetailsExecutorProvider.get(), defaultExecutorProvider.get());
  }

  public static FilledAdMBObjectMoreInfoExecutorSelector_Factory create(
      Provider<FilledAdMBObjectShowAppDetailsExecutor> showAppDetailsExecutorProvider,
      Provider<FilledAdMBObjectExecutor> defaultExecutorProvider) {
    // Wraps the two providers without resolving them.
    return new FilledAdMBObjectMoreInfoExecutorSelector_Factory(showAppDetailsExecutorProvider, defaultExecutorProvider);
  }

  /** Proxies to {@link FilledAdMBObjectMoreInfoExecutorSelector#FilledAdMBObjectMoreInfoExecutorSelector(FilledAdMBObjectShowAppDetailsExecutor, FilledAdMBObjectExecutor)} */
  public static FilledAdMBObjectMoreInfoExecutorSelector newInstance(
      FilledAdMBObjectShowAppDetailsExecutor showAppDetailsExecutor,
      FilledAdMBObjectExecutor defaultExecutor) {
    // Builds a selector directly from executors that already exist, in the constructor's argument
    // order.
    return new FilledAdMBObjectMoreInfoExecutorSelector(showAppDetailsExecutor, defaultExecutor);
  }
}
