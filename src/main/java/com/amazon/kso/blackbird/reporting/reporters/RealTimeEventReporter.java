package com.amazon.kso.blackbird.reporting.reporters;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.reporting.EventBuffer;
import com.amazon.kso.blackbird.reporting.ReportingCallback;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.List;

/**
 * Concrete class used for reporting immediate events to the blackbird android service
 */
@Keep
public class RealTimeEventReporter extends CoreReporter implements IEventReporter {

    private static final String REPORTER_NAME = "RealTimeEventReporter";
    private final IMetricsReporter mMetrics;

    /**
     * Realtime event reporter that delivers events to blackbird service in chunk.
     *
     * @param reportingCallback Public facing reporting callback
     * @param lowPriorityBuffer Low priority buffer
     * @param highPriorityBuffer High priority buffer
     */
    public RealTimeEventReporter(
            ReportingCallback reportingCallback,
            EventBuffer lowPriorityBuffer,
            EventBuffer highPriorityBuffer) {
        mReportingCallback = reportingCallback;
        mLowPriorityBuffer = lowPriorityBuffer;
        mHighPriorityBuffer = highPriorityBuffer;
        this.mMetrics = BlackbirdDependencies.getInstance().getMetrics();
    }

    /**
     * Both buffers are flushed synchronously on the calling thread, high priority first. Each
     * metric records the buffer size before draining, so events added during a loop are delivered
     * but not counted.
     */
    public void reportAllEvents() {
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.Reporter.get(REPORTER_NAME, "HighPriorityBuffer"), mHighPriorityBuffer.size());
        while (mHighPriorityBuffer.size() != 0) {
            deliverEventsToService(mHighPriorityBuffer.getNextBatch());
        }

        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.Reporter.get(REPORTER_NAME, "LowPriorityBuffer"), mLowPriorityBuffer.size());
        while (mLowPriorityBuffer.size() != 0) {
            deliverEventsToService(mLowPriorityBuffer.getNextBatch());
        }
    }

    @Override
    public void reportEvent(BaseEvent event) {
        // Sent straight to the callback without buffering. It is counted even when no callback is
        // set and the event is dropped.
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.Reporter.get(REPORTER_NAME));
        deliverEventToService(event);
    }

    @Override
    public void reportEvents(List<BaseEvent> events) {
        // The whole list goes out in one callback call with no batching and no empty check, so an
        // empty list still reaches the callback.
        mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.Reporter.get(REPORTER_NAME), events.size());
        // Sends the given events immediately to the report callback
        deliverEventsToService(events);
    }
}
