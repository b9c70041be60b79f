/*
 * Dagger subcomponent whose AndroidInjector injects the members of one
 * VideoActionDialogFragmentDI.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributesVideoActionDialogFragment$VideoActionDialogFragmentDISubcomponent extends AndroidInjector<VideoActionDialogFragmentDI> {
    /**
     * create binds the passed fragment as an instance in this graph, so bindings here can receive
     * that same fragment.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<VideoActionDialogFragmentDI> {

        @Override
        AndroidInjector<VideoActionDialogFragmentDI> create(@BindsInstance()
        VideoActionDialogFragmentDI instance);
    }
}
