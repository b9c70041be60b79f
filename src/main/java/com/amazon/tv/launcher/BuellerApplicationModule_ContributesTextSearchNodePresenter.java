/*
 * Registers a Dagger subcomponent tied to TextSearchNodePresenterDI and binds its builder as a
 * fragment-typed AndroidInjector factory, so a parent component including this module can create
 * the subcomponent when that instance needs injecting.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesTextSearchNodePresenter.TextSearchNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesTextSearchNodePresenter {
  private BuellerApplicationModule_ContributesTextSearchNodePresenter() {}

  /**
   * Dagger supplies the subcomponent builder declared below for this parameter, so requests for
   * the bound factory type receive that builder.
   */
  @Binds
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TextSearchNodePresenterDISubcomponent.Builder builder);

  @Subcomponent
  public interface TextSearchNodePresenterDISubcomponent extends AndroidInjector {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
    }

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TextSearchNodePresenterDI> {}
  }
}
