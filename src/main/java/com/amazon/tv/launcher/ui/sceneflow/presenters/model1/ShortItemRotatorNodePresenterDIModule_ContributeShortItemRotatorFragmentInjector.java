/*
 * Declares a Dagger subcomponent that injects ShortItemRotatorFragment with bindings from
 * ShortItemRotatorFragmentModule. Its factory goes into a map keyed by the fragment class, so
 * dagger.android can look up that class's injector factory and build a subcomponent to inject the
 * fragment.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.view.ShortItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.ShortItemRotatorFragmentModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ShortItemRotatorNodePresenterDIModule_ContributeShortItemRotatorFragmentInjector.ShortItemRotatorFragmentSubcomponent.class
)
public abstract class ShortItemRotatorNodePresenterDIModule_ContributeShortItemRotatorFragmentInjector {
  /**
   * The private constructor means this holder class is never instantiated; only its annotations
   * and nested types are used.
   */
  private ShortItemRotatorNodePresenterDIModule_ContributeShortItemRotatorFragmentInjector() {}

  /**
   * Map keys must be unique, so a second binding keyed by ShortItemRotatorFragment.class would
   * clash with this one.
   */
  @Binds
  @IntoMap
  @ClassKey(ShortItemRotatorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShortItemRotatorFragmentSubcomponent.Factory builder);

  @Subcomponent(
    modules = ShortItemRotatorFragmentModule.class
  )
  public interface ShortItemRotatorFragmentSubcomponent extends AndroidInjector<ShortItemRotatorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShortItemRotatorFragment> {}
  }
}
