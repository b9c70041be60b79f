/*
 * Dagger factory that supplies an activity Context. It gets a DetailLoadingScreenNodePresenterDI
 * from the provider and asks DetailLoadingScreenNodePresenterModule for that presenter's activity.
 * get and both static helpers go through provideActivityContext, which rejects a null result.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DetailLoadingScreenNodePresenterDI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory implements Factory<Context> {
  private final DetailLoadingScreenNodePresenterModule module;
  private final Provider<DetailLoadingScreenNodePresenterDI> presenterProvider;

  public DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory(
      DetailLoadingScreenNodePresenterModule module, Provider<DetailLoadingScreenNodePresenterDI> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Context get() {
    // Asks the presenter provider on every get, so the context comes from whatever presenter the
    // provider returns at that moment.
    return provideActivityContext(module, presenterProvider.get());
  }

  public static DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory create(DetailLoadingScreenNodePresenterModule module, Provider<DetailLoadingScreenNodePresenterDI> presenterProvider) {
    return new DetailLoadingScreenNodePresenterModule_ProvideActivityContextFactory(module, presenterProvider);
  }

  public static Context provideActivityContext(DetailLoadingScreenNodePresenterModule instance, DetailLoadingScreenNodePresenterDI presenter) {
    // A null activity from the module makes Preconditions.checkNotNull throw NullPointerException
    // with this message instead of returning null.
    return Preconditions.checkNotNull(instance.provideActivityContext(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
