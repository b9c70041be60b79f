/*
 * Supplies an AlexaInteractingMonitor by calling provideAlexaInteractingMonitor on the FTVModule
 * stored at construction. There are no other inputs. get() defers to the static helper, so a null
 * from the module always surfaces as a NullPointerException with the fixed message.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.AlexaInteractingMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideAlexaInteractingMonitorFactory implements Factory<AlexaInteractingMonitor> {
    private final FTVModule module;

    public FTVModule_ProvideAlexaInteractingMonitorFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideAlexaInteractingMonitorFactory create(FTVModule module) {
        return new FTVModule_ProvideAlexaInteractingMonitorFactory(module);
    }

    public static AlexaInteractingMonitor provideAlexaInteractingMonitor(FTVModule instance) {
        return (AlexaInteractingMonitor) Preconditions.checkNotNull(instance.provideAlexaInteractingMonitor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AlexaInteractingMonitor get() {
        return provideAlexaInteractingMonitor(this.module);
    }
}
