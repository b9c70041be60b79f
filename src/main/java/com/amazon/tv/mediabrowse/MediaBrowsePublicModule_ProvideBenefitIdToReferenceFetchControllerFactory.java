/*
 * Yields the BenefitIdToReferenceFetchController that MediaBrowsePublicModule takes from its
 * MBSystem. get uses the stored module, and the static helper takes one as an argument. A null
 * result throws a NullPointerException with the message shown.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory implements Factory<BenefitIdToReferenceFetchController> {
  private final MediaBrowsePublicModule module;

  public MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory(MediaBrowsePublicModule module) {
    this.module = module;
  }

  @Override
  public BenefitIdToReferenceFetchController get() {
    // Delegates to the module on every call; caching the controller is left to the @Singleton
    // scope on the module method.
    return Preconditions.checkNotNull(module.provideBenefitIdToReferenceFetchController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory create(MediaBrowsePublicModule module) {
    return new MediaBrowsePublicModule_ProvideBenefitIdToReferenceFetchControllerFactory(module);
  }

  /**
   * For a caller that holds the module instance directly, with the same null check.
   */
  public static BenefitIdToReferenceFetchController provideBenefitIdToReferenceFetchController(MediaBrowsePublicModule instance) {
    return Preconditions.checkNotNull(instance.provideBenefitIdToReferenceFetchController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
