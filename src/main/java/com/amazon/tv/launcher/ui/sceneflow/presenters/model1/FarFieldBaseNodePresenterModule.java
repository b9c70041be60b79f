/*
 * Dagger module with two bindings: a ContextMenuPresenterSelector assembled from its
 * collaborators, and a LayoutTransform. Dagger resolves every parameter of a @Provides method from
 * the graph before calling it. Neither method carries a scope annotation, so each request for
 * either type runs the method again and gets a new object.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.leanback.scrolling.BorderedDimmedItemLayoutTransform;
import com.amazon.tv.leanback.scrolling.LayoutState;
import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.Provides;

@dagger.Module
public abstract class FarFieldBaseNodePresenterModule {

    /**
     * Gives a name to the bare true that is passed as the second constructor argument of
     * BorderedDimmedItemLayoutTransform. What that flag changes is defined inside that class.
     */
    private static final boolean BORDER_AFFECTS_DESCENDANTS = true;

    /**
     * Dagger must be able to supply every parameter type listed here, even one the method body
     * does not pass on. A missing binding for any of them is a graph error for this provider.
     */
    @Provides
    public ContextMenuPresenterSelector provideContextMenuPresenterSelector(
            ClassExecutorSelector classExecutorSelector,
            VideoItemActions videoItemActions,
            ContextMenuMetrics contextMenuMetrics,
            LiveItemCardCache liveItemCardCache,
            ShowChannelGuideActionExecutor showChannelGuideActionExecutor,
            ContextMenuAnalytics contextMenuAnalytics,
            NetworkMonitor networkMonitor,
            PlaybackManager playbackManager,
            CdaProducer cdaProducer,
            ParentalControlsManager parentalControlsManager,
            AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor,
            FilledAdMBObjectMoreInfoExecutorSelector filledAdMBObjectMoreInfoExecutorSelector,
            ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor,
            VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            JarvisTwoFeature jarvisTwoFeature,
            YacRowRepository yacRowRepository,
            RemoteSettings remoteSettings,
            MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
        // Matches its arguments to the ContextMenuPresenterSelector constructor by position.
        // Because their types differ, a reorder or a changed signature fails to compile rather
        // than miswiring.
        return new ContextMenuPresenterSelector(
                classExecutorSelector,
                videoItemActions,
                contextMenuMetrics,
                liveItemCardCache,
                showChannelGuideActionExecutor,
                contextMenuAnalytics,
                networkMonitor,
                playbackManager,
                cdaProducer,
                parentalControlsManager,
                appItemShowAppDetailsExecutor,
                filledAdMBObjectMoreInfoExecutorSelector,
                referenceItemShowAppDetailsExecutor,
                videoRatingRestrictionHelper,
                jarvisTwoFeature,
                yacRowRepository,
                remoteSettings);
    }

    @Provides
    public LayoutTransform provideLayoutTransform() {
        // Builds a separate LayoutState on every call, so no two transforms from this method share
        // a LayoutState object.
        return new BorderedDimmedItemLayoutTransform(new LayoutState(0.0F), BORDER_AFFECTS_DESCENDANTS);
    }
}
