package com.amazon.coral.retry;

/**
 * Told of each attempt that RetryingCallable begins and of the attempt that succeeds, for the
 * retry context of the call.
 */
public interface CallListener {
    void onAttemptBegin(RetryContext ctx);

    void onSuccess(RetryContext ctx);
}
