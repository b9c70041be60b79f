/*
 * Builds CacheBustingNotificationFactory instances for Dagger: get() creates one through the
 * no-argument constructor, then sets its metrics reporter from the held provider. Each get() call
 * yields a fresh instance and asks the provider again.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheBustingNotificationFactory_Factory implements Factory<CacheBustingNotificationFactory>
{
    private final Provider<IMetricsReporter> mMetricsReporterProvider;
    
    public CacheBustingNotificationFactory_Factory(final Provider<IMetricsReporter> mMetricsReporterProvider) {
        this.mMetricsReporterProvider = mMetricsReporterProvider;
    }
    
    @Override
    public CacheBustingNotificationFactory get() {
        final CacheBustingNotificationFactory instance = newInstance();
        // Injection happens after construction; an object from newInstance alone has no metrics
        // reporter, which createNotification uses on every path that returns null.
        CacheBustingNotificationFactory_MembersInjector.injectMMetricsReporter(instance, this.mMetricsReporterProvider.get());
        return instance;
    }
    
    public static CacheBustingNotificationFactory_Factory create(final Provider<IMetricsReporter> mMetricsReporterProvider) {
        return new CacheBustingNotificationFactory_Factory(mMetricsReporterProvider);
    }
    
    public static CacheBustingNotificationFactory newInstance() {
        return new CacheBustingNotificationFactory();
    }
}
