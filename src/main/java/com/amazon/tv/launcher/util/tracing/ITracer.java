/*
 * Tracer contract: paired section begin/end calls, plus asynchronous spans paired by name and
 * cookie.
 */
package com.amazon.tv.launcher.util.tracing;

/**
 * Abstraction for calling to systrace/libtrace.
 */
public interface ITracer {
    void asyncTraceBegin(long type, String name, int cookie);

    void asyncTraceEnd(long type, String name, int cookie);

    void beginSection(String name);

    void endSection();
}
