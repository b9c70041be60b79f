/*
 * Dagger module that builds the metrics reporting graph. provideMetricsService creates one
 * DiebusMetricsService under the fixed app name FireTVLauncher, using the injected pivots.
 * provideMetrics takes that service plus a Minerva service and registers them in a
 * MetricRecorderSelector keyed by channel. The resulting reporter is started before it is
 * returned, so consumers receive one that is already running.
 */
package com.amazon.tv.metrics;

import static com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter.MetricChannel.ALL;
import static com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter.MetricChannel.MINERVA_ONLY;
import static com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter.MetricChannel.PMET_ONLY;

import android.content.Context;

import com.amazon.tv.firetvdevicemetricslibrary.CompoundMetricsService;
import com.amazon.tv.firetvdevicemetricslibrary.DiebusMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.DiebusMetricsService;
import com.amazon.tv.firetvdevicemetricslibrary.IDiebusMetricRecorder;
import com.amazon.tv.firetvdevicemetricslibrary.IPivot;
import com.amazon.tv.firetvdevicemetricslibrary.MetricRecorderSelector;
import com.amazon.tv.firetvdevicemetricslibrary.minerva.MinervaMetricsService;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class MetricsModule {
    @Provides @Singleton @Named("PlatformMetricsService")
    public IDiebusMetricRecorder provideMetricsService(Context applicationContext, List<IPivot> pivots) {
        return new DiebusMetricsService(applicationContext, "FireTVLauncher", pivots);
    }

    @Provides @Singleton
    public com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter provideMetrics(@Named("PlatformMetricsService") IDiebusMetricRecorder diebusMetricsService,
                                                       MinervaMetricsService minervaMetricsService) {
        MetricRecorderSelector selector = new MetricRecorderSelector();

        // The ALL channel maps to a CompoundMetricsService built over both recorders, while
        // PMET_ONLY and MINERVA_ONLY each map to a single recorder.
        List<IDiebusMetricRecorder> diebusMetricsServices = Arrays.asList(diebusMetricsService, minervaMetricsService);
        CompoundMetricsService compoundMetricService = new CompoundMetricsService(diebusMetricsServices);

        selector.addMetricRecorder(PMET_ONLY, diebusMetricsService);
        selector.addMetricRecorder(MINERVA_ONLY, minervaMetricsService);
        selector.addMetricRecorder(ALL, compoundMetricService);

        DiebusMetricsReporter metricsReporter = DiebusMetricsReporter.create(selector);
        // Because the method is @Singleton, Dagger calls it once per component, so start runs once
        // for the shared reporter.
        metricsReporter.start();
        return metricsReporter;
    }
}
