/*
 * Supplies an ApplicationAgentClient from the no-argument provideApplicationAgentClient of the
 * FTVModule passed to the constructor. No Providers are involved. get() defers to the static
 * helper, which turns a null module result into a NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideApplicationAgentClientFactory implements Factory<ApplicationAgentClient> {
    private final FTVModule module;

    public FTVModule_ProvideApplicationAgentClientFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideApplicationAgentClientFactory create(FTVModule module) {
        return new FTVModule_ProvideApplicationAgentClientFactory(module);
    }

    public static ApplicationAgentClient provideApplicationAgentClient(FTVModule instance) {
        return (ApplicationAgentClient) Preconditions.checkNotNull(instance.provideApplicationAgentClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApplicationAgentClient get() {
        return provideApplicationAgentClient(this.module);
    }
}
