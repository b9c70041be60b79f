/*
 * Dagger subcomponent whose injector fills in the injected members of one
 * VideoActionDialogActivity instance.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent()
public interface BuellerApplicationModule_ContributeVideoActionDialogActivityInjector$VideoActionDialogActivityDISubcomponent extends AndroidInjector<VideoActionDialogActivity> {
    /**
     * create binds the given activity into this subcomponent's graph, so bindings inside it can
     * depend on that very instance.
     */
    @Subcomponent.Factory()
    public interface Factory extends AndroidInjector.Factory<VideoActionDialogActivity> {

        @Override
        AndroidInjector<VideoActionDialogActivity> create(@BindsInstance()
        VideoActionDialogActivity instance);
    }
}
