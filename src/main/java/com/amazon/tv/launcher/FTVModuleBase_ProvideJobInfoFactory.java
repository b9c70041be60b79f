/*
 * Wraps the module's provideJobInfo as a Dagger Factory for JobInfoProvider. There are no
 * dependencies to resolve, so get simply forwards to the static provide method.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.JobInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideJobInfoFactory implements Factory<JobInfoProvider> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideJobInfoFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public JobInfoProvider get() {
    return provideJobInfo(module);
  }

  public static FTVModuleBase_ProvideJobInfoFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideJobInfoFactory(module);
  }

  public static JobInfoProvider provideJobInfo(FTVModuleBase instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideJobInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
