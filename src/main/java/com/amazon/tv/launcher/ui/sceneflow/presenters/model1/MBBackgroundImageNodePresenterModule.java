/*
 * Dagger module that derives per-presenter objects from an MBBackgroundImageNodePresenterDI: the
 * node's Context, the presenter's lifecycle observable, and a BackgroundImageDataProvider built
 * from those plus an ImageLoader and ImageLoadObservable supplied elsewhere in the graph.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageDataProvider;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Provides;

/**
 * Has no fields, so any instance gives the same results; all per-presenter state comes from the
 * presenter passed in.
 */
@dagger.Module
public class MBBackgroundImageNodePresenterModule {

    @Provides
    public Context provideContext(MBBackgroundImageNodePresenterDI mbBackgroundImageNodePresenterDI) {
        // Reads the Context through the presenter's node, so the presenter must already have a
        // node when this binding is resolved.
        return mbBackgroundImageNodePresenterDI.getNode().getContext();
    }

    @Provides
    public SceneNodeLifecycleObservable provideSceneNodeLifecycleObservable(MBBackgroundImageNodePresenterDI mbBackgroundImageNodePresenterDI) {
        // Returns the presenter's own observable, so the data provider below is tied to this
        // presenter's scene-node lifecycle.
        return mbBackgroundImageNodePresenterDI.getLifecycleObservable();
    }

    @Provides
    public BackgroundImageDataProvider provideBackgroundImageDataProvider(
            Context context,
            ImageLoader imageLoader,
            SceneNodeLifecycleObservable lifecycleObservable,
            ImageLoadObservable imageLoadObservable) {
        // Constructs a new instance on every call; nothing here caches or shares it between
        // requests.
        return new BackgroundImageDataProvider(context, imageLoader, lifecycleObservable, imageLoadObservable);
    }
}
