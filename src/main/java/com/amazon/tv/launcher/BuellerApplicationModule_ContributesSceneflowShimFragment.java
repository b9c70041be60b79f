/*
 * Dagger module that declares the subcomponent injecting a SceneflowShimFragment. Dagger gets an
 * injector by calling the Factory's create with the fragment.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.navigation.SceneflowShimFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * The factory binds the given instance into this subcomponent so its members can be injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributesSceneflowShimFragment.SceneflowShimFragmentSubcomponent.class)
public abstract class BuellerApplicationModule_ContributesSceneflowShimFragment {
    private BuellerApplicationModule_ContributesSceneflowShimFragment() {
    }

    /**
     * The Factory is nested on this same line. Its create carries Override because it matches the
     * signature of AndroidInjector.Factory's create for SceneflowShimFragment.
     */
    @Subcomponent
    public interface SceneflowShimFragmentSubcomponent extends AndroidInjector<SceneflowShimFragment> {  interface Factory extends AndroidInjector.Factory<SceneflowShimFragment> {  @Override AndroidInjector<SceneflowShimFragment> create(@BindsInstance SceneflowShimFragment instance);  }}
}
