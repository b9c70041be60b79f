/*
 * Supplies a UserLocationManager by forwarding to the FTVModule given at construction. get() and
 * the static helper share one null check, so a null from the module surfaces as a
 * NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.util.UserLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideUserLocationManagerFactory implements Factory<UserLocationManager> {
    private final FTVModule module;

    public FTVModule_ProvideUserLocationManagerFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * create() only wraps the constructor and does no validation, so a null module fails later,
     * when get() dereferences it.
     */
    public static FTVModule_ProvideUserLocationManagerFactory create(FTVModule module) {
        return new FTVModule_ProvideUserLocationManagerFactory(module);
    }

    public static UserLocationManager provideUserLocationManager(FTVModule module) {
        return (UserLocationManager) Preconditions.checkNotNull(module.provideUserLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public UserLocationManager get() {
        return provideUserLocationManager(this.module);
    }
}
