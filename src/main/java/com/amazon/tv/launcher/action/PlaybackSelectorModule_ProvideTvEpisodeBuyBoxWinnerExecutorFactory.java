/*
 * Adapts the static module method provideTvEpisodeBuyBoxWinnerExecutor to Dagger's Factory
 * interface. get() resolves a PlaybackManager from the stored provider and passes it to the module
 * method. The result is null-checked before it is returned. No module instance is held because the
 * module method is static.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used to construct an instance of {@link TvEpisodeBuyBoxWinnerExecutor} using the
 * method {@link PlaybackSelectorModule#provideTvEpisodeBuyBoxWinnerExecutor}, and providing its
 * dependencies as parameters to the method.
 */
public final class PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory
    implements Factory<TvEpisodeBuyBoxWinnerExecutor> {
  /**
   * Read once per get(); the PlaybackManager's own binding decides whether each call sees the same
   * manager.
   */
  private final Provider<PlaybackManager> playbackManagerProvider;

  public PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory(
      Provider<PlaybackManager> playbackManagerProvider) {
    this.playbackManagerProvider = playbackManagerProvider;
  }

  @Override
  public TvEpisodeBuyBoxWinnerExecutor get() {
    // The module method builds a new executor each time, so every get() returns a distinct
    // TvEpisodeBuyBoxWinnerExecutor.
    return provideTvEpisodeBuyBoxWinnerExecutor(playbackManagerProvider.get());
  }

  public static PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory create(
      Provider<PlaybackManager> playbackManagerProvider) {
    return new PlaybackSelectorModule_ProvideTvEpisodeBuyBoxWinnerExecutorFactory(
        playbackManagerProvider);
  }

  public static TvEpisodeBuyBoxWinnerExecutor provideTvEpisodeBuyBoxWinnerExecutor(
      PlaybackManager playbackManager) {
    // A null from the module method becomes a NullPointerException with this message rather than a
    // null injection.
    return Preconditions.checkNotNull(
        PlaybackSelectorModule.provideTvEpisodeBuyBoxWinnerExecutor(playbackManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
