/*
 * Adapts the static module method provideTvEpisodePlayExecutor to Dagger's Factory interface.
 * get() resolves the playback manager and analytics tracker immediately. The buy-box-winner
 * dependency is wrapped in a DoubleCheck lazy, so it is constructed only when the episode executor
 * first asks for it. The module's result is null-checked before it is returned.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.launcher.content.PlaybackManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used to construct an instance of {@link TvEpisodePlayExecutor} using the method
 * {@link PlaybackSelectorModule#provideTvEpisodePlayExecutor}, and providing its dependencies as
 * parameters to the method.
 */
public final class PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory
    implements Factory<TvEpisodePlayExecutor> {
  private final Provider<PlaybackManager> playbackManagerProvider;

  /**
   * Kept as a Provider so get() can wrap it in a Lazy instead of resolving it.
   */
  private final Provider<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutorProvider;

  private final Provider<TvBrowseAnalyticsTracker> tvBrowseAnalyticsTrackerProvider;

  public PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory(
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutorProvider,
      Provider<TvBrowseAnalyticsTracker> tvBrowseAnalyticsTrackerProvider) {
    this.playbackManagerProvider = playbackManagerProvider;
    this.tvEpisodeBuyBoxWinnerExecutorProvider = tvEpisodeBuyBoxWinnerExecutorProvider;
    this.tvBrowseAnalyticsTrackerProvider = tvBrowseAnalyticsTrackerProvider;
  }

  @Override
  public TvEpisodePlayExecutor get() {
    // Each get() creates its own DoubleCheck lazy. With two get() calls, the two resulting episode
    // executors each build their own buy-box-winner executor on first use. Repeated Lazy.get()
    // calls inside one executor return the instance built the first time.
    return provideTvEpisodePlayExecutor(
        playbackManagerProvider.get(),
        DoubleCheck.lazy(tvEpisodeBuyBoxWinnerExecutorProvider),
        tvBrowseAnalyticsTrackerProvider.get());
  }

  /**
   * Static constructor wrapper; parameter order matches the constructor.
   */
  public static PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory create(
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutorProvider,
      Provider<TvBrowseAnalyticsTracker> tvBrowseAnalyticsTrackerProvider) {
    return new PlaybackSelectorModule_ProvideTvEpisodePlayExecutorFactory(
        playbackManagerProvider,
        tvEpisodeBuyBoxWinnerExecutorProvider,
        tvBrowseAnalyticsTrackerProvider);
  }

  /**
   * Static entry taking already-resolved values. The Lazy argument is passed straight through to
   * the module method.
   */
  public static TvEpisodePlayExecutor provideTvEpisodePlayExecutor(
      PlaybackManager playbackManager,
      Lazy<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutor,
      TvBrowseAnalyticsTracker analyticsTracker) {
    // Rejects a null module result with NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        PlaybackSelectorModule.provideTvEpisodePlayExecutor(
            playbackManager, tvEpisodeBuyBoxWinnerExecutor, analyticsTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
