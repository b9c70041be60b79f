/*
 * Injectable factory that builds a tracker from a scene lifecycle observable and an image load
 * observable; each call returns a new tracker, which registers itself with the lifecycle
 * observable as it is built.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import javax.inject.Inject;

public class BackgroundImageRenderingTrackerFactory {
    @Inject
    public BackgroundImageRenderingTrackerFactory() {
    }

    public BackgroundImageRenderingTracker createBackgroundImageRenderingTracker(SceneNodeLifecycleObservable sceneLifeCycleObservable, ImageLoadObservable imageLoadedObservable) {
        return new BackgroundImageRenderingTracker(sceneLifeCycleObservable, imageLoadedObservable);
    }
}
