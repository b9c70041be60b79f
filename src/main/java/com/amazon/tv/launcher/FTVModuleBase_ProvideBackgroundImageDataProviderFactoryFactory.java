/*
 * Supplies a BackgroundImageDataProviderFactory by delegating each get() to the instance method on
 * the held FTVModuleBase, which needs no other inputs. The static helper lets the same null check
 * run without building this factory.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BackgroundImageDataProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideBackgroundImageDataProviderFactoryFactory implements Factory<BackgroundImageDataProviderFactory> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideBackgroundImageDataProviderFactoryFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public BackgroundImageDataProviderFactory get() {
    return provideBackgroundImageDataProviderFactory(module);
  }

  public static FTVModuleBase_ProvideBackgroundImageDataProviderFactoryFactory create(
      FTVModuleBase module) {
    return new FTVModuleBase_ProvideBackgroundImageDataProviderFactoryFactory(module);
  }

  public static BackgroundImageDataProviderFactory provideBackgroundImageDataProviderFactory(
      FTVModuleBase instance) {
    // A null from the module throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideBackgroundImageDataProviderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
