/*
 * Dagger bindings for the executor selectors and TV episode executors used in playback actions.
 * The MB item selector is @Reusable, so Dagger may hand back a cached instance. The other three
 * bindings are unscoped and build a new object per request. Lazy parameters defer construction
 * along a chain: the video item selector holds a Lazy TvEpisodePlayExecutor, which in turn holds a
 * Lazy TvEpisodeBuyBoxWinnerExecutor. The episode executors, and the MB item selector, each
 * request the PlaybackManager binding.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.analytics.TvBrowseAnalyticsTracker;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

@Module
public class PlaybackSelectorModule {

    @Provides
    @Reusable
    public MBItemLaunchExecutorSelector provideMBItemLaunchExecutorSelector(
            final RecommendationItemExecutor recommendationItemExecutor,
            final DirectiveNotificationManager directiveNotificationManager,
            final RemoteSettings remoteSettings,
            final NetworkMonitor networkMonitor,
            final Lazy<MusicVideoPlayExecutor> musicVideoPlayExecutorLazy,
            final ParentalControlsManager parentalControlsManager,
            final AlexaClient alexaClient,
            final IMetricsReporter metricsReporter,
            final ServiceController serviceController,
            final PlaybackManager playbackManager,
            final PVDEDetailsPageDeeplinkExperiment detailsPageDeeplinkExperiment,
            final PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment,
            final PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment,
            final AppTransitionManager appTransitionManager) {
        // Arguments are forwarded in constructor order. The music video executor stays wrapped in
        // Lazy, so it is built only if the selector calls get() on it.
        return new MBItemLaunchExecutorSelector(
                recommendationItemExecutor,
                directiveNotificationManager,
                remoteSettings,
                networkMonitor,
                musicVideoPlayExecutorLazy,
                parentalControlsManager,
                alexaClient,
                metricsReporter,
                serviceController,
                playbackManager,
                detailsPageDeeplinkExperiment,
                pvdeContinueWatchingExperiment,
                pvdeAmazonOriginalsCWExperiment,
                appTransitionManager);
    }

    /**
     * Unscoped: each injection gets a new selector. Its TvEpisodePlayExecutor is built on first
     * Lazy.get(), not here.
     */
    @Provides
    public static VideoItemPlayExecutorSelector provideVideoItemPlayExecutorSelector(
            final Lazy<TvEpisodePlayExecutor> tvEpisodePlayExecutor) {
        // The selector is constructed with only the Lazy episode executor; no other dependency is
        // passed in.
        VideoItemPlayExecutorSelector executorSelector = new VideoItemPlayExecutorSelector(tvEpisodePlayExecutor);
        return executorSelector;
    }

    /**
     * A new buy-box-winner executor is built on each call, sharing the PlaybackManager binding.
     */
    @Provides
    public static TvEpisodeBuyBoxWinnerExecutor provideTvEpisodeBuyBoxWinnerExecutor(
            final PlaybackManager playbackManager) {
        return new TvEpisodeBuyBoxWinnerExecutor(playbackManager);
    }

    /**
     * The buy-box-winner executor arrives as a Lazy, so building a TvEpisodePlayExecutor does not
     * build it until that Lazy is first read.
     */
    @Provides
    public static TvEpisodePlayExecutor provideTvEpisodePlayExecutor(
            final PlaybackManager playbackManager,
            final Lazy<TvEpisodeBuyBoxWinnerExecutor> tvEpisodeBuyBoxWinnerExecutor,
            final TvBrowseAnalyticsTracker analyticsTracker) {
        return new TvEpisodePlayExecutor(playbackManager, tvEpisodeBuyBoxWinnerExecutor, analyticsTracker);
    }
}
