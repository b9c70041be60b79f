/*
 * Entry point for sending events: each event gets a priority from PriorityManager and goes to the
 * real-time, debounced or periodic reporter. When the batching flag is off, everything goes to the
 * real-time reporter. All three reporters share the same low- and high-priority buffers and
 * callback, and the debounced and periodic ones also share one single-thread scheduler. The
 * real-time reporter is built in the constructor, while the other two are created on the first
 * event that needs them.
 */
package com.amazon.kso.blackbird.reporting;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.reporting.reporters.DebouncedEventReporter;
import com.amazon.kso.blackbird.reporting.reporters.PeriodicEventReporter;
import com.amazon.kso.blackbird.reporting.reporters.RealTimeEventReporter;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.utils.NamedLowPriorityThreadFactory;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

@Keep
public class ReportingManager {

    private final String REPORTING_THREAD_NAME = "BlackbirdReporting";

    private final ReportingCallback mReportingCallback;
    private PeriodicEventReporter mPeriodicEventReporter;
    private RealTimeEventReporter mRealTimeEventReporter;
    private DebouncedEventReporter mDebouncedEventReporter;
    private EventBuffer mLowPriorityEventBuffer;
    private EventBuffer mHighPriorityEventBuffer;
    private final ScheduledExecutorService mScheduler;

    public ReportingManager(ReportingCallback reportingCallback) {
        // One low-priority named thread runs all of the scheduled work for the debounced and
        // periodic reporters.
        mScheduler = Executors.newSingleThreadScheduledExecutor(
                new NamedLowPriorityThreadFactory(REPORTING_THREAD_NAME));
        mReportingCallback = reportingCallback;
        mLowPriorityEventBuffer = new EventBuffer();
        mHighPriorityEventBuffer = new EventBuffer();
        // Created eagerly because both reportEvent with batching off and handleShutdown use it
        // directly.
        mRealTimeEventReporter = new RealTimeEventReporter(mReportingCallback, mLowPriorityEventBuffer, mHighPriorityEventBuffer);
    }

    private void handleDebouncedEventReport(BaseEvent event){
        // Created on first use; the following calls reuse the same reporter and its shared
        // buffers.
        if(mDebouncedEventReporter == null){
            mDebouncedEventReporter = new DebouncedEventReporter(mReportingCallback, mLowPriorityEventBuffer, mHighPriorityEventBuffer, mScheduler);
        }
        mDebouncedEventReporter.reportEvent(event);
    }

    private void handlePeriodicEventReport(BaseEvent event) {
        if(mPeriodicEventReporter == null) {
            // Obtained through getInstance with the same buffers and scheduler, then kept for
            // later calls.
            mPeriodicEventReporter = PeriodicEventReporter.getInstance(mReportingCallback, mLowPriorityEventBuffer, mHighPriorityEventBuffer, mScheduler);
        }
        mPeriodicEventReporter.reportEvent(event);
    }

    private boolean isBatchingEnabled() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.BooleanConfiguration.BATCHING_EVENTS_ENABLED);
    }

    private void reportRealTimeEvent(BaseEvent event) {
        mRealTimeEventReporter.reportEvent(event);
    }

    private void reportRealTimeEvents(List<BaseEvent> events) {
        mRealTimeEventReporter.reportEvents(events);
    }

    public PriorityManager.EventPriority getPriority(BaseEvent event, AdRequestContext adRequestContext){
        return PriorityManager.getPriority(event, adRequestContext);
    }

    /**
     * Only the real-time reporter is called, but it holds both shared buffers, so events queued by
     * the other reporters can be reached from it.
     */
    public void handleShutdown() {
        mRealTimeEventReporter.reportAllEvents();
    }

    public void reportEvent(BaseEvent event, AdRequestContext adRequestContext) {
        // The priority is computed before the batching flag is read, so the lookup runs even when
        // batching is off.
        PriorityManager.EventPriority priority = getPriority(event, adRequestContext);
        // With batching off, the priority is ignored and every event is sent in real time.
        if (!isBatchingEnabled()) {
            reportRealTimeEvent(event);
        } else {
            if (priority.equals(PriorityManager.EventPriority.REALTIME)) {
                reportRealTimeEvent(event);
            } else if (priority.equals(PriorityManager.EventPriority.DEBOUNCED)) {
                handleDebouncedEventReport(event);
            } else {
                handlePeriodicEventReport(event);
            }
        }
    }

    public void reportEvents(List<BaseEvent> events, AdRequestContext adRequestContext){
        // With batching off, the whole list goes to the real-time reporter in a single call.
        if (!isBatchingEnabled()) {
            reportRealTimeEvents(events);
        } else {
            // With batching on, each event is routed on its own, using the one context that was
            // passed in.
            for(BaseEvent event : events) {
                reportEvent(event, adRequestContext);
            }
        }
    }
}
