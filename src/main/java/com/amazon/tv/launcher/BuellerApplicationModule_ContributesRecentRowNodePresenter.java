/*
 * Registers a Dagger subcomponent that injects RecentRowNodePresenterDI and binds its builder as a
 * fragment-typed AndroidInjector factory, so a parent component including this module can create
 * the subcomponent; the builder's create call seeds the instance, builds the subcomponent and
 * returns its injector.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesRecentRowNodePresenter.RecentRowNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesRecentRowNodePresenter {
  /**
   * Dagger only reads the declarations here, so the class is never instantiated.
   */
  private BuellerApplicationModule_ContributesRecentRowNodePresenter() {}

  @Binds
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(RecentRowNodePresenterDISubcomponent.Builder builder);

  @Subcomponent
  public interface RecentRowNodePresenterDISubcomponent extends AndroidInjector<RecentRowNodePresenterDI> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentRowNodePresenterDI> {
    }

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecentRowNodePresenterDI> {}
  }
}
