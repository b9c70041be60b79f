/*
 * Assembles the DirectiveNotificationManager from FTVModule.provideDirectiveNotificationManager
 * using five providers. get() resolves the metrics reporter and Context immediately. The Alexa,
 * vizzini and UI controller manager clients go in as Lazy wrappers, so each is resolved only when
 * the manager first calls get() on it. The providers are raw types, so what each yields is fixed
 * only by the casts in get() and the module's parameter types.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideDirectiveNotificationManagerFactory implements Factory<DirectiveNotificationManager> {
    /**
     * These raw Provider fields are not checked at compile time for what they yield; the casts in
     * get() and the module method's signature are the only type checks.
     */
    private final Provider alexaClientProvider;
    private final Provider contextProvider;
    private final Provider metricsProvider;
    private final FTVModule module;
    private final Provider uiControllerManagerClientProvider;
    private final Provider vizziniClientProvider;

    /**
     * Keep the argument order (metrics, Alexa client, context, vizzini client, UI controller
     * manager client) matched with create() and the module method. With raw types, swapping two
     * providers still compiles.
     */
    public FTVModule_ProvideDirectiveNotificationManagerFactory(FTVModule module, Provider metricsProvider, Provider alexaClientProvider, Provider contextProvider, Provider vizziniClientProvider, Provider uiControllerManagerClientProvider) {
        this.module = module;
        this.metricsProvider = metricsProvider;
        this.alexaClientProvider = alexaClientProvider;
        this.contextProvider = contextProvider;
        this.vizziniClientProvider = vizziniClientProvider;
        this.uiControllerManagerClientProvider = uiControllerManagerClientProvider;
    }

    public static FTVModule_ProvideDirectiveNotificationManagerFactory create(FTVModule module, Provider metricsProvider, Provider alexaClientProvider, Provider contextProvider, Provider vizziniClientProvider, Provider uiControllerManagerClientProvider) {
        return new FTVModule_ProvideDirectiveNotificationManagerFactory(module, metricsProvider, alexaClientProvider, contextProvider, vizziniClientProvider, uiControllerManagerClientProvider);
    }

    public static DirectiveNotificationManager provideDirectiveNotificationManager(FTVModule module, IMetricsReporter metricsReporter, Lazy alexaClient, Context context, Lazy vizziniClient, Lazy uiControllerManagerClient) {
        return (DirectiveNotificationManager) Preconditions.checkNotNull(module.provideDirectiveNotificationManager(metricsReporter, alexaClient, context, vizziniClient, uiControllerManagerClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public DirectiveNotificationManager get() {
        // The casts to IMetricsReporter and Context throw ClassCastException if those providers
        // yield another type. DoubleCheck.lazy memoizes each lazy client on its first get(),
        // separately for each manager built.
        return provideDirectiveNotificationManager(this.module, (IMetricsReporter) this.metricsProvider.get(), DoubleCheck.lazy(this.alexaClientProvider), (Context) this.contextProvider.get(), DoubleCheck.lazy(this.vizziniClientProvider), DoubleCheck.lazy(this.uiControllerManagerClientProvider));
    }
}
