/*
 * Dagger module listing the play content activity's subcomponent, whose factory Dagger Android
 * calls to create that activity's injector.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = BuellerApplicationModule_PlayContentActivityInjector.PlayContentActivitySubcomponent.class)
public abstract class BuellerApplicationModule_PlayContentActivityInjector {
    private BuellerApplicationModule_PlayContentActivityInjector() {
    }

    /**
     * Create binds the passed instance into the subcomponent's graph, so its bindings can reach
     * it.
     */
    @Subcomponent
    public interface PlayContentActivitySubcomponent extends AndroidInjector {  interface Factory extends AndroidInjector.Factory {  @Override AndroidInjector create(@BindsInstance Object instance);  }}
}
