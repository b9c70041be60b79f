/*
 * Dagger factory for VideoItemPlayExecutorSelector. get wraps the episode executor provider in
 * DoubleCheck.lazy, so that executor is built on first use and reused through that Lazy, and
 * newInstance calls the injected constructor directly. Each get builds a new selector, whose
 * constructor replaces the static Lazy shared by all selectors.
 */
package com.amazon.tv.launcher.action;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoItemPlayExecutorSelector_Factory implements Factory<VideoItemPlayExecutorSelector> {
  private final Provider<TvEpisodePlayExecutor> tvEpisodePlayExecutorProvider;

  public VideoItemPlayExecutorSelector_Factory(
      Provider<TvEpisodePlayExecutor> tvEpisodePlayExecutorProvider) {
    this.tvEpisodePlayExecutorProvider = tvEpisodePlayExecutorProvider;
  }

  @Override
  public VideoItemPlayExecutorSelector get() {
    return newInstance(DoubleCheck.lazy(tvEpisodePlayExecutorProvider));
  }

  /**
   * create only stores the provider, and nothing is resolved until get is called.
   */
  public static VideoItemPlayExecutorSelector_Factory create(
      Provider<TvEpisodePlayExecutor> tvEpisodePlayExecutorProvider) {
    return new VideoItemPlayExecutorSelector_Factory(tvEpisodePlayExecutorProvider);
  }

  public static VideoItemPlayExecutorSelector newInstance(Lazy<TvEpisodePlayExecutor> tvEpisodePlayExecutor) {
    return new VideoItemPlayExecutorSelector(tvEpisodePlayExecutor);
  }
}
