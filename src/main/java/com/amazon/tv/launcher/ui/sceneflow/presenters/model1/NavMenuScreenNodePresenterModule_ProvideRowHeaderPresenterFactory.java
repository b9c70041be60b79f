/*
 * Dagger Factory that yields a RowHeaderPresenter from NavMenuScreenNodePresenterModule. get()
 * resolves both providers on every call and hands the results to the static
 * provideRowHeaderPresenter, which invokes the module method and rejects a null result. create
 * only wraps the constructor, so a caller holding the module and the providers can build the
 * factory in one call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory implements Factory<RowHeaderPresenter> {
  private final NavMenuScreenNodePresenterModule module;

  private final Provider<SceneNodeLifecycleObservable> sceneNodeLifecycleObservableProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory(NavMenuScreenNodePresenterModule module,
      Provider<SceneNodeLifecycleObservable> sceneNodeLifecycleObservableProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.module = module;
    this.sceneNodeLifecycleObservableProvider = sceneNodeLifecycleObservableProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public RowHeaderPresenter get() {
    // The providers are asked again on each get, so whether the observable and loader are shared
    // is decided by those providers, not here.
    return provideRowHeaderPresenter(module, sceneNodeLifecycleObservableProvider.get(), imageLoaderProvider.get());
  }

  public static NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory create(
      NavMenuScreenNodePresenterModule module,
      Provider<SceneNodeLifecycleObservable> sceneNodeLifecycleObservableProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new NavMenuScreenNodePresenterModule_ProvideRowHeaderPresenterFactory(module, sceneNodeLifecycleObservableProvider, imageLoaderProvider);
  }

  public static RowHeaderPresenter provideRowHeaderPresenter(NavMenuScreenNodePresenterModule instance,
      SceneNodeLifecycleObservable lifecycleObservable, ImageLoader imageLoader) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideRowHeaderPresenter(lifecycleObservable, imageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
