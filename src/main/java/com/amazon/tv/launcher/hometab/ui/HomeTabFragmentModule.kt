/*
 * A Dagger module that gives the home tab fragment's graph the fragment's scene node lifecycle
 * observable and a row header presenter built on top of it.
 */
package com.amazon.tv.launcher.hometab.ui

import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter
import com.amazon.tv.leanback.widget.RowHeaderPresenter
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import dagger.Module
import dagger.Provides

@Module
class HomeTabFragmentModule {

    @Provides
    fun provideSceneNodeLifecycleObservable(homeTabFragment: HomeTabFragment): SceneNodeLifecycleObservable {
        return homeTabFragment.lifecycleObservable
    }

    /**
     * Provides the header presenter for rows.
     */
    @Provides
    fun provideRowHeaderPresenter(
        sceneNodeLifecycleObservable: SceneNodeLifecycleObservable,
        imageLoader: ImageLoader
    ): RowHeaderPresenter {
        // The observable passed in comes from provideSceneNodeLifecycleObservable, so each header
        // presenter is bound to the injected fragment's observable.
        return RowHeaderChannelPresenter(sceneNodeLifecycleObservable, imageLoader)
    }
}
