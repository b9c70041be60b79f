/*
 * Supplies a FireChannelSurfaceViewFactory to Dagger by asking the held module's provider method
 * each time get() is called, with a null result rejected.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.video.FireChannelSurfaceViewFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideFireChannelSurfaceViewFactoryFactory implements Factory<FireChannelSurfaceViewFactory> {
  /**
   * Set once at construction and used by every get() call.
   */
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideFireChannelSurfaceViewFactoryFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public FireChannelSurfaceViewFactory get() {
    // Nothing is cached here, so whether instances are shared depends on the module's method.
    return provideFireChannelSurfaceViewFactory(module);
  }

  public static FTVModuleBase_ProvideFireChannelSurfaceViewFactoryFactory create(
      FTVModuleBase module) {
    return new FTVModuleBase_ProvideFireChannelSurfaceViewFactoryFactory(module);
  }

  public static FireChannelSurfaceViewFactory provideFireChannelSurfaceViewFactory(
      FTVModuleBase instance) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideFireChannelSurfaceViewFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
