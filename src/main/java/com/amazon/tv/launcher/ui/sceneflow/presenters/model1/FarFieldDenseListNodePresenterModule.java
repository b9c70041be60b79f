/*
 * Dagger module for the dense far-field list presenter. It inherits the bindings of
 * FarFieldBaseNodePresenterModule and adds two of its own: a fixed items-per-page count and the
 * launch executor selector. Neither method carries a scope annotation, so each request runs the
 * method again, and each request for the selector builds a new object.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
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

import dagger.Lazy;
import dagger.Provides;

@dagger.Module
public class FarFieldDenseListNodePresenterModule extends FarFieldBaseNodePresenterModule {

    /**
     * Returns 6 on every call. The binding has no qualifier, so any plain Integer request met by
     * this module receives this value. Autoboxing 6 goes through Integer.valueOf, which returns a
     * cached instance for small values.
     */
    @Provides
    public Integer provideItemsPerPage() {
        return 6;
    }

    /**
     * Builds a concrete MBItemLaunchExecutorSelector but exposes it only as ClassExecutorSelector,
     * so consumers of this binding see only the declared type. MusicVideoPlayExecutor arrives as a
     * Lazy and is passed on unresolved, so it is created only when the selector calls get() on it.
     */
    @Provides
    public ClassExecutorSelector provideLaunchExecutorSelector(RecommendationItemExecutor itemExecutor,
                                                                  DirectiveNotificationManager directiveNotificationManager,
                                                                  RemoteSettings remoteSettings,
                                                                  NetworkMonitor networkMonitor,
                                                                  Lazy<MusicVideoPlayExecutor> musicVideoPlayExecutor,
                                                                  ParentalControlsManager parentalControlsManager,
                                                                  AlexaClient alexaClient,
                                                                  IMetricsReporter metricsReporter,
                                                                  ServiceController serviceController,
                                                                  PlaybackManager playbackManager,
                                                                  PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment,
                                                                  PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment,
                                                                  PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment,
                                                                  AppTransitionManager appTransitionManager) {

        // The arguments go positionally in the same order as the parameters. Any reordering must
        // keep to the MBItemLaunchExecutorSelector constructor's order, especially where
        // neighbouring parameters share a type.
        return new MBItemLaunchExecutorSelector(itemExecutor, directiveNotificationManager, remoteSettings, networkMonitor,
                musicVideoPlayExecutor, parentalControlsManager, alexaClient, metricsReporter, serviceController,
                playbackManager, pvdeDetailsPageDeeplinkExperiment, pvdeContinueWatchingExperiment,
                pvdeAmazonOriginalsCWExperiment, appTransitionManager);
    }
}
