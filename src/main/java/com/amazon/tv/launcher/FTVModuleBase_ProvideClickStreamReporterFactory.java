/*
 * Supplies an IClickStreamReporter by calling the held FTVModuleBase's provideClickStreamReporter
 * on each get(); that method takes no other inputs.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideClickStreamReporterFactory implements Factory<IClickStreamReporter> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideClickStreamReporterFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public IClickStreamReporter get() {
    return provideClickStreamReporter(module);
  }

  public static FTVModuleBase_ProvideClickStreamReporterFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideClickStreamReporterFactory(module);
  }

  public static IClickStreamReporter provideClickStreamReporter(FTVModuleBase instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than returning it.
    return Preconditions.checkNotNull(instance.provideClickStreamReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
