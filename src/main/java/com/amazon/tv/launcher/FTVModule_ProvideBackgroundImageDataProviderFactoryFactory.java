/*
 * Supplies a BackgroundImageDataProviderFactory from the module's no-argument instance method; the
 * factory keeps only the module, and get() forwards it to the static provide method.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BackgroundImageDataProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} implementation for building instances of {@link
 * BackgroundImageDataProviderFactory} instances.
 */
public final class FTVModule_ProvideBackgroundImageDataProviderFactoryFactory
    implements Factory<BackgroundImageDataProviderFactory> {
  private final FTVModule module;

  public FTVModule_ProvideBackgroundImageDataProviderFactoryFactory(FTVModule module) {
    this.module = module;
  }

  public static FTVModule_ProvideBackgroundImageDataProviderFactoryFactory create(
      FTVModule module) {
    return new FTVModule_ProvideBackgroundImageDataProviderFactoryFactory(module);
  }

  /**
   * Calls the module on every invocation, so any caching is up to the module; a null result fails
   * with NullPointerException rather than reaching the injection site.
   */
  public static BackgroundImageDataProviderFactory provideBackgroundImageDataProviderFactory(FTVModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBackgroundImageDataProviderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BackgroundImageDataProviderFactory get() {
    return provideBackgroundImageDataProviderFactory(module);
  }
}
