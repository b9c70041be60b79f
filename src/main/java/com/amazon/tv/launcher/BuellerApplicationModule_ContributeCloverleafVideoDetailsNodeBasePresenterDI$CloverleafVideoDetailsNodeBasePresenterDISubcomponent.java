package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.android.AndroidInjector;

/**
 * Dagger-Android subcomponent; create binds the given instance into its graph.
 */
public interface BuellerApplicationModule_ContributeCloverleafVideoDetailsNodeBasePresenterDI$CloverleafVideoDetailsNodeBasePresenterDISubcomponent extends AndroidInjector {
    public interface Factory extends AndroidInjector.Factory {
        AndroidInjector create(@BindsInstance Object instance);
    }
}
