/*
 * Builds perf events that each carry one string property and passes them to the static
 * PerfRecorder. It pairs start and stop calls through one action tag shared by every instance.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;

import javax.inject.Inject;

public class PerfEventFactory {
    /**
     * Static, so only one open start/stop span is remembered across all instances, and each
     * startRecord replaces the previously stored tag.
     */
    private static PerfRecorder.ActionTag currTag;

    @Inject
    public PerfEventFactory() {

    }

    public PerfEvent createPerfEvent(PerfEvent.EventStringProp property, String value) {
        PerfEvent event = new PerfEvent();
        event.putString(property, value);
        return event;
    }

    public void record(PerfRecorder.ActionTag tag, PerfEvent event) {
        PerfRecorder.recordEvent(tag, event);
    }

    public void startRecord(PerfRecorder.ActionTag tag, PerfEvent event) {
        currTag = tag;
        PerfRecorder.recordStart(tag, event);
    }

    public void stopRecord(PerfRecorder.ActionTag tag, PerfEvent event) {
        // Reference comparison: a stop for any tag other than the last started one is silently
        // dropped. Because the tag is cleared afterwards, a repeated stop for the same tag is also
        // ignored.
        if (currTag == tag) {
            PerfRecorder.recordStop(tag, event);
            currTag = null;
        }
    }
}
