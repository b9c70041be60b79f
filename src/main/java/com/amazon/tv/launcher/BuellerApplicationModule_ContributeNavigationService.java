/*
 * Dagger module that declares NavigationServiceSubcomponent. Its Factory's create takes the
 * instance to inject as an Object, because the AndroidInjector types are raw, and BindsInstance
 * binds it into the subcomponent's graph.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent whose factory binds the instance being injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributeNavigationService.NavigationServiceSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeNavigationService {
    private BuellerApplicationModule_ContributeNavigationService() {
    }

    @Subcomponent
    public interface NavigationServiceSubcomponent extends AndroidInjector {
        public interface Factory extends AndroidInjector.Factory {
            AndroidInjector create(@BindsInstance Object instance);
        }
    }
}
