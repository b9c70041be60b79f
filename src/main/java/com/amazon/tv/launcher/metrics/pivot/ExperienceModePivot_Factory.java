/*
 * Builds ExperienceModePivot objects from providers of a context, the global settings and a data
 * point factory. get() resolves all three on each call and hands them to newInstance(), so every
 * call makes a separate pivot. Each pivot registers its own frozen-mode content observer the first
 * time its data point is built, so extra instances mean extra observers.
 */
package com.amazon.tv.launcher.metrics.pivot;

import android.content.Context;

import com.amazon.tv.GlobalSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperienceModePivot_Factory implements Factory<ExperienceModePivot> {
    /**
     * Named for the application context, but any Context it yields is passed on as the pivot's
     * context.
     */
    private final Provider<Context> applicationContextProvider;

    private final Provider<GlobalSettings> globalSettingsProvider;

    private final Provider<IDataPointFactory> dataPointFactoryProvider;

    public ExperienceModePivot_Factory(Provider<Context> applicationContextProvider,
            Provider<GlobalSettings> globalSettingsProvider,
            Provider<IDataPointFactory> dataPointFactoryProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.globalSettingsProvider = globalSettingsProvider;
        this.dataPointFactoryProvider = dataPointFactoryProvider;
    }

    @Override
    public ExperienceModePivot get() {
        // Providers are resolved here, not in the constructor, so nothing is looked up until a
        // pivot is requested.
        return newInstance(applicationContextProvider.get(), globalSettingsProvider.get(), dataPointFactoryProvider.get());
    }

    public static ExperienceModePivot_Factory create(Provider<Context> applicationContextProvider,
            Provider<GlobalSettings> globalSettingsProvider,
            Provider<IDataPointFactory> dataPointFactoryProvider) {
        return new ExperienceModePivot_Factory(applicationContextProvider, globalSettingsProvider,
                dataPointFactoryProvider);
    }

    public static ExperienceModePivot newInstance(Context context, GlobalSettings settings,
            IDataPointFactory dataPointFactory) {
        return new ExperienceModePivot(context, settings, dataPointFactory);
    }
}
