/*
 * Builds LauncherOtaVersionPivot objects from a context provider and a data point factory
 * provider. get() resolves both providers on each call and passes them to newInstance(), so each
 * call returns a new pivot with its own empty cache.
 */
package com.amazon.tv.launcher.metrics.pivot;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherOtaVersionPivot_Factory implements Factory<LauncherOtaVersionPivot> {
    private final Provider<Context> applicationContextProvider;

    private final Provider<IDataPointFactory> dataPointFactoryProvider;

    public LauncherOtaVersionPivot_Factory(Provider<Context> applicationContextProvider,
            Provider<IDataPointFactory> dataPointFactoryProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.dataPointFactoryProvider = dataPointFactoryProvider;
    }

    @Override
    public LauncherOtaVersionPivot get() {
        // A new pivot repeats the package manager lookup on its first getDataPoint() call, because
        // the cached value lives in the instance.
        return newInstance(applicationContextProvider.get(), dataPointFactoryProvider.get());
    }

    public static LauncherOtaVersionPivot_Factory create(
            Provider<Context> applicationContextProvider,
            Provider<IDataPointFactory> dataPointFactoryProvider) {
        return new LauncherOtaVersionPivot_Factory(applicationContextProvider, dataPointFactoryProvider);
    }

    public static LauncherOtaVersionPivot newInstance(Context context,
            IDataPointFactory dataPointFactory) {
        return new LauncherOtaVersionPivot(context, dataPointFactory);
    }
}
