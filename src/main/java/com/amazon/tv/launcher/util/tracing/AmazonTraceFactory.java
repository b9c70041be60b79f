package com.amazon.tv.launcher.util.tracing;

/**
 * Factory creating {@link AmazonTracer} instances.
 */
public class AmazonTraceFactory implements ITraceFactory {

    @Override
    public ITracer create() {
        // Each call builds a new tracer, which reads the systrace property again.
        return new AmazonTracer();
    }
}
