/*
 * Collects events in the high-priority buffer and sends them after a delay counted from the first
 * event of a burst, so a burst becomes one or a few callback deliveries. reportEvent arms a
 * one-shot timer only when none is waiting; when it fires on the supplied executor, handleOnNext
 * releases it, clears the waiting flag and drains the buffers. Both methods are synchronized on
 * the reporter, so an event arriving during a flush waits, then arms the next timer. Low-priority
 * events only fill spare room in a batch.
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
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Concrete class for reporting events after a debounce delay, in batches
 */
@Keep
public class DebouncedEventReporter extends CoreReporter implements IEventReporter {

    private static final String REPORTER_NAME = "DebouncedEventReporter";
    private static final Logger logger = new Logger(REPORTER_NAME);

    // Internal use variables.
    private Subscription mSubscription;
    /**
     * True from the moment a timer is armed until its flush starts; reportEvent reads it to decide
     * whether to start a new timer.
     */
    private AtomicBoolean mIsDebouncerWaiting = new AtomicBoolean(false);
    private final IMetricsReporter mMetrics;
    private final ScheduledExecutorService mScheduler;

    /**
     * Creates debounced event reporter that delivers messages to blackbird service in a optimized mechanism
     *
     * @param reportingCallback Public facing reporting callback
     * @param lowPriorityBuffer Low priority buffer
     * @param highPriorityBuffer High priority buffer
     * @param scheduler {@link ScheduledExecutorService} object to run scheduled tasks.
     */
    public DebouncedEventReporter(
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
     * Sends all items in the buffer to the report callback
     */
    private synchronized void handleOnNext() {
        // The timer emits once, so its subscription is released here; clearing the flag next lets
        // the following reportEvent arm a fresh timer.
        mSubscription.unsubscribe();
        mIsDebouncerWaiting.set(false);
        // With more than one batch of high-priority events, all of them go out in successive
        // batches and low-priority events stay buffered.
        if (mHighPriorityBuffer.size() > EventBuffer.getBatchSize()) {
            while (mHighPriorityBuffer.size() != 0) {
                deliverEventsToService(mHighPriorityBuffer.getNextBatch());
            }
        } else {
            int highPriorityBufferSize = mHighPriorityBuffer.size();
            List<BaseEvent> nextBatch = mHighPriorityBuffer.getNextBatch();
            // Otherwise low-priority events fill the rest of one batch: with a batch size of 10
            // and 7 high-priority events, 3 low-priority ones are requested and sent in the same
            // list.
            List<BaseEvent> lowPriorityEvents = mLowPriorityBuffer.getNextBatch(EventBuffer.getBatchSize() - highPriorityBufferSize);
            nextBatch.addAll(lowPriorityEvents);
            deliverEventsToService(nextBatch);
        }
    }

    @Override
    protected void deliverEventsToService(List<BaseEvent> batch) {
        // An empty batch, such as a flush with both buffers empty, is only logged; the metric
        // counts events per delivered batch.
        if (batch.size() != 0) {
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.Reporter.get(REPORTER_NAME), batch.size());
            logger.debug("deliverEventsToService", "Using DebouncedEventReporter sending " + batch.size() + " events");
            super.deliverEventsToService(batch);
        } else {
            logger.debug("deliverEventsToService", "Using DebouncedEventReporter no events to send");
        }
    }

    /**
     * Create the debounced subscriber
     *
     * @return new subscriber set up with a consumer to handle events
     */
    Subscriber<Long> geDebouncedSubscriber() {
        // A new subscriber is built for each timer, since an unsubscribed Subscriber cannot be
        // subscribed again.
        return new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                logger.info("DebouncedEventReporter", "onCompleted called");
            }

            @Override
            public void onError(Throwable e) {
                logger.error("DebouncedEventReporter", "onError called", e);
            }

            // The tick value is ignored; each tick just flushes.
            @Override
            public void onNext(Long aLong) {
                handleOnNext();
            }
        };
    }

    @Override
    public synchronized void reportEvent(BaseEvent event) {
        logger.debug("reportEvent", "reporting Event through DebouncedEventReporter : " + event.getClass().getName());
        // Only the first event of a burst arms the timer; later ones join the buffer without
        // restarting it, so the delay runs from the first event, not the last.
        if (!mIsDebouncerWaiting.get()) {
            mIsDebouncerWaiting.set(true);
            mHighPriorityBuffer.add(event);
            int interval = PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.DEBOUNCER_TIME_MILLISECONDS);
            // Observable.timer emits one value after the delay; observeOn moves the flush onto the
            // supplied executor.
            mSubscription = Observable.timer(interval, TimeUnit.MILLISECONDS).onBackpressureBuffer()
                    .observeOn(Schedulers.from(mScheduler))
                    .subscribe(geDebouncedSubscriber());
        } else {
            mHighPriorityBuffer.add(event);
        }
    }

    @Override
    public void reportEvents(List<BaseEvent> nextBatch) {
        // Each event goes through reportEvent, so the first may arm the timer and the rest join
        // that burst; an empty list does nothing.
        for (BaseEvent evt : nextBatch) {
            reportEvent(evt);
        }
    }
}
