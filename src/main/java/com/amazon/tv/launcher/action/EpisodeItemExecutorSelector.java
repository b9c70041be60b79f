/*
 * Routes TvEpisode items to a VideoItemExecutor, so episodes are handled by the same video
 * execution path that uses the content cache, playback manager and the three experiment objects
 * passed in.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;

public class EpisodeItemExecutorSelector extends ClassExecutorSelector {

    public EpisodeItemExecutorSelector(ServiceController serviceController,
            PlaybackManager playbackManager,
            PVDEDetailsPageDeeplinkExperiment mPVDEDetailsPageDeeplinkExperiment,
            PVDEContinueWatchingExperiment mPVDEContinueWatchingExperiment,
            PVDEAmazonOriginalsCWExperiment mPVDEAmazonOriginalsCWExperiment) {
        // The content cache comes from the Dependencies singleton, not from the constructor
        // arguments, so it must be set up before this selector is built.
        VideoItemExecutor videoItemExecutor = new VideoItemExecutor(Dependencies.get()
                .getContentCache(), serviceController, playbackManager,
                mPVDEDetailsPageDeeplinkExperiment, mPVDEContinueWatchingExperiment,
                mPVDEAmazonOriginalsCWExperiment);
        // The executor is registered under TvEpisode.class in the base class's executor table.
        addActionExecutor(TvEpisode.class, videoItemExecutor);
    }
}
