/*
 * Supplies an IClickStreamReporter from the module's no-argument instance method; the factory
 * holds only the module, and get() delegates to the static provide method.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation for building instances of {@link IClickStreamReporter} objects.
 */
public final class FTVModule_ProvideClickStreamReporterFactory
    implements Factory<IClickStreamReporter> {
  private final FTVModule module;

  public FTVModule_ProvideClickStreamReporterFactory(
      FTVModule module) {
    this.module = module;
  }

  public static FTVModule_ProvideClickStreamReporterFactory create(
      FTVModule module) {
    return new FTVModule_ProvideClickStreamReporterFactory(module);
  }

  /**
   * Calls into the module on each invocation; a null reporter throws NullPointerException rather
   * than being injected.
   */
  public static IClickStreamReporter provideClickStreamReporter(FTVModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClickStreamReporter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IClickStreamReporter get() {
    return provideClickStreamReporter(module);
  }
}
