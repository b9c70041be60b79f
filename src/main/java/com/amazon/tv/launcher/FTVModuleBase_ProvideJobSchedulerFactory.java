/*
 * Obtains an Android JobScheduler for Dagger by resolving a Context and passing it to the module's
 * provideJobScheduler. The Context is looked up again on every get call.
 */
package com.amazon.tv.launcher;

import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideJobSchedulerFactory implements Factory<JobScheduler> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideJobSchedulerFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JobScheduler get() {
    return provideJobScheduler(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvideJobSchedulerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideJobSchedulerFactory(module, contextProvider);
  }

  public static JobScheduler provideJobScheduler(FTVModuleBase instance, Context context) {
    // A null scheduler from the module fails here with a NullPointerException carrying this
    // message instead of being injected.
    return Preconditions.checkNotNull(instance.provideJobScheduler(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
