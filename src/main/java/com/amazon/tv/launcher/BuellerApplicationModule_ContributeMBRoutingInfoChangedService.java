/*
 * Lets dagger.android inject MBRoutingInfoChangedService, a type in this same package, by
 * declaring a child subcomponent for it and binding its Builder as the Service injector factory.
 */
package com.amazon.tv.launcher;

import android.app.Service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@dagger.Module(
    subcomponents =
        BuellerApplicationModule_ContributeMBRoutingInfoChangedService
            .MBRoutingInfoChangedServiceSubcomponent.class
)
public abstract class BuellerApplicationModule_ContributeMBRoutingInfoChangedService {
    private BuellerApplicationModule_ContributeMBRoutingInfoChangedService() {
    }

    /**
     * The factory's bound is Service, so this Builder serves service injection, not activities or
     * fragments.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
        MBRoutingInfoChangedServiceSubcomponent.Builder builder);

    @Subcomponent
    public interface MBRoutingInfoChangedServiceSubcomponent
        extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MBRoutingInfoChangedService> {
        }
    }
}
