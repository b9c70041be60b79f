/*
 * Supplies a ContentCachingManager by passing an AivContentCachingManager from its provider to
 * FTVModuleBase.provideContentCachingManager and returning what that module method builds from it;
 * each get resolves the dependency and calls the module again.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.ContentCachingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideContentCachingManagerFactory implements Factory<ContentCachingManager> {
  private final FTVModuleBase module;

  private final Provider<AivContentCachingManager> aivCacherProvider;

  public FTVModuleBase_ProvideContentCachingManagerFactory(FTVModuleBase module,
      Provider<AivContentCachingManager> aivCacherProvider) {
    this.module = module;
    this.aivCacherProvider = aivCacherProvider;
  }

  public static FTVModuleBase_ProvideContentCachingManagerFactory create(FTVModuleBase module,
      Provider<AivContentCachingManager> aivCacherProvider) {
    return new FTVModuleBase_ProvideContentCachingManagerFactory(module, aivCacherProvider);
  }

  public static ContentCachingManager provideContentCachingManager(FTVModuleBase instance,
      AivContentCachingManager aivCacher) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideContentCachingManager(aivCacher), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContentCachingManager get() {
    // aivCacherProvider.get runs before the module method, so a failure while building the
    // AivContentCachingManager surfaces here rather than inside the module.
    return provideContentCachingManager(module, aivCacherProvider.get());
  }
}
