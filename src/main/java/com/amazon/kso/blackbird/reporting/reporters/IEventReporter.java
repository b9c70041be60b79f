/*
 * Common entry points for handing one event or a list of events to a reporter, which decides when
 * they are sent.
 */
package com.amazon.kso.blackbird.reporting.reporters;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.List;

@Keep
public interface IEventReporter {
    void reportEvent(BaseEvent event);
    void reportEvents(List<BaseEvent> events);
}
