/*
 * Dagger bindings for the nav menu screen: the lifecycle observable is taken from the
 * NavMenuScreenNodePresenterDI, and the row header presenter is built on that observable together
 * with the image loader.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Module;
import dagger.Provides;

@Module
public class NavMenuScreenNodePresenterModule {

    @Provides
    public SceneNodeLifecycleObservable provideSceneNodeLifecycleObservable(NavMenuScreenNodePresenterDI presenter) {
        return presenter.getLifecycleObservable();
    }

    @Provides
    public RowHeaderPresenter provideRowHeaderPresenter(SceneNodeLifecycleObservable lifecycleObservable,
            ImageLoader imageLoader) {
        // Each call builds a new RowHeaderChannelPresenter; nothing here caches it.
        return new RowHeaderChannelPresenter(lifecycleObservable, imageLoader);
    }
}
