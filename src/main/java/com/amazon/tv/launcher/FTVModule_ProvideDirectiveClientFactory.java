/*
 * Supplies the DirectiveClient by resolving a Context and passing it to
 * FTVModule.provideDirectiveClient. The factory stores only the module and the Context provider
 * and keeps no result, so each get() returns whatever the module method produces at that moment.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideDirectiveClientFactory implements Factory<DirectiveClient> {
    private final Provider<Context> contextProvider;
    private final FTVModule module;

    public FTVModule_ProvideDirectiveClientFactory(FTVModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FTVModule_ProvideDirectiveClientFactory create(FTVModule module, Provider<Context> contextProvider) {
        return new FTVModule_ProvideDirectiveClientFactory(module, contextProvider);
    }

    public static DirectiveClient provideDirectiveClient(FTVModule module, Context context) {
        // Throws NullPointerException with this message rather than returning null.
        return (DirectiveClient) Preconditions.checkNotNull(module.provideDirectiveClient(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DirectiveClient get() {
        // Resolves the Context first, and a failure there means the module method is never
        // reached.
        return provideDirectiveClient(this.module, this.contextProvider.get());
    }
}
