/*
 * Connects NotAiringDialogFragmentDI to Dagger through a subcomponent whose Builder is bound as
 * the Fragment injector factory. A Builder seeded with one dialog fragment builds the subcomponent
 * that injects that fragment.
 */
package com.amazon.tv.launcher;

import android.app.Fragment;

import com.amazon.tv.launcher.ui.live.NotAiringDialogFragmentDI;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_ContributesNotAiringDialogFragmentDI.NotAiringDialogFragmentDISubcomponent.class)
public abstract class BuellerApplicationModule_ContributesNotAiringDialogFragmentDI {
    private BuellerApplicationModule_ContributesNotAiringDialogFragmentDI() {}

    /**
     * The Builder parameter ties this binding to the subcomponent listed in the module annotation,
     * and Dagger supplies the body.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(NotAiringDialogFragmentDISubcomponent.Builder builder);

    /**
     * The subcomponent has no modules, so every dependency of the fragment must come from the
     * parent component.
     */
    @Subcomponent
    public interface NotAiringDialogFragmentDISubcomponent extends AndroidInjector<NotAiringDialogFragmentDI> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NotAiringDialogFragmentDI> {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NotAiringDialogFragmentDI> {}
    }
}
