/*
 * Supplies an Android JobScheduler. get() first resolves a Context from its provider, then passes
 * it to the module's provideJobScheduler and checks that the result is not null.
 */
package com.amazon.tv.launcher;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideJobSchedulerFactory implements Factory<JobScheduler> {
  private final FTVModule module;

  /**
   * Resolved on every get() and never in the constructor, so the Context binding need not be ready
   * when this factory is built.
   */
  private final Provider<Context> contextProvider;

  public FTVModule_ProvideJobSchedulerFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobScheduler get() {
    return provideJobScheduler(module, contextProvider.get());
  }

  public static FTVModule_ProvideJobSchedulerFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideJobSchedulerFactory(module, contextProvider);
  }

  /**
   * Takes an already resolved Context, so callers can skip the provider; a null result from the
   * module raises NullPointerException.
   */
  public static JobScheduler provideJobScheduler(FTVModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideJobScheduler(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
