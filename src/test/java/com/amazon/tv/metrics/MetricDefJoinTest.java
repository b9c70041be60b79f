package com.amazon.tv.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amazon.client.metrics.Priority;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LoggedMetricsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's metric defs reach device-metrics reporters with their source, name and priority, and
 * device-metrics defs reach the app's reporters as counters of the same source and name.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricDefJoinTest {

    @Test
    public void appDefIsADeviceDefWithItsNameAndPriority() {
        com.amazon.tv.firetvdevicemetricslibrary.MetricDef def = new MetricDef("Src", "Name", Priority.HIGH);
        assertEquals("Src", def.mSourceName);
        assertEquals("Name", def.mMetricName);
        assertEquals("Name", def.mMinervaName);
        assertSame(com.amazon.tv.firetvdevicemetricslibrary.MetricDef.Priority.HIGH, def.mPriority);
    }

    @Test
    public void appReporterCountsADeviceDef() {
        final List<MetricDef> counted = new ArrayList<>();
        IMetricsReporter reporter = new LoggedMetricsReporter(new MockMetricReporter() {
            @Override
            public void recordCounterMetric(MetricDef metricDef) {
                counted.add(metricDef);
            }
        });
        reporter.recordCounterMetric(LauncherMetrics.MB.DetailsActivityPreloadFailure);
        assertEquals(1, counted.size());
        assertEquals(new MetricDef("MbMetrics", "DetailsActivityPreloadFailure"), counted.get(0));
    }
}
