/*
 * Supplies a UserLocationManager to the Dagger graph by calling
 * FTVModuleBase.provideUserLocationManager on the held module, with no other dependencies.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.util.UserLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideUserLocationManagerFactory implements Factory<UserLocationManager> {
    private final FTVModuleBase module;

    public FTVModuleBase_ProvideUserLocationManagerFactory(FTVModuleBase module) {
        this.module = module;
    }

    public static FTVModuleBase_ProvideUserLocationManagerFactory create(FTVModuleBase module) {
        return new FTVModuleBase_ProvideUserLocationManagerFactory(module);
    }

    /**
     * If the module returns null, this throws NullPointerException with the message below instead
     * of injecting a null manager into dependants.
     */
    public static UserLocationManager provideUserLocationManager(FTVModuleBase module) {
        return (UserLocationManager)Preconditions.checkNotNull(module.provideUserLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UserLocationManager get() {
        return provideUserLocationManager(this.module);
    }
}
