/*
 * Static helper that asks a HomeTabFragmentModule for the SceneNodeLifecycleObservable tied to a
 * given HomeTabFragment.
 */
package com.amazon.tv.launcher.hometab.ui;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HomeTabFragmentModule_ProvideSceneNodeLifecycleObservableFactory
    implements Factory<SceneNodeLifecycleObservable> {
  public static SceneNodeLifecycleObservable provideSceneNodeLifecycleObservable(
      HomeTabFragmentModule instance, HomeTabFragment node) {
    // A null result from the module raises NullPointerException here instead of being passed on.
    return Preconditions.checkNotNull(instance.provideSceneNodeLifecycleObservable(node), "Cannot return null from a non-@Nullable @Provides method");
  }
}
