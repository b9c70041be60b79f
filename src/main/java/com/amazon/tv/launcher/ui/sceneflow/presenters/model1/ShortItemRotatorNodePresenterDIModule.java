package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.view.ShortItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.ShortItemRotatorFragmentModule;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

/**
 * Contains modules needed to get DI working for ShortItemRotatorNodePresenter
 */
@Module
public abstract class ShortItemRotatorNodePresenterDIModule {

    /**
     * Returns the presenter's scene node lifecycle observable
     */
    @Provides
    static SceneNodeLifecycleObservable providesSceneNodeLifeCycleObservable(ShortItemRotatorNodePresenterDI nodePresenter) {
        // Hands out the presenter's own observable rather than a new one, so fragments built from
        // this module watch this node's lifecycle. A null here fails when something injects it.
        return nodePresenter.getSceneNodeLifecycleObservable();
    }

    /**
     * Generates a fragment subcomponent for ShortItemRotatorFragment.
     */
    @ContributesAndroidInjector(modules = ShortItemRotatorFragmentModule.class)
    abstract ShortItemRotatorFragment contributeShortItemRotatorFragmentInjector();

}
