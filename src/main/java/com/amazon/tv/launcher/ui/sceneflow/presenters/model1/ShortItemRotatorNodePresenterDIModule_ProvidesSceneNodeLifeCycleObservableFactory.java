/*
 * Supplies a SceneNodeLifecycleObservable to Dagger. get() asks the held provider for a
 * ShortItemRotatorNodePresenterDI, passes it to the module's static provides method, and returns
 * that presenter's observable. The presenter is fetched on each get() call, not when the factory
 * is built. The static helper rejects a null result by throwing with a message, so null never
 * reaches an injection site.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShortItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory implements Factory<SceneNodeLifecycleObservable> {
  private final Provider<ShortItemRotatorNodePresenterDI> nodePresenterProvider;

  public ShortItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory(Provider<ShortItemRotatorNodePresenterDI> nodePresenterProvider) {
    this.nodePresenterProvider = nodePresenterProvider;
  }

  @Override
  public SceneNodeLifecycleObservable get() {
    return providesSceneNodeLifeCycleObservable(nodePresenterProvider.get());
  }

  /**
   * Equivalent to the constructor: it only stores the given provider and does not call it yet.
   */
  public static ShortItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory create(Provider<ShortItemRotatorNodePresenterDI> nodePresenterProvider) {
    return new ShortItemRotatorNodePresenterDIModule_ProvidesSceneNodeLifeCycleObservableFactory(nodePresenterProvider);
  }

  public static SceneNodeLifecycleObservable providesSceneNodeLifeCycleObservable(ShortItemRotatorNodePresenterDI nodePresenter) {
    return Preconditions.checkNotNull(ShortItemRotatorNodePresenterDIModule.providesSceneNodeLifeCycleObservable(nodePresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
