/*
 * Holds a thread pool whose nested implementation creates, on instantiation, a fixed pool sized to
 * the processor count and a single-thread scheduled executor.
 */
package com.amazon.firecard.deviceagent.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class ThreadPool {

    public static final class ThreadPoolImpl extends ThreadPool {

        private final ExecutorService mExecutorService =
                Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        private final ScheduledExecutorService mScheduledExecutorService =
                Executors.newSingleThreadScheduledExecutor();
    }
}
