/*
 * Provides an injector for ComradeService as a child subcomponent of the installing component. The
 * Builder is bound as the service injector-factory type, and building it with a service instance
 * produces the injector for that service.
 */
package com.amazon.tv.launcher;

import android.app.Service;

import com.amazon.tv.launcher.content.ComradeService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BuellerApplicationModule_ContributeComradeService.ComradeServiceSubcomponent.class)
public abstract class BuellerApplicationModule_ContributeComradeService {
    private BuellerApplicationModule_ContributeComradeService() {
    }

    /**
     * A plain binding of AndroidInjector.Factory<? extends Service> to the Builder in the
     * installing component.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(ComradeServiceSubcomponent.Builder builder);

    @Subcomponent
    public interface ComradeServiceSubcomponent extends AndroidInjector {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory {
        }


        /**
         * The create method seeds the service instance, which then becomes a binding available
         * inside the new subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ComradeService> {
        }
    }
}
