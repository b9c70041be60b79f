/*
 * Receiver that is handed each list of events to send.
 */
package com.amazon.kso.blackbird.reporting;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.List;

@Keep
public abstract class ReportingCallback {

    public abstract void report(List<BaseEvent> Baseevents);
}
