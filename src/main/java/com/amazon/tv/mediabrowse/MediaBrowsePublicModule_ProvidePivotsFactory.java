/*
 * Supplies a List of pivots on demand: each get() pulls one value from each of four providers, in
 * the order software version, launcher OTA version, experience mode and user identity, and passes
 * them to the module's providePivots method. The static providePivots can also be called without a
 * factory instance, and it rejects a null result instead of returning it.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.metrics.pivot.ExperienceModePivot;
import com.amazon.tv.launcher.metrics.pivot.LauncherOtaVersionPivot;
import com.amazon.tv.launcher.metrics.pivot.SoftwareVersionPivot;
import com.amazon.tv.launcher.metrics.pivot.UserIdentityPivot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MediaBrowsePublicModule_ProvidePivotsFactory implements Factory<List> {
  /**
   * Module whose providePivots builds the list; the same instance serves every get() call.
   */
  private final MediaBrowsePublicModule module;

  private final Provider<SoftwareVersionPivot> softwareVersionPivotProvider;

  private final Provider<LauncherOtaVersionPivot> launcherOtaVersionPivotProvider;

  private final Provider<ExperienceModePivot> experienceModePivotProvider;

  private final Provider<UserIdentityPivot> userIdentityPivotProvider;

  public MediaBrowsePublicModule_ProvidePivotsFactory(MediaBrowsePublicModule module,
      Provider<SoftwareVersionPivot> softwareVersionPivotProvider,
      Provider<LauncherOtaVersionPivot> launcherOtaVersionPivotProvider,
      Provider<ExperienceModePivot> experienceModePivotProvider,
      Provider<UserIdentityPivot> userIdentityPivotProvider) {
    this.module = module;
    this.softwareVersionPivotProvider = softwareVersionPivotProvider;
    this.launcherOtaVersionPivotProvider = launcherOtaVersionPivotProvider;
    this.experienceModePivotProvider = experienceModePivotProvider;
    this.userIdentityPivotProvider = userIdentityPivotProvider;
  }

  @Override
  public List get() {
    // Each call asks every provider again, so whether the pivots are shared or new per call
    // depends on how those providers are scoped; no list is cached here.
    return providePivots(module, softwareVersionPivotProvider.get(), launcherOtaVersionPivotProvider.get(), experienceModePivotProvider.get(), userIdentityPivotProvider.get());
  }

  /**
   * Same as the constructor: providers are only stored, not invoked, so no pivot is built until
   * get() runs.
   */
  public static MediaBrowsePublicModule_ProvidePivotsFactory create(MediaBrowsePublicModule module,
      Provider<SoftwareVersionPivot> softwareVersionPivotProvider,
      Provider<LauncherOtaVersionPivot> launcherOtaVersionPivotProvider,
      Provider<ExperienceModePivot> experienceModePivotProvider,
      Provider<UserIdentityPivot> userIdentityPivotProvider) {
    return new MediaBrowsePublicModule_ProvidePivotsFactory(module, softwareVersionPivotProvider, launcherOtaVersionPivotProvider, experienceModePivotProvider, userIdentityPivotProvider);
  }

  public static List providePivots(MediaBrowsePublicModule instance,
      SoftwareVersionPivot softwareVersionPivot, LauncherOtaVersionPivot launcherOtaVersionPivot,
      ExperienceModePivot experienceModePivot, UserIdentityPivot userIdentityPivot) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message, so
    // get() never returns null.
    return Preconditions.checkNotNull(instance.providePivots(softwareVersionPivot, launcherOtaVersionPivot, experienceModePivot, userIdentityPivot),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
