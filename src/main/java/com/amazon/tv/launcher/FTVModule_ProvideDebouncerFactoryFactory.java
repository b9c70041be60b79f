/*
 * Exposes the Guava Function returned by FTVModule.provideDebouncerFactory as an injectable
 * binding. Because Function is raw, consumers receive it unparameterised and must cast inputs and
 * outputs themselves.
 */
package com.amazon.tv.launcher;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideDebouncerFactoryFactory implements Factory<Function> {
    private final FTVModule module;

    public FTVModule_ProvideDebouncerFactoryFactory(FTVModule module) {
        this.module = module;
    }

    public static FTVModule_ProvideDebouncerFactoryFactory create(FTVModule module) {
        return new FTVModule_ProvideDebouncerFactoryFactory(module);
    }

    public static Function provideDebouncerFactory(FTVModule module) {
        // Throws NullPointerException with this message if the module yields null.
        return (Function) Preconditions.checkNotNull(module.provideDebouncerFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public Function get() {
        return provideDebouncerFactory(this.module);
    }
}
