/*
 * Exposes the SleepIntentController.SleepStateObservable created by the module's
 * provideSleepStateObservable, with the module as its only input.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.SleepIntentController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideSleepStateObservableFactory implements Factory<SleepIntentController.SleepStateObservable> {
    private final FTVModule module;

    public FTVModule_ProvideSleepStateObservableFactory(FTVModule module) {
        this.module = module;
    }

    /**
     * Each call goes back to the module, and the static helper rejects a null result with a
     * NullPointerException instead of returning it.
     */
    public SleepIntentController.SleepStateObservable get() {
        return provideSleepStateObservable(this.module);
    }

    public static FTVModule_ProvideSleepStateObservableFactory create(FTVModule module) {
        return new FTVModule_ProvideSleepStateObservableFactory(module);
    }

    /**
     * Also usable directly with a module instance when no factory object is wanted.
     */
    public static SleepIntentController.SleepStateObservable provideSleepStateObservable(FTVModule instance) {
        return (SleepIntentController.SleepStateObservable) Preconditions.checkNotNull(instance.provideSleepStateObservable(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
