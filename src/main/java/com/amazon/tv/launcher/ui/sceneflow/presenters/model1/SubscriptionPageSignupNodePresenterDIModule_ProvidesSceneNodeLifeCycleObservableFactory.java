/*
 * Dagger factory that supplies SceneNodeLifecycleObservable by asking the module's provider method
 * for the presenter's observable. It fetches the presenter through a Provider each time get() runs
 * and rejects a null result.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory implements Factory<SceneNodeLifecycleObservable> {
    private final Provider<SubscriptionPageSignupNodePresenterDI> nodePresenterProvider;

    public SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory(Provider<SubscriptionPageSignupNodePresenterDI> nodePresenterProvider) {
        this.nodePresenterProvider = nodePresenterProvider;
    }

    @Override
    public SceneNodeLifecycleObservable get() {
        // Resolves the presenter, then delegates to the static method below.
        return providesSceneNodeLifeCycleObservable(nodePresenterProvider.get());
    }

    public static SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory create(Provider<SubscriptionPageSignupNodePresenterDI> nodePresenterProvider) {
      return new SubscriptionPageSignupNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory(nodePresenterProvider);
    }

    public static SceneNodeLifecycleObservable providesSceneNodeLifeCycleObservable(SubscriptionPageSignupNodePresenterDI nodePresenter) {
        // If the presenter returns null, this throws NullPointerException with the given message
        // instead of passing null into the graph.
        return Preconditions.checkNotNull(SubscriptionPageSignupNodePresenterDIModule.providesSceneNodeLifeCycleObservable(nodePresenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
