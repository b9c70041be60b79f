/*
 * Supplies KenobiCALRequestFactory by delegating each get() to the module, with no caching in this
 * class.
 */
package com.amazon.tv.launcher.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KenobiZeroModule_ProvideRequestFactoryFactory implements Factory<KenobiCALRequestFactory> {
  private final KenobiZeroModule module;

  public KenobiZeroModule_ProvideRequestFactoryFactory(KenobiZeroModule module) {
    this.module = module;
  }

  @Override
  public KenobiCALRequestFactory get() {
    return provideRequestFactory(module);
  }

  public static KenobiZeroModule_ProvideRequestFactoryFactory create(KenobiZeroModule module) {
    return new KenobiZeroModule_ProvideRequestFactoryFactory(module);
  }

  public static KenobiCALRequestFactory provideRequestFactory(KenobiZeroModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRequestFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
