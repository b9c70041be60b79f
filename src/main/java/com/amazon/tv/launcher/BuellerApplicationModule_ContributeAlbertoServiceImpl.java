/*
 * Dagger module that declares AlbertoServiceImplSubcomponent. Its Factory's create takes the
 * instance to inject, typed Object because raw AndroidInjector types are used, and BindsInstance
 * puts that instance into the subcomponent's graph.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent whose factory binds the instance being injected.
 */
@dagger.Module(subcomponents = BuellerApplicationModule_ContributeAlbertoServiceImpl.AlbertoServiceImplSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAlbertoServiceImpl {
    private BuellerApplicationModule_ContributeAlbertoServiceImpl() {
    }

    @Subcomponent
    public interface AlbertoServiceImplSubcomponent extends AndroidInjector {
        public interface Factory extends AndroidInjector.Factory {
            AndroidInjector create(@BindsInstance Object instance);
        }
    }
}
