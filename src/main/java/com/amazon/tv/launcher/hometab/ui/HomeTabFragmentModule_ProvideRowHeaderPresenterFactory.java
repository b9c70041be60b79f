/*
 * Static helper that obtains a RowHeaderPresenter from a HomeTabFragmentModule, passing the
 * lifecycle observable and image loader through unchanged.
 */
package com.amazon.tv.launcher.hometab.ui;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HomeTabFragmentModule_ProvideRowHeaderPresenterFactory
    implements Factory<RowHeaderPresenter> {
  public static RowHeaderPresenter provideRowHeaderPresenter(HomeTabFragmentModule instance,
      SceneNodeLifecycleObservable observable, ImageLoader imageLoader) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideRowHeaderPresenter(observable, imageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
