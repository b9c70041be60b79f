package com.amazon.tv.util;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A {@link SingleTaskScheduler} whose delay runs on the handler and whose runnable then runs on
 * the given executor, off the handler's thread.
 */
public class SemiBackgroundSingleTaskScheduler extends SingleTaskScheduler {
    private final ExecutorService mExecutor;

    public SemiBackgroundSingleTaskScheduler(final Handler handler, final ExecutorService executor) {
        super(handler);
        mExecutor = executor;
    }

    @Override
    public void schedule(final Runnable runnable, final long delay, final TimeUnit timeUnit) {
        super.schedule(() -> mExecutor.execute(runnable), delay, timeUnit);
    }
}
