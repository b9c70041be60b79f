/*
 * Dagger module that binds ClassExecutorSelector for episode list nodes to a new
 * EpisodeItemExecutorSelector, built from a service controller, a playback manager and three
 * experiment objects that Dagger resolves.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.EpisodeItemExecutorSelector;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Provides;

@dagger.Module
public class FarFieldEpisodeListNodePresenterModule extends FarFieldHorizontalGridViewNodePresenterModule{

    /**
     * Unscoped, so Dagger calls this for each injection and every caller gets its own selector;
     * the matching factory rejects a null return.
     */
    @Provides
    public ClassExecutorSelector provideLaunchExecutorSelector(ServiceController serviceController,
                                                        PlaybackManager manager,
                                                        PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment,
                                                        PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment,
                                                        PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment){
        return new EpisodeItemExecutorSelector(serviceController, manager, pvdeDetailsPageDeeplinkExperiment, pvdeContinueWatchingExperiment,
                pvdeAmazonOriginalsCWExperiment);
    }

}
