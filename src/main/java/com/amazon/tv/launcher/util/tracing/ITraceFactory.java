package com.amazon.tv.launcher.util.tracing;

/**
 * Abstract factory for instantiating tracers.
 */
public interface ITraceFactory {
    /**
     * TraceUtil calls this once, lazily, on its first trace call.
     */
    ITracer create();
}
