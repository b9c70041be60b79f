/*
 * Registers a Dagger subcomponent that injects SearchResultsNodePresenterDI and binds its builder
 * as a fragment-typed AndroidInjector factory; creating an injector through that factory seeds the
 * target instance and then builds the subcomponent for it.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector.SearchResultsNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector {
  private BuellerApplicationModule_ContributesSearchResultsNodePresenterDIInjector() {}

  @Binds
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SearchResultsNodePresenterDISubcomponent.Builder builder);

  /**
   * Listing PlaybackSelectorModule here puts its bindings only in this subcomponent's graph, so
   * they are available when injecting the presenter without being added to the parent component.
   */
  @Subcomponent(
      modules = PlaybackSelectorModule.class
  )
  public interface SearchResultsNodePresenterDISubcomponent extends AndroidInjector<SearchResultsNodePresenterDI> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchResultsNodePresenterDI> {
    }

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchResultsNodePresenterDI> {}
  }
}
