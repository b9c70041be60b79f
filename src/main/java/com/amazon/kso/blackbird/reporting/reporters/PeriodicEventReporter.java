/*
 * Buffers every reported event as low priority and sends both buffers to the callback on a fixed
 * schedule. One shared instance is created by getInstance, which also starts a repeating timer;
 * each tick, delivered on the supplied executor, drains the high-priority buffer and then the
 * low-priority one in batches. cancelSubscriptions stops the timer, and nothing in this class
 * starts it again for the same instance.
 */
package com.amazon.kso.blackbird.reporting.reporters;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.reporting.EventBuffer;
import com.amazon.kso.blackbird.reporting.ReportingCallback;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Concrete class for reporting metrics (report periodic)
 */
@Keep
public class PeriodicEventReporter extends CoreReporter implements IEventReporter {

    private static final String REPORTER_NAME = "PeriodicEventReporter";
    private static final Logger logger = new Logger(REPORTER_NAME);

    /**
     * Holds the single shared reporter; it stays set after cancelSubscriptions.
     */
    private static PeriodicEventReporter mInstance = null;

    // Internal use variables
    private Subscription mSubscription;
    private final IMetricsReporter mMetrics;
    private final ScheduledExecutorService mScheduler;

    /**
     * Private constructor; the periodic reporting is started by {@link #getInstance}.
     *
     * @param reportingCallback Public facing reporting callback
     * @param lowPriorityBuffer Low priority buffer
     * @param highPriorityBuffer High priority buffer
     */
    private PeriodicEventReporter(
            ReportingCallback reportingCallback,
            EventBuffer lowPriorityBuffer,
            EventBuffer highPriorityBuffer,
            ScheduledExecutorService scheduler) {
        mReportingCallback = reportingCallback;
        mLowPriorityBuffer = lowPriorityBuffer;
        mHighPriorityBuffer = highPriorityBuffer;
        mScheduler = scheduler;
        mMetrics = BlackbirdDependencies.getInstance().getMetrics();
    }

    /**
     * Only the first call's arguments are used; later calls return the existing instance and
     * ignore theirs, including a different callback or executor.
     */
    public static synchronized PeriodicEventReporter getInstance(ReportingCallback reportingCallback,
                                                                 EventBuffer lowPriorityBuffer,
                                                                 EventBuffer highPriorityBuffer,
                                                                 ScheduledExecutorService scheduler) {
        if (mInstance == null) {
            mInstance = new PeriodicEventReporter(reportingCallback, lowPriorityBuffer, highPriorityBuffer, scheduler);
            // Starting here, under the class lock, ties the timer to creation so it is started
            // once.
            mInstance.start();
        }
        return mInstance;
    }

    /**
     * Creates the subscriber that flushes both buffers on every periodic tick
     *
     * @return Subscriber that sends all buffered events
     */
    private Subscriber<Long> getPeriodicSubscriber() {
        return new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                logger.info("PeriodicEventReporter", "onCompleted called on PeriodicEventReporter");
            }

            @Override
            public void onError(Throwable e) {
                logger.error("PeriodicEventReporter", "onError called for PeriodicEventReporter", e);
            }

            @Override
            public void onNext(Long aLong) {
                handleOnNext();
            }
        };
    }

    /**
     * Sends all items in the buffer to the report callback
     */
    private void handleOnNext() {
        // High-priority events are drained first, so on each tick they reach the callback before
        // any low-priority ones; each loop runs until its buffer reports size 0.
        while (mHighPriorityBuffer.size() != 0) {
            deliverEventsToService(mHighPriorityBuffer.getNextBatch());
        }

        while (mLowPriorityBuffer.size() != 0) {
            deliverEventsToService(mLowPriorityBuffer.getNextBatch());
        }
    }

    private void start() {
        start(getPeriodicSubscriber());
    }

    private void start(Subscriber<Long> subscriber) {
        // The null check keeps a second call from subscribing a second timer.
        if (mSubscription == null) {
            // this will continue looping so won't need to keep restarting
            int intervalSeconds = PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.PERIODIC_REPORTING_INTERVAL_SECONDS);
            // Both delays are read only here, so a later config change has no effect on a running
            // timer.
            int initialDelaySeconds = PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.PERIODIC_REPORTING_INITIAL_DELAY_SECONDS);
            // Observable.interval ticks first after initialDelaySeconds and then every
            // intervalSeconds, e.g. 30 and 60 flush at 30, 90, 150 seconds; onBackpressureDrop
            // discards ticks the downstream cannot yet accept instead of queueing them.
            mSubscription = Observable.interval(initialDelaySeconds, intervalSeconds, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(Schedulers.from(mScheduler)).subscribe(subscriber);
        }
    }

    /**
     * Stops the periodic reporting subscription
     */
    public void cancelSubscriptions() {
        // Clearing the field lets start subscribe again, though only getInstance calls start, once
        // per instance.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    protected void deliverEventsToService(List<BaseEvent> batch) {
        // Empty batches are skipped without a log; the metric counts events in each delivered
        // batch.
        if (batch.size() != 0) {
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.Reporter.get(REPORTER_NAME), batch.size());
            logger.debug("deliverEventsToService", "Using PeriodicEventReporter sending " + batch.size() + " events");
            super.deliverEventsToService(batch);
        }
    }

    @Override
    public void reportEvent(BaseEvent event) {
        logger.debug("reportEvent", "reporting Event through " + REPORTER_NAME + " : " + event.getClass().getName());
        // Nothing is sent here; the event waits in the low-priority buffer until the next tick.
        mLowPriorityBuffer.add(event);
    }

    @Override
    public void reportEvents(List<BaseEvent> nextBatch) {
        for (BaseEvent evt : nextBatch) {
            // Each event is logged and added one by one, all as low priority; an empty list adds
            // nothing.
            logger.debug("reportEvents", "reporting Events through " + REPORTER_NAME + " : " + evt.getClass().getName());
            mLowPriorityBuffer.add(evt);
        }
    }
}
