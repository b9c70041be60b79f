/*
 * Registers a Dagger subcomponent that injects VideoActionDialogFragmentDI and binds its builder
 * as a fragment-typed AndroidInjector factory; a parent component including this module uses it to
 * build the subcomponent and inject the dialog fragment instance.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.purchase.VideoActionDialogFragmentDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesVideoActionDialogFragment.VideoActionDialogFragmentDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesVideoActionDialogFragment {
  private BuellerApplicationModule_ContributesVideoActionDialogFragment() {}

  /**
   * The wildcard return type lets this one binding stand for the builder, whose type parameter is
   * VideoActionDialogFragmentDI.
   */
  @Binds
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(VideoActionDialogFragmentDISubcomponent.Builder builder);

  @Subcomponent
  public interface VideoActionDialogFragmentDISubcomponent extends AndroidInjector<VideoActionDialogFragmentDI> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoActionDialogFragmentDI> {
    }

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoActionDialogFragmentDI> {}
  }
}
