/*
 * Wires the featured-item rotator presenter. It registers an injector for
 * FeaturedItemRotatorFragment that is built with FeaturedItemRotatorFragmentModule. It also binds
 * the presenter's scene-node lifecycle observable so other code can have it injected.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragmentModule;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FeaturedItemRotatorNodePresenterDIModule {
    @ContributesAndroidInjector(modules = {FeaturedItemRotatorFragmentModule.class})
    abstract FeaturedItemRotatorFragment contributeFeaturedItemRotatorFragmentInjector();

    @Provides
    static SceneNodeLifecycleObservable providesSceneNodeLifeCycleObservable(FeaturedItemRotatorNodePresenterDI nodePresenter) {
        return nodePresenter.getSceneNodeLifecycleObservable();
    }
}
