/*
 * Supplies a NavigationServiceConnector by resolving a Context, a NavigationController and a
 * CoroutineContextProvider, in that order, and passing them with the module to its
 * provideNavigationServiceConnector. get() resolves all three eagerly on every call. The static
 * helper turns a null module result into a NullPointerException with a fixed message. No connector
 * is kept here, so whether callers share one depends on how the graph wraps this factory.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.navigation.NavigationServiceConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideNavigationServiceConnectorFactory implements Factory<NavigationServiceConnector> {
    private final Provider<Context> contextProvider;
    /**
     * Holds a Provider whose get() yields the CoroutineContextProvider object itself, which is
     * then handed to the module; the field name reads like the provided type rather than the
     * provider of it.
     */
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    private final FTVModule module;
    private final Provider<NavigationController> navigationControllerProvider;

    public FTVModule_ProvideNavigationServiceConnectorFactory(FTVModule module, Provider<Context> contextProvider, Provider<NavigationController> navigationControllerProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static FTVModule_ProvideNavigationServiceConnectorFactory create(FTVModule module, Provider<Context> contextProvider, Provider<NavigationController> navigationControllerProvider, Provider<CoroutineContextProvider> coroutineContextProvider) {
        return new FTVModule_ProvideNavigationServiceConnectorFactory(module, contextProvider, navigationControllerProvider, coroutineContextProvider);
    }

    /**
     * Usable without a factory instance when all three dependencies are already resolved; the
     * argument order must match the module method's.
     */
    public static NavigationServiceConnector provideNavigationServiceConnector(FTVModule module, Context context, NavigationController navigationController, CoroutineContextProvider coroutineContextProvider) {
        return (NavigationServiceConnector) Preconditions.checkNotNull(module.provideNavigationServiceConnector(context, navigationController, coroutineContextProvider), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public NavigationServiceConnector get() {
        return provideNavigationServiceConnector(this.module, this.contextProvider.get(), this.navigationControllerProvider.get(), this.coroutineContextProvider.get());
    }
}
