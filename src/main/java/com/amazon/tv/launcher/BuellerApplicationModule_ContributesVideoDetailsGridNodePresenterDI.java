/*
 * Registers a Dagger subcomponent tied to VideoDetailsGridNodePresenterDI and binds its builder as
 * a fragment-typed AndroidInjector factory; building through that factory seeds the presenter
 * instance and creates the subcomponent that injects it.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.action.PlaybackSelectorModule;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.VideoDetailsGridNodePresenterDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI.VideoDetailsGridNodePresenterDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI {
  private BuellerApplicationModule_ContributesVideoDetailsGridNodePresenterDI() {}

  @Binds
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(VideoDetailsGridNodePresenterDISubcomponent.Builder builder);

  /**
   * PlaybackSelectorModule bindings are installed only in this subcomponent, so they reach the
   * grid presenter's injection without becoming part of the parent component's graph.
   */
  @Subcomponent(
      modules = PlaybackSelectorModule.class
  )
  public interface VideoDetailsGridNodePresenterDISubcomponent extends AndroidInjector {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
    }

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoDetailsGridNodePresenterDI> {}
  }
}
