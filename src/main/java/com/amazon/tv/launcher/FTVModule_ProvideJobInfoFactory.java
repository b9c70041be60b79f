/*
 * Supplies a JobInfoProvider by calling provideJobInfo() on the held FTVModule each time get()
 * runs, keeping no copy of the result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.JobInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideJobInfoFactory implements Factory<JobInfoProvider> {
  private final FTVModule module;

  public FTVModule_ProvideJobInfoFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public JobInfoProvider get() {
    return provideJobInfo(module);
  }

  public static FTVModule_ProvideJobInfoFactory create(FTVModule module) {
    return new FTVModule_ProvideJobInfoFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so a caller
   * never receives a null provider.
   */
  public static JobInfoProvider provideJobInfo(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideJobInfo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
