/*
 * Carries a call qualifier and a metrics recorder for one kind of call, and tags the recorder with
 * the qualifier when it is constructed. Equality and hashing use only the qualifier. Contexts
 * built with different recorders but the same qualifier are therefore interchangeable as map keys,
 * which is how AdaptiveRetryStrategy shares one quota per qualifier.
 */
package com.amazon.coral.retry;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class RetryContext {

    private final String callQualifier;
    private final MetricsRecorder metricsRecorder;
    private final Predicate availabilityInspector;
    private final Consumer statCounter;

    public RetryContext(final String callQualifier,
                        final MetricsRecorder metricsRecorder) {
        this.callQualifier = callQualifier;
        this.metricsRecorder = metricsRecorder;
        this.availabilityInspector = null;
        this.statCounter = null;
        initMetricsRecorder();
    }

    /**
     * Runs once from the constructor; with a null recorder or a null qualifier no dimension is
     * set.
     */
    private void initMetricsRecorder(){
        //if this instance has a recorder, add call qualifier as dimension
        if(metricsRecorder != null && callQualifier != null) {
            metricsRecorder.setDimension("CallQualifier", callQualifier);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RetryContext.class != o.getClass()) {
            return false;
        }
        final RetryContext that = (RetryContext) o;
        return Objects.equals(this.callQualifier, that.callQualifier);
    }

    public MetricsRecorder getMetricsRecorder() {
        return metricsRecorder;
    }

    @Override
    public int hashCode() {
        return Objects.hash(callQualifier);
    }
}
