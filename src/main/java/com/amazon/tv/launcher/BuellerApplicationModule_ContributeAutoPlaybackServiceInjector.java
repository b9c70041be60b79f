/*
 * Registers AutoPlaybackService in the Service injector-factory map. The value is a subcomponent
 * builder, and the subcomponent adds AutoPlaybackServiceModule's bindings to those inherited from
 * the parent graph.
 */
package com.amazon.tv.launcher;

import android.app.Service;

import com.amazon.tv.launcher.autoplay.AutoPlaybackService;
import com.amazon.tv.launcher.autoplay.AutoPlaybackServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuellerApplicationModule_ContributeAutoPlaybackServiceInjector.AutoPlaybackServiceSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeAutoPlaybackServiceInjector {
    private BuellerApplicationModule_ContributeAutoPlaybackServiceInjector() {
    }

    /**
     * Keyed under Service, so injection must use the Service overload of AndroidInjection.inject.
     */
    @Binds
    @IntoMap
    @ClassKey(AutoPlaybackService.class)
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(AutoPlaybackServiceSubcomponent.Builder builder);

    /**
     * AutoPlaybackServiceModule applies only here: its bindings are rebuilt for each injected
     * service and are not visible elsewhere.
     */
    @Subcomponent(modules = {AutoPlaybackServiceModule.class})
    public interface AutoPlaybackServiceSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AutoPlaybackService> {
        }
    }
}
