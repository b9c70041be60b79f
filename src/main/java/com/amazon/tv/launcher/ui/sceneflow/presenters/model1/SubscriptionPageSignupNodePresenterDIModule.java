/*
 * Dagger module for the subscription signup presenter. It exposes the presenter's own lifecycle
 * observable to the graph.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.Provides;

@dagger.Module
public abstract class SubscriptionPageSignupNodePresenterDIModule {

    abstract FeaturedItemRotatorFragment contributeFeaturedItemRotatorFragmentInjector();

    /**
     * Returns the presenter's existing observable rather than creating a new one.
     */
    @Provides
    static SceneNodeLifecycleObservable providesSceneNodeLifeCycleObservable(
            SubscriptionPageSignupNodePresenterDI nodePresenter) {
        return nodePresenter.getSceneNodeLifecycleObservable();
    }

}
