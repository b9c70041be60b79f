/*
 * Supplies the media-browse metrics pivot list to a Dagger graph by pulling one software-version,
 * launcher-OTA-version, experience-mode and user-identity pivot from injected providers and
 * handing them to MediaBrowseInternalModule.providePivots. The four providers are fixed at
 * construction and read only when get is called, so pivot creation is deferred until the list is
 * requested.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.launcher.metrics.pivot.ExperienceModePivot;
import com.amazon.tv.launcher.metrics.pivot.LauncherOtaVersionPivot;
import com.amazon.tv.launcher.metrics.pivot.MBUserIdentityPivot;
import com.amazon.tv.launcher.metrics.pivot.SoftwareVersionPivot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MediaBrowseInternalModule_ProvidePivotsFactory implements Factory<List> {
  /**
   * Each provider is held as given and is queried once per get call, in declaration order.
   */
  private final Provider<SoftwareVersionPivot> softwareVersionPivotProvider;

  private final Provider<LauncherOtaVersionPivot> launcherOtaVersionPivotProvider;

  private final Provider<ExperienceModePivot> experienceModePivotProvider;

  private final Provider<MBUserIdentityPivot> mbUserIdentityPivotProvider;

  public MediaBrowseInternalModule_ProvidePivotsFactory(
      Provider<SoftwareVersionPivot> softwareVersionPivotProvider,
      Provider<LauncherOtaVersionPivot> launcherOtaVersionPivotProvider,
      Provider<ExperienceModePivot> experienceModePivotProvider,
      Provider<MBUserIdentityPivot> mbUserIdentityPivotProvider) {
    this.softwareVersionPivotProvider = softwareVersionPivotProvider;
    this.launcherOtaVersionPivotProvider = launcherOtaVersionPivotProvider;
    this.experienceModePivotProvider = experienceModePivotProvider;
    this.mbUserIdentityPivotProvider = mbUserIdentityPivotProvider;
  }

  /**
   * Static entry point that only forwards to the constructor, leaving provider validation to the
   * caller.
   */
  public static MediaBrowseInternalModule_ProvidePivotsFactory create(
      Provider<SoftwareVersionPivot> softwareVersionPivotProvider,
      Provider<LauncherOtaVersionPivot> launcherOtaVersionPivotProvider,
      Provider<ExperienceModePivot> experienceModePivotProvider,
      Provider<MBUserIdentityPivot> mbUserIdentityPivotProvider) {
    return new MediaBrowseInternalModule_ProvidePivotsFactory(
        softwareVersionPivotProvider, launcherOtaVersionPivotProvider, experienceModePivotProvider, mbUserIdentityPivotProvider);
  }

  /**
   * Lets callers build the list from ready pivots without providers; a null result from the module
   * throws NullPointerException with the stated message rather than passing null on.
   */
  public static List providePivots(
      SoftwareVersionPivot softwareVersionPivot, LauncherOtaVersionPivot launcherOtaVersionPivot, ExperienceModePivot experienceModePivot, MBUserIdentityPivot mbUserIdentityPivot) {
    return Preconditions.checkNotNull(
        MediaBrowseInternalModule.providePivots(softwareVersionPivot, launcherOtaVersionPivot, experienceModePivot, mbUserIdentityPivot), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List get() {
    // Nothing is cached here, so every call fetches fresh pivots and asks the module for a new
    // list.
    return providePivots(
        softwareVersionPivotProvider.get(), launcherOtaVersionPivotProvider.get(), experienceModePivotProvider.get(), mbUserIdentityPivotProvider.get());
  }
}
