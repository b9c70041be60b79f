/*
 * Builds MBItemLaunchExecutorSelector instances from one set of injected dependencies. Dagger
 * constructs the factory through its annotated constructor, which only stores the services,
 * managers and experiment objects in final fields; createFor then pairs those shared objects with
 * a per-call scene node and voice-source flag and returns a fresh selector each time. No field
 * changes after construction, so every selector built by one factory shares the same
 * collaborators.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.SceneNode;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * An implementation for creating {@link MBItemLaunchExecutorSelector} objects.
 */
public class MBItemLaunchExecutorSelectorFactory {
    /**
     * Held only to pass into each created selector; no field is read or called inside this class
     * itself.
     */
    private final RecommendationItemExecutor mRecommendationItemExecutor;
    private final DirectiveNotificationManager mDirectiveNotificationManager;
    /**
     * Kept as the Dagger Lazy wrapper rather than the executor, so MusicVideoPlayExecutor is not
     * built when the factory is; it is created on the first get call on the wrapper.
     */
    private final Lazy mMusicVideoPlayExecutor;
    private final RemoteSettings mRemoteSettings;
    private final NetworkMonitor mNetworkMonitor;
    private final ParentalControlsManager mParentalControlsManager;
    /**
     * Reaches each selector alongside the per-call hasVoiceSource flag, which is not stored here.
     */
    private final AlexaClient mAlexaClient;
    private final IMetricsReporter mMetricsReporter;
    private final ServiceController mServiceController;
    /**
     * Playback and service controllers are shared rather than per selector, so any state they hold
     * is visible to every selector this factory creates.
     */
    private final PlaybackManager mPlaybackManager;
    /**
     * The three experiment objects are likewise shared by reference across all selectors from this
     * factory.
     */
    private final PVDEDetailsPageDeeplinkExperiment mPvdeDetailsPageDeeplinkExperiment;
    private final PVDEContinueWatchingExperiment mPvdeContinueWatchingExperiment;
    private final PVDEAmazonOriginalsCWExperiment mPvdeAmazonOriginalsCWExperiment;
    private final AppTransitionManager mAppTransitionManager;

    /**
     * Constructor
     *
     * @param recommendationItemExecutor  recommendation item executor
     * @param remoteSettings  remote system settings
     * @param networkMonitor network monitor
     * @param musicVideoPlayExecutor Lazy instance of MusicVideoPlayExecutor.
     */
    @Inject
    public MBItemLaunchExecutorSelectorFactory(final RecommendationItemExecutor recommendationItemExecutor,
                                               final DirectiveNotificationManager directiveNotificationManager,
                                               final RemoteSettings remoteSettings,
                                               final NetworkMonitor networkMonitor,
                                               final Lazy<MusicVideoPlayExecutor> musicVideoPlayExecutor,
                                               final ParentalControlsManager parentalControlsManager,
                                               final AlexaClient alexaClient,
                                               final IMetricsReporter metricsReporter,
                                               final ServiceController serviceController,
                                               final PlaybackManager playbackManager,
                                               final PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment,
                                               final PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment,
                                               final PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment,
                                               final AppTransitionManager appTransitionManager) {
        // Every argument is stored as given, with no null checks, and none is used until createFor
        // passes it on.
        mRecommendationItemExecutor = recommendationItemExecutor;
        mDirectiveNotificationManager = directiveNotificationManager;
        mRemoteSettings = remoteSettings;
        mNetworkMonitor = networkMonitor;
        // Stores the wrapper itself, so the selector decides when, or whether, the executor is
        // created.
        mMusicVideoPlayExecutor = musicVideoPlayExecutor;
        mParentalControlsManager = parentalControlsManager;
        mAlexaClient = alexaClient;
        mMetricsReporter = metricsReporter;
        mServiceController = serviceController;
        mPlaybackManager = playbackManager;
        mPvdeDetailsPageDeeplinkExperiment = pvdeDetailsPageDeeplinkExperiment;
        mPvdeContinueWatchingExperiment = pvdeContinueWatchingExperiment;
        mPvdeAmazonOriginalsCWExperiment = pvdeAmazonOriginalsCWExperiment;
        mAppTransitionManager = appTransitionManager;
    }

    /**
     * Creates a new {@link MBItemLaunchExecutorSelector}
     *
     * @param sceneNode  scene node passed to the selector
     * @param hasVoiceSource  voice source flag passed to the selector
     * @return new {@link MBItemLaunchExecutorSelector}
     */
    public MBItemLaunchExecutorSelector createFor(final SceneNode sceneNode,
                                                  final boolean hasVoiceSource) {
        // Each call returns a new selector; the per-call sceneNode sits between the parental
        // controls manager and the Alexa client, and hasVoiceSource follows the Alexa client, so
        // the argument order differs from the field order and must track the selector's
        // constructor.
        return new MBItemLaunchExecutorSelector(mRecommendationItemExecutor,
                mDirectiveNotificationManager,
                mRemoteSettings,
                mNetworkMonitor,
                mMusicVideoPlayExecutor,
                mParentalControlsManager,
                sceneNode,
                mAlexaClient,
                hasVoiceSource,
                mMetricsReporter,
                mServiceController,
                mPlaybackManager,
                mPvdeDetailsPageDeeplinkExperiment,
                mPvdeContinueWatchingExperiment,
                mPvdeAmazonOriginalsCWExperiment,
                mAppTransitionManager);
    }
}
