// Stand-in for the sign-in library (MAP): the future its asynchronous calls return.
package com.amazon.identity.auth.device.api;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public interface MAPFuture<T> {
    T get() throws MAPCallbackErrorException, InterruptedException, ExecutionException;

    T get(long timeout, TimeUnit unit)
            throws MAPCallbackErrorException, InterruptedException, ExecutionException, TimeoutException;

    boolean isDone();
}
