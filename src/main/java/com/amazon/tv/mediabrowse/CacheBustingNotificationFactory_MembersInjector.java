/*
 * Single static setter that writes a metrics reporter into the factory's package-visible field,
 * called by the Dagger factory right after construction.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.MembersInjector;

public abstract class CacheBustingNotificationFactory_MembersInjector implements MembersInjector<CacheBustingNotificationFactory>
{
    public static void injectMMetricsReporter(final CacheBustingNotificationFactory instance, final IMetricsReporter mMetricsReporter) {
        instance.mMetricsReporter = mMetricsReporter;
    }
}
