/*
 * Dagger factory that wraps a LiveTvLauncher into a TuneToStationUseCase through
 * LiveModule.provideTuneToStationUseCase and fails on a null result. It supplies the type that
 * LiveModule_ProvideProgramClickedUseCaseFactory needs.
 */
package com.amazon.tv.launcher.live.di;

import com.amazon.tv.livetv.corev2.data.usecase.TuneToStationUseCase;
import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideTuneToStationUseCaseFactory implements Factory<TuneToStationUseCase> {
  private final Provider<LiveTvLauncher> liveTvLauncherProvider;

  public LiveModule_ProvideTuneToStationUseCaseFactory(
      Provider<LiveTvLauncher> liveTvLauncherProvider) {
    this.liveTvLauncherProvider = liveTvLauncherProvider;
  }

  @Override
  public TuneToStationUseCase get() {
    return provideTuneToStationUseCase(liveTvLauncherProvider.get());
  }

  public static LiveModule_ProvideTuneToStationUseCaseFactory create(
      Provider<LiveTvLauncher> liveTvLauncherProvider) {
    return new LiveModule_ProvideTuneToStationUseCaseFactory(liveTvLauncherProvider);
  }

  /**
   * Static path for callers that already hold a LiveTvLauncher; like get, it runs the module
   * method each time and caches nothing.
   */
  public static TuneToStationUseCase provideTuneToStationUseCase(LiveTvLauncher liveTvLauncher) {
    return Preconditions.checkNotNull(LiveModule.provideTuneToStationUseCase(liveTvLauncher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
