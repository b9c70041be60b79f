/*
 * Drives a details scene load end to end without real time or a real metrics backend. A fake clock
 * reads mNow, and a selector hands any String input to one stage that moves that clock forward and
 * returns a scene node. A recording reporter keeps each metric it gets as text. The test then
 * checks that the listener got exactly one node and which metrics arrived, in what order.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import static org.junit.Assert.assertEquals;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The details scene loader runs a load through its stages until a scene node arrives, and reports
 * how long the whole chain took, by the type it loaded and as warm or cold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
public class DetailsSceneLoaderTest {
    /**
     * Holds metrics in arrival order. Counters add just the metric name, durations add "name=ns",
     * and every other reporter call is ignored.
     */
    private final List<String> mMetrics = new ArrayList<>();
    /**
     * Fake time in nanoseconds. It starts at 0 and only the stage below moves it.
     */
    private long mNow;

    private final IMetricsReporter mReporter = new IMetricsReporter() {
        @Override public void recordCounterMetric(MetricDef def) { mMetrics.add(def.mMetricName); }
        @Override public void recordDiscreteValueMetric(MetricDef def, MetricDef.Unit unit, double v) { }
        @Override public void recordDurationMetric(MetricDef def, long ns) { mMetrics.add(def.mMetricName + "=" + ns); }
        @Override public void recordTimerMetric(MetricDef def, long beginNs) { }
        @Override public void recordCounterMetric(MetricDef def, int increment) { mMetrics.add(def.mMetricName); }
        @Override public void setMetricChannel(MetricChannel channel) { }
        @Override public void setMetricSamplingRanges(HashMap ranges) { }
        @Override public void shutdown() { }
    };

    @Test
    public void loadedSceneRecordsItsLoadTimeAndBucket() {
        // The ref's stage takes 200 ms and hands back the scene node.
        final ILoader refToScene = new ILoader() {
            @Override public void cancel() { }
            @Override public Class getInputClass() { return String.class; }
            @Override public void load(Object ref, ILoaderCallback callback) {
                // Adds 200 ms, written in nanoseconds. The recorded duration of 200000000 shows
                // the loader reads this clock before and after the stage.
                mNow += 200_000_000L;
                callback.onSuccess(ref, new SceneNode());
            }
        };
        DetailsSceneLoader loader = new DetailsSceneLoader(RuntimeEnvironment.getApplication(), null, null,
                Dependencies.get().getContentCache(), mReporter,
                new DetailsSceneLoader.ClockShim() {
                    @Override long getCurrentSystemTimeNano() { return mNow; }
                },
                DetailsSceneLoader.DEFAULT_WARM_LOAD_THRESHOLD_TIME_NS, null,
                new ClassLoaderSelector() {
                    // Only String input gets the stage. Any other data gets null.
                    @Override public ILoader getLoader(Object data) { return data instanceof String ? refToScene : null; }
                }, null, null, null);
        final List<SceneNode> loaded = new ArrayList<>();

        // The stage calls back from inside load, so the whole chain finishes before startLoading
        // returns and the checks below see its results.
        loader.startLoading("amzn1.movie.ref", null, new ISceneNodeLoaderListener() {
            @Override public void onSuccess(SceneNode node) { loaded.add(node); }
            @Override public void onFailure() { }
        });

        assertEquals(1, loaded.size());
        // The counter with the bucket comes before the duration. At the default threshold, 200 ms
        // is expected to count as warm.
        assertEquals("[DetailsActivityPreload_type:null_bucket:warm, DetailsActivityPreloadTime_type:null=200000000]",
                mMetrics.toString());
    }
}
