/*
 * Supplies the rotator's SceneNodeLifecycleObservable on demand. get() fetches the presenter from
 * its Provider and asks the module's provides method for that presenter's observable.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory implements Factory<SceneNodeLifecycleObservable> {
    private final Provider<FeaturedItemRotatorNodePresenterDI> nodePresenterProvider;

    public FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory(Provider<FeaturedItemRotatorNodePresenterDI> nodePresenterProvider) {
        this.nodePresenterProvider = nodePresenterProvider;
    }

    public static FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory create(Provider<FeaturedItemRotatorNodePresenterDI> nodePresenterProvider) {
        return new FeaturedItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory(nodePresenterProvider);
    }

    public static SceneNodeLifecycleObservable providesSceneNodeLifeCycleObservable(FeaturedItemRotatorNodePresenterDI nodePresenter) {
        // A null result fails here with a NullPointerException carrying the message below, because
        // the provides method is not marked nullable. Callers therefore never receive null.
        return (SceneNodeLifecycleObservable) Preconditions.checkNotNull(FeaturedItemRotatorNodePresenterDIModule.providesSceneNodeLifeCycleObservable(nodePresenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SceneNodeLifecycleObservable get() {
        // Each get() fetches the presenter again and does not cache the observable.
        return providesSceneNodeLifeCycleObservable(this.nodePresenterProvider.get());
    }
}
