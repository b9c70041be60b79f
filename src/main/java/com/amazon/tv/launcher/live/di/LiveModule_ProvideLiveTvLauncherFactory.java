/*
 * Dagger factory that builds a LiveTvLauncher from the application Context through
 * LiveModule.provideLiveTvLauncher. The same launcher type is taken by the TuneToStationUseCase
 * factory and by LiveBrowseAreaVMP_Factory.
 */
package com.amazon.tv.launcher.live.di;

import android.content.Context;

import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideLiveTvLauncherFactory implements Factory<LiveTvLauncher> {
  private final Provider<Context> applicationContextProvider;

  public LiveModule_ProvideLiveTvLauncherFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public LiveTvLauncher get() {
    return provideLiveTvLauncher(applicationContextProvider.get());
  }

  public static LiveModule_ProvideLiveTvLauncherFactory create(
      Provider<Context> applicationContextProvider) {
    return new LiveModule_ProvideLiveTvLauncherFactory(applicationContextProvider);
  }

  /**
   * Static form for callers that already hold a Context; a null from the module method becomes a
   * NullPointerException with the message below, never a null launcher.
   */
  public static LiveTvLauncher provideLiveTvLauncher(Context applicationContext) {
    return Preconditions.checkNotNull(LiveModule.provideLiveTvLauncher(applicationContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
