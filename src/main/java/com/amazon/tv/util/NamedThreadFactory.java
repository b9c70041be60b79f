package com.amazon.tv.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates threads named "name-N" with the given thread priority, so pool threads can be told
 * apart in traces.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger(0);
    private volatile int mThreadPriority;

    public NamedThreadFactory(final String name) {
        this(name, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(final String name, final int threadPriority) {
        mName = name;
        mThreadPriority = threadPriority;
    }

    /**
     * Applies to threads created after this call.
     */
    public void setThreadPriority(final int threadPriority) {
        mThreadPriority = threadPriority;
    }

    public int getThreadPriority() {
        return mThreadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable, mName + "-" + mCount.incrementAndGet());
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, mThreadPriority)));
        return thread;
    }
}
