/*
 * Supplies a DirectiveNotificationManager by calling the module's
 * provideDirectiveNotificationManager with a metrics reporter, a Context and three Lazy handles.
 * The metrics and context providers are resolved eagerly inside get(). The three untyped providers
 * are only wrapped with DoubleCheck.lazy, so the objects behind them are not created until
 * something calls get() on the matching Lazy. Each get() makes new Lazy wrappers, so a value
 * cached in one wrapper does not carry over to a manager built by another call.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideDirectiveNotificationManagerFactory implements Factory<DirectiveNotificationManager> {
  private final FTVModuleBase module;
  /**
   * Resolved eagerly on each get(), unlike the three raw providers below, which are only wrapped.
   */
  private final Provider<IMetricsReporter> metricsSingletonProvider;
  /**
   * Raw Provider with no declared element type, so this factory does no type checking of the
   * object it eventually supplies through the Lazy.
   */
  private final Provider lazyAlexaClientProvider;
  private final Provider<Context> contextProvider;
  private final Provider lazyVizziniClientProvider;
  private final Provider lazyUiControllerManagerClientProvider;

  public FTVModuleBase_ProvideDirectiveNotificationManagerFactory(FTVModuleBase module,
                                                                   Provider<IMetricsReporter> metricsSingletonProvider,
                                                                   Provider lazyAlexaClientProvider,
                                                                   Provider<Context> contextProvider,
                                                                   Provider lazyVizziniClientProvider,
                                                                   Provider lazyUiControllerManagerClientProvider) {
    this.module = module;
    this.metricsSingletonProvider = metricsSingletonProvider;
    this.lazyAlexaClientProvider = lazyAlexaClientProvider;
    this.contextProvider = contextProvider;
    this.lazyVizziniClientProvider = lazyVizziniClientProvider;
    this.lazyUiControllerManagerClientProvider = lazyUiControllerManagerClientProvider;
  }

  @Override
  public DirectiveNotificationManager get() {
    // DoubleCheck.lazy returns a Lazy that calls its provider at most once and caches the result
    // for later get() calls on that same wrapper. The argument order must match the module
    // signature: metrics, Alexa lazy, context, Vizzini lazy, UI controller lazy. The three raw
    // providers and Lazy parameters are untyped, so swapping any two of them would still compile,
    // and this order is the only guard.
    return Preconditions.checkNotNull(
        module.provideDirectiveNotificationManager(metricsSingletonProvider.get(), DoubleCheck.lazy(lazyAlexaClientProvider), contextProvider.get(), DoubleCheck.lazy(lazyVizziniClientProvider), DoubleCheck.lazy(lazyUiControllerManagerClientProvider)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideDirectiveNotificationManagerFactory create(FTVModuleBase module,
                                                                                Provider<IMetricsReporter> metricsSingletonProvider,
                                                                                Provider lazyAlexaClientProvider,
                                                                                Provider<Context> contextProvider,
                                                                                Provider lazyVizziniClientProvider,
                                                                                Provider lazyUiControllerManagerClientProvider) {
    return new FTVModuleBase_ProvideDirectiveNotificationManagerFactory(module, metricsSingletonProvider, lazyAlexaClientProvider, contextProvider, lazyVizziniClientProvider, lazyUiControllerManagerClientProvider);
  }

  /** Proxies {@link FTVModuleBase#provideDirectiveNotificationManager(IMetricsReporter, Lazy, Context, Lazy, Lazy)}. */
  public static DirectiveNotificationManager provideDirectiveNotificationManager(FTVModuleBase instance,
                                                                                 IMetricsReporter metricsSingleton,
                                                                                 Lazy lazyAlexaClient,
                                                                                 Context context,
                                                                                 Lazy lazyVizziniClient,
                                                                                 Lazy lazyUiControllerManagerClient) {
    // The static proxy takes ready-made Lazy handles, so the caller decides when and how often the
    // underlying clients are created. It applies the same null check as get().
    return Preconditions.checkNotNull(
        instance.provideDirectiveNotificationManager(metricsSingleton, lazyAlexaClient, context, lazyVizziniClient, lazyUiControllerManagerClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
