/*
 * Runs a wrapped Callable in a loop until it succeeds or the retry strategy returns a negative
 * delay, sleeping between attempts. Before each attempt a CallListener, if present, gets
 * onAttemptBegin, and after a success it gets onSuccess, both only when the context is a
 * RetryContext. When a shadow strategy and listener are set, they are consulted alongside the real
 * ones so that their stop decisions can be counted as metrics. Any exception they throw is
 * swallowed and logged.
 */
package com.amazon.coral.retry;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RetryingCallable implements Callable {

    private static final Logger LOG = Logger.getLogger(RetryingCallable.class.getName());

    /**
     * Static, so once any instance has logged a shadow warning, later shadow failures in every
     * instance go unlogged.
     */
    private static final AtomicBoolean LOGGED_SHADOW_WARNING = new AtomicBoolean();

    private final Callable callable;
    private final RetryStrategy retryStrategy;
    private final RetryStrategy shadowStrategy;
    private final CallListener shadowListener;
    private CallListener callListener;
    private final Object ctx;
    private final Object shadowCtx;
    private final RetryContext retryCtx;
    private final RetryContext shadowRetryCtx;
    private boolean recordSuccess = true;
    private int shadowRetryStop;

    /**
     * Uses the strategy as the listener when it also implements CallListener, as
     * AdaptiveRetryStrategy and CallListeningRetryStrategyChain do, so its quota bookkeeping sees
     * attempt events.
     */
    public RetryingCallable(RetryStrategy retryStrategy, Object ctx, Callable callable) {
        this(retryStrategy, retryStrategy instanceof CallListener ? (CallListener)retryStrategy : null, ctx, callable);
    }

    public RetryingCallable(RetryStrategy retryStrategy, CallListener callListener, Object ctx, Callable callable) {
        this.callable = callable;
        this.retryStrategy = retryStrategy;
        this.shadowStrategy = null;
        this.shadowListener = null;
        this.callListener = callListener;
        this.ctx = ctx;
        this.shadowCtx = null;
        this.retryCtx = ctx instanceof RetryContext ? (RetryContext)ctx : null;
        this.shadowRetryCtx = null;
    }

    public Object call() throws Exception {

        // Taken once, so every strategy call measures elapsed time from the first attempt, not the
        // latest one.
        final long start = System.currentTimeMillis();
        int attempts = 0;

        while (true) {
            // The listener runs before the attempt and outside the try, so an exception from it
            // escapes call() without a retry.
            if (callListener != null && retryCtx != null) {
                callListener.onAttemptBegin(retryCtx);
            }
            // push attempt events on shadow listener
            try {
                if (shadowListener != null && shadowRetryCtx != null) {
                    shadowListener.onAttemptBegin(shadowRetryCtx);
                }
            } catch (Throwable t) {
                // never let shadow failures reach users
                if (!LOGGED_SHADOW_WARNING.get()) {
                    LOG.log(Level.WARNING,
                            "Unexpected issue recording shadow retry begin, please report this to the Coral team at https://support.example/",
                            t);
                    LOGGED_SHADOW_WARNING.set(true);
                }
            }
            try {
                final Object result = callable.call();
                if (recordSuccess) {
                    if (callListener != null && retryCtx != null) {
                        callListener.onSuccess(retryCtx);
                    }
                    // push success to shadow listener
                    try {
                        if (shadowListener != null && shadowRetryCtx != null) {
                            shadowListener.onSuccess(shadowRetryCtx);
                        }
                    } catch (Throwable t) {
                        // never let shadow failures reach users
                        if (!LOGGED_SHADOW_WARNING.get()) {
                            LOG.log(Level.WARNING,
                                    "Unexpected issue recording shadow retry success, please report this to the Coral team at https://support.example/",
                                    t);
                            LOGGED_SHADOW_WARNING.set(true);
                        }
                    }
                }
                // On success after such disagreements, reports how many there were and flags that
                // the shadow would have failed this call.
                if (shadowRetryStop > 0 && shadowRetryCtx != null) {
                    shadowRetryCtx.getMetricsRecorder().addMetric("ShadowRetryStop", shadowRetryStop);
                    shadowRetryCtx.getMetricsRecorder().addMetric("ShadowRetryFail", 1);
                }
                return result;

            } catch (final Exception ex) {

                // Counted only on failure, so the first failure reaches the strategy as attempt 1.
                attempts++;
                final long delay = retryStrategy.nextDelayMillis(start, attempts, ex, ctx);

                // If a shadow strategy returns -1 before we do then increment the count of shadow retries aborted
                try {
                    if (shadowStrategy != null && shadowCtx != null) {
                        long shadowDelay = shadowStrategy.nextDelayMillis(start, attempts, ex, shadowCtx);
                        // Counts failures where the shadow would have stopped while the real
                        // strategy keeps retrying. Only exactly -1 counts for the shadow, while
                        // the real strategy stops on any negative value.
                        if (shadowDelay == -1L && delay != -1L) {
                            shadowRetryStop++;
                        }
                    }
                } catch(Throwable t) {
                    // never let shadow failures reach users
                    if (!LOGGED_SHADOW_WARNING.get()) {
                        LOG.log(Level.WARNING, "Unexpected issue calcuating shadow retry delay, please report this to the Coral team at https://support.example/", t);
                        LOGGED_SHADOW_WARNING.set(true);
                    }
                }

                if (delay < 0) {
                    if (shadowRetryStop > 0 && shadowRetryCtx != null) {
                        shadowRetryCtx.getMetricsRecorder().addMetric("ShadowRetryStop", shadowRetryStop);
                    }
                    // Rethrows the exception the last attempt raised, so callers see the original
                    // failure rather than a wrapper.
                    throw ex;
                }

                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, String.format(
                            "Retriable exception detected for %s , will retry in %s ms, attempt number: %s",
                            callable, delay, attempts), ex);
                }
                // A delay of 0 retries at once; an interrupt while sleeping ends the loop with
                // InterruptedException.
                Thread.sleep(delay);
            }
        }
    }

}
