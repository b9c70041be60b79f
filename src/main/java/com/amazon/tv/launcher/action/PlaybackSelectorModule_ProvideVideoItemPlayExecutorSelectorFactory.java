/*
 * Adapts the static module method provideVideoItemPlayExecutorSelector to Dagger's Factory
 * interface. Each get() wraps the TvEpisodePlayExecutor provider in a fresh DoubleCheck lazy and
 * passes it to the module method. The resulting selector is null-checked before it is returned.
 */
package com.amazon.tv.launcher.action;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used to construct an instance of {@link VideoItemPlayExecutorSelector} using the
 * method {@link PlaybackSelectorModule#provideVideoItemPlayExecutorSelector}, and providing its
 * dependencies as parameters to the method.
 */
public final class PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory
    implements Factory<VideoItemPlayExecutorSelector> {
  /**
   * Never resolved here; it is only wrapped, so creating a selector does not create an episode
   * executor.
   */
  private final Provider<TvEpisodePlayExecutor> tvEpisodePlayExecutorProvider;

  public PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory(
      Provider<TvEpisodePlayExecutor> tvEpisodePlayExecutorProvider) {
    this.tvEpisodePlayExecutorProvider = tvEpisodePlayExecutorProvider;
  }

  @Override
  public VideoItemPlayExecutorSelector get() {
    // The episode executor is built on the selector's first Lazy.get() and reused after that. Each
    // new selector gets its own Lazy and thus its own executor.
    return provideVideoItemPlayExecutorSelector(
        DoubleCheck.lazy(tvEpisodePlayExecutorProvider));
  }

  public static PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory create(
      Provider<TvEpisodePlayExecutor> tvEpisodePlayExecutorProvider) {
    return new PlaybackSelectorModule_ProvideVideoItemPlayExecutorSelectorFactory(
        tvEpisodePlayExecutorProvider);
  }

  public static VideoItemPlayExecutorSelector provideVideoItemPlayExecutorSelector(
      Lazy<TvEpisodePlayExecutor> tvEpisodePlayExecutor) {
    // Converts a null selector from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        PlaybackSelectorModule.provideVideoItemPlayExecutorSelector(tvEpisodePlayExecutor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
