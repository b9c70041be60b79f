/*
 * Binds the capability publisher as a @Singleton built from a request factory and a metrics
 * reporter; the request factory is @Reusable, so the component may reuse a plain new instance but
 * is not required to.
 */
package com.amazon.tv.launcher.content;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

import javax.inject.Singleton;

@Module
public class KenobiZeroModule {

    @Provides
    @Singleton
    public KenobiCapabilityPublisher provideCapabilityPublisher(KenobiCALRequestFactory kenobiCALRequestFactory, IMetricsReporter metricsReporter) {
        return new KenobiCapabilityPublisher(kenobiCALRequestFactory, metricsReporter);
    }

    @Reusable
    @Provides
    public KenobiCALRequestFactory provideRequestFactory() {
        return new KenobiCALRequestFactory();
    }
}
