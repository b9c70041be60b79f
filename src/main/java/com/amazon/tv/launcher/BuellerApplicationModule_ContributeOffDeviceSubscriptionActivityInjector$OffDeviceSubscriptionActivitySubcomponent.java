/*
 * Dagger Android injector for the off-device subscription activity; its nested factory creates
 * one, binding the given instance into its graph.
 */
package com.amazon.tv.launcher;

import dagger.BindsInstance;
import dagger.android.AndroidInjector;

public interface BuellerApplicationModule_ContributeOffDeviceSubscriptionActivityInjector$OffDeviceSubscriptionActivitySubcomponent extends AndroidInjector {
    public interface Factory extends AndroidInjector.Factory {
        AndroidInjector create(@BindsInstance Object instance);
    }
}
