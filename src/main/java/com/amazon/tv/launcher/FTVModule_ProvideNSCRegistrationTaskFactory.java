/*
 * Supplies an NSCRegistrationTask by handing the module's provideNSCRegistrationTask two Dagger
 * Lazy wrappers rather than resolved objects. get() wraps each stored Provider with
 * DoubleCheck.lazy, so neither dependency is created when the task is built, only when the task
 * first calls get() on the wrapper, and each wrapper then keeps the first value it obtained. The
 * static helper turns a null module result into a NullPointerException with a fixed message.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.startup.task.NSCRegistrationTask;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideNSCRegistrationTaskFactory implements Factory<NSCRegistrationTask> {
    private final Provider albertoServiceImplProvider;
    private final FTVModule module;
    private final Provider metricsReporterProvider;

    public FTVModule_ProvideNSCRegistrationTaskFactory(FTVModule module, Provider albertoServiceImplProvider, Provider metricsReporterProvider) {
        this.module = module;
        this.albertoServiceImplProvider = albertoServiceImplProvider;
        this.metricsReporterProvider = metricsReporterProvider;
    }

    public static FTVModule_ProvideNSCRegistrationTaskFactory create(FTVModule module, Provider albertoServiceImplProvider, Provider metricsReporterProvider) {
        return new FTVModule_ProvideNSCRegistrationTaskFactory(module, albertoServiceImplProvider, metricsReporterProvider);
    }

    public static NSCRegistrationTask provideNSCRegistrationTask(FTVModule module, Lazy albertoServiceImpl, Lazy metricsReporter) {
        return (NSCRegistrationTask) Preconditions.checkNotNull(module.provideNSCRegistrationTask(albertoServiceImpl, metricsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NSCRegistrationTask get() {
        // Wrapping happens on every get() call, so each returned task gets its own Lazy handles,
        // unless a stored Provider already is a Lazy, in which case DoubleCheck.lazy hands it back
        // unchanged.
        return provideNSCRegistrationTask(this.module, DoubleCheck.lazy(this.albertoServiceImplProvider), DoubleCheck.lazy(this.metricsReporterProvider));
    }
}
