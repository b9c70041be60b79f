/*
 * Dagger Factory that yields a SceneNodeLifecycleObservable by passing the presenter from
 * presenterProvider to the module, which returns that presenter's lifecycle observable. get() and
 * any direct caller both go through the static method, which throws if the result is null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory implements Factory<SceneNodeLifecycleObservable> {
  private final NavMenuScreenNodePresenterModule module;

  private final Provider<NavMenuScreenNodePresenterDI> presenterProvider;

  public NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory(
      NavMenuScreenNodePresenterModule module,
      Provider<NavMenuScreenNodePresenterDI> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SceneNodeLifecycleObservable get() {
    // presenterProvider is queried on each call, so the observable follows whichever presenter
    // instance the provider returns.
    return provideSceneNodeLifecycleObservable(module, presenterProvider.get());
  }

  public static NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory create(
      NavMenuScreenNodePresenterModule module,
      Provider<NavMenuScreenNodePresenterDI> presenterProvider) {
    return new NavMenuScreenNodePresenterModule_ProvideSceneNodeLifecycleObservableFactory(module, presenterProvider);
  }

  public static SceneNodeLifecycleObservable provideSceneNodeLifecycleObservable(
      NavMenuScreenNodePresenterModule instance, NavMenuScreenNodePresenterDI presenter) {
    return Preconditions.checkNotNull(instance.provideSceneNodeLifecycleObservable(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
