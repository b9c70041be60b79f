/*
 * Dagger factory that builds TvEpisodePlayExecutor from three providers. get pulls the
 * PlaybackManager and analytics tracker from their providers and wraps the buy-box-winner provider
 * in DoubleCheck.lazy, so that executor is created on first use and then reused by that Lazy.
 * create only stores the providers, and newInstance calls the injected constructor directly with
 * values that are already resolved.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TvEpisodePlayExecutor_Factory implements Factory<TvEpisodePlayExecutor> {
  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutorProvider;

  private final Provider<TvBrowseAnalyticsTracker> tvBrowseAnalyticsTrackerProvider;

  public TvEpisodePlayExecutor_Factory(
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutorProvider,
      Provider<TvBrowseAnalyticsTracker> tvBrowseAnalyticsTrackerProvider) {
    this.playbackManagerProvider = playbackManagerProvider;
    this.tvEpisodeBuyBoxWinnerExecutorProvider = tvEpisodeBuyBoxWinnerExecutorProvider;
    this.tvBrowseAnalyticsTrackerProvider = tvBrowseAnalyticsTrackerProvider;
  }

  @Override
  public TvEpisodePlayExecutor get() {
    // The executor stores this Lazy in a static field, so each get call replaces the Lazy seen by
    // all existing TvEpisodePlayExecutor instances.
    return newInstance(
        playbackManagerProvider.get(),
        DoubleCheck.lazy(tvEpisodeBuyBoxWinnerExecutorProvider),
        tvBrowseAnalyticsTrackerProvider.get());
  }

  public static TvEpisodePlayExecutor_Factory create(
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutorProvider,
      Provider<TvBrowseAnalyticsTracker> tvBrowseAnalyticsTrackerProvider) {
    return new TvEpisodePlayExecutor_Factory(
        playbackManagerProvider,
        tvEpisodeBuyBoxWinnerExecutorProvider,
        tvBrowseAnalyticsTrackerProvider);
  }

  public static TvEpisodePlayExecutor newInstance(
      PlaybackManager playbackManager,
      Lazy<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutor,
      TvBrowseAnalyticsTracker tvBrowseAnalyticsTracker) {
    return new TvEpisodePlayExecutor(playbackManager, tvEpisodeBuyBoxWinnerExecutor, tvBrowseAnalyticsTracker);
  }
}
