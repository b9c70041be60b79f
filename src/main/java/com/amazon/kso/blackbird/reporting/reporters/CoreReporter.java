/*
 * Forwards events to a ReportingCallback, either one at a time or as a list, and holds the two
 * priority buffers that subclasses fill and drain. Subclass constructors set all three fields, and
 * each delivery reads the callback at call time, so resetCallback affects every later delivery.
 */
package com.amazon.kso.blackbird.reporting.reporters;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.reporting.EventBuffer;
import com.amazon.kso.blackbird.reporting.ReportingCallback;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.Collections;
import java.util.List;

/**
 * Base reporter that holds the event buffers and delivers events to the reporting callback.
 */
@Keep
@SuppressWarnings("WeakerAccess")
public class CoreReporter {

    private static final Logger logger = new Logger("CoreReporter");

    protected ReportingCallback mReportingCallback;
    protected EventBuffer mLowPriorityBuffer;
    protected EventBuffer mHighPriorityBuffer;

    /**
     * The single event is wrapped in a one-element list because the callback only takes lists;
     * with no callback the event is logged and dropped.
     */
    protected void deliverEventToService(BaseEvent event) {
        if (mReportingCallback != null) {
            List<BaseEvent> singleEventList = Collections.singletonList(event);
            mReportingCallback.report(singleEventList);
        } else {
            logger.error("deliverEventToService", "Reporting callback is null, cannot report events");
        }
    }

    /**
     * Subclasses override this to add metrics and skip empty batches, then call here.
     */
    protected void deliverEventsToService(final List<BaseEvent> batch) {
        if (mReportingCallback != null) {
            mReportingCallback.report(batch);
        } else {
            logger.error("deliverEventsToService", "Reporting callback is null, cannot report events");
        }
    }

    protected void resetCallback(ReportingCallback reportingCallback) {
        mReportingCallback = reportingCallback;
    }

}
