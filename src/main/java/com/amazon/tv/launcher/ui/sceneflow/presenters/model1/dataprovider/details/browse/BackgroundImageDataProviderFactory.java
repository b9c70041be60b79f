/*
 * Builds a BackgroundImageDataProvider for a scene node from the given context and lifecycle
 * observable, the image loader held by Dependencies, and a new ImageLoadObservable.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageDataProvider;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class BackgroundImageDataProviderFactory implements IDataProviderFactory<BackgroundImageDataProvider> {
    @Override
    public BackgroundImageDataProvider createFor(Context context, SceneNodeLifecycleObservable observable) {
        // Each call creates a separate provider with its own fresh ImageLoadObservable.
        return new BackgroundImageDataProvider(context, Dependencies.get().getImageLoader(), observable, new ImageLoadObservable());
    }
}
