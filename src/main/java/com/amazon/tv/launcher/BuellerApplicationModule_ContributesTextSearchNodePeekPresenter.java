/*
 * Registers a Dagger subcomponent that injects TextSearchNodePeekPresenterDI and binds its builder
 * as a fragment-typed AndroidInjector factory, letting a parent component that includes this
 * module build one subcomponent per injected instance.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePeekPresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesTextSearchNodePeekPresenter.TextSearchNodePeekPresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesTextSearchNodePeekPresenter {
  private BuellerApplicationModule_ContributesTextSearchNodePeekPresenter() {}

  @Binds
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(TextSearchNodePeekPresenterDISubcomponent.Builder builder);

  @Subcomponent
  public interface TextSearchNodePeekPresenterDISubcomponent extends AndroidInjector<TextSearchNodePeekPresenterDI> {
    /**
     * The builder is the only creation entry point declared here; as an AndroidInjector.Builder it
     * already satisfies the factory type bound above.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TextSearchNodePeekPresenterDI> {}
  }
}
