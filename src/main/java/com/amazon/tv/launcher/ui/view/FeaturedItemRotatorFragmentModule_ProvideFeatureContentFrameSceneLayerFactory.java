/*
 * Lets Dagger code obtain a FeatureContentFrameSceneLayer from a module instance through one
 * static call.
 */
package com.amazon.tv.launcher.ui.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FeaturedItemRotatorFragmentModule_ProvideFeatureContentFrameSceneLayerFactory implements Factory<FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer> {
  /**
   * Proxies {@link FeaturedItemRotatorFragmentModule#provideFeatureContentFrameSceneLayer()}.
   */
  public static FeaturedItemRotatorFragment.FeatureContentFrameSceneLayer provideFeatureContentFrameSceneLayer(FeaturedItemRotatorFragmentModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideFeatureContentFrameSceneLayer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
