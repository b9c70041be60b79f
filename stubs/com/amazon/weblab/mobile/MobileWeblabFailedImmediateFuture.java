// Stand-in for the mobile weblab (A/B test) client library: a future that has already failed with the given error.
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.MobileWeblabException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class MobileWeblabFailedImmediateFuture implements Future {
    private final MobileWeblabException mError;

    MobileWeblabFailedImmediateFuture(MobileWeblabException error) {
        mError = error;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        throw new ExecutionException(mError);
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
