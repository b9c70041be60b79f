/*
 * Supplies a ContentCachingManager to Dagger by resolving an AivContentCachingManager and giving
 * it to FTVModule.provideContentCachingManager, with a null check on the result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.ContentCachingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideContentCachingManagerFactory implements Factory<ContentCachingManager> {
  private final FTVModule module;

  /**
   * The only input; its value is fetched inside get, never in the constructor.
   */
  private final Provider<AivContentCachingManager> aivCacherProvider;

  public FTVModule_ProvideContentCachingManagerFactory(FTVModule module,
      Provider<AivContentCachingManager> aivCacherProvider) {
    this.module = module;
    this.aivCacherProvider = aivCacherProvider;
  }

  @Override
  public ContentCachingManager get() {
    // Makes one provider lookup and one module call per get, with no caching in between.
    return provideContentCachingManager(module, aivCacherProvider.get());
  }

  public static FTVModule_ProvideContentCachingManagerFactory create(FTVModule module,
      Provider<AivContentCachingManager> aivCacherProvider) {
    return new FTVModule_ProvideContentCachingManagerFactory(module, aivCacherProvider);
  }

  public static ContentCachingManager provideContentCachingManager(FTVModule module,
      AivContentCachingManager aivCacher) {
    // Returns whatever the module built once it is confirmed non-null; a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideContentCachingManager(aivCacher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
