/*
 * Hands out executors for short-lived and long-lived background work. Until an init method runs,
 * both task types get AsyncTask.THREAD_POOL_EXECUTOR. The first init builds its pool and turns off
 * that fallback for both types, so asking for a type that was never initialized then throws
 * IllegalStateException. The pools are ExtendedScheduledThreadPoolExecutor instances that log task
 * failures. A SerialExecutor, when one is present, can run tasks one after another through its two
 * wrapper executors.
 */
package com.amazon.tv.concurrent;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.util.NamedThreadFactory;

import java.util.ArrayDeque;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AsyncTaskManager {
    private static final String TAG = AsyncTaskManager.class.getSimpleName();
    /**
     * Written by both init methods, with the last call winning, and read when a SerialExecutor
     * builds its wrapper executors.
     */
    private static int sCorePoolSize;
    private static ExtendedScheduledThreadPoolExecutor sLongLivedBgExecutor = null;
    private static SerialExecutor sSerialExecutor;
    private static ExtendedScheduledThreadPoolExecutor sShortLivedBgExecutor = null;

    /**
     * Thread pool whose afterExecute logs the failure of any task it runs.
     */
    public static class ExtendedScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
        public ExtendedScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory) {
            super(corePoolSize, threadFactory);
        }

        @Override // java.util.concurrent.ThreadPoolExecutor
        protected void afterExecute(Runnable runnable, Throwable th) {
            super.afterExecute(runnable, th);
            // Tasks sent through submit or schedule keep their exception inside the Future, so th
            // is null here; get() brings it out so it can be logged. Only a done Future is read,
            // since a periodic Future is not done after each run.
            if (th == null && (runnable instanceof Future) && ((Future) runnable).isDone()) {
                try {
                    ((Future) runnable).get(10L, TimeUnit.SECONDS);
                } catch (CancellationException | ExecutionException | TimeoutException e) {
                    th = e;
                } catch (InterruptedException unused) {
                    // Restores the interrupt flag so the worker thread's interrupted status is not
                    // lost.
                    Thread.currentThread().interrupt();
                }
            }
            if (th != null) {
                Log.e(AsyncTaskManager.TAG, th.getMessage(), th);
            }
        }
    }

    /**
     * Runs tasks strictly one at a time in the order they arrive, handing each one to the executor
     * it was queued through. mTasks is the FIFO of waiting tasks, and mActive is the running task
     * or null when idle. Both are touched only inside synchronized methods.
     */
    private static class SerialExecutor {
        private SerialTask mActive;
        private final ScheduledExecutorService SHORT_LIVED_EXECUTOR = new ScheduledExecutorServiceImpl(AsyncTaskManager.sCorePoolSize, AsyncTaskManager.sShortBGPool);
        private final ScheduledExecutorService LONG_LIVED_EXECUTOR = new ScheduledExecutorServiceImpl(AsyncTaskManager.sCorePoolSize, AsyncTaskManager.sLongBGPool);
        private final ArrayDeque mTasks = new ArrayDeque();

        private class ScheduledExecutorServiceImpl extends AbstractScheduledExecutorService {
            public ScheduledExecutorServiceImpl(int corePoolSize, ThreadFactory threadFactory) {
                super(corePoolSize, threadFactory);
            }
        }

        private abstract class AbstractScheduledExecutorService extends ScheduledThreadPoolExecutor {
            public AbstractScheduledExecutorService(int corePoolSize, ThreadFactory threadFactory) {
                super(corePoolSize, threadFactory);
                // With a one-second keep-alive, threads beyond the core size stop after a second
                // idle.
                setKeepAliveTime(1, TimeUnit.SECONDS);
            }

            @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.Executor
            public void execute(Runnable runnable) {
                // Each task given to this wrapper goes through the serial queue instead of
                // straight to the pool.
                SerialExecutor.this.execute(runnable, this);
            }
        }

        /**
         * Remembers which executor a task came through, so scheduleNext can hand it back there.
         */
        private abstract class SerialTask implements Runnable {
            private final Executor mExecutor;

            public SerialTask(Executor executor) {
                this.mExecutor = executor;
            }

            public Executor getExecutor() {
                return this.mExecutor;
            }
        }

        private synchronized void scheduleNext() {
            // poll returns null on an empty queue, which leaves mActive null so the next execute
            // call starts the chain again.
            this.mActive = (SerialTask) this.mTasks.poll();
            if (this.mActive != null) {
                this.mActive.getExecutor().execute(this.mActive);
            }
        }

        public synchronized void execute(final Runnable runnable, Executor executor) {
            this.mTasks.offer(new SerialTask(executor) {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        // In a finally block so the next queued task starts even if this one
                        // throws.
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            // Starts a task only when idle; otherwise the running task's finally block will reach
            // this one in turn.
            if (this.mActive == null) {
                scheduleNext();
            }
        }
    }

    private static final NamedThreadFactory sShortBGPool = new NamedThreadFactory("SHORT-BGPool");
    private static final NamedThreadFactory sLongBGPool = new NamedThreadFactory("LONG-BGPool");
    /**
     * Fallback for both task types until an init method runs.
     */
    private static final ExecutorService DEFAULT_EXECUTOR = ((ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR);
    /**
     * Turned off by the first init of either pool, and nothing here turns it back on.
     */
    private static boolean sUseDefaultExecutor = true;

    public static ExecutorService getExecutor(TaskType taskType) {
        return getExecutor(taskType, false);
    }

    public static ExecutorService getExecutor(TaskType taskType, boolean serial) {
        // The serial wrappers are used only when a SerialExecutor exists; otherwise the serial
        // flag is ignored and the plain pool is returned.
        boolean useSerial = serial && sSerialExecutor != null;
        switch (taskType) {
            case SHORT_LIVED:
                if (sShortLivedBgExecutor != null) {
                    return useSerial ? sSerialExecutor.SHORT_LIVED_EXECUTOR : sShortLivedBgExecutor;
                } else if (sUseDefaultExecutor) {
                    return DEFAULT_EXECUTOR;
                } else {
                    throw new IllegalStateException("Caller asked for short lived executor but did not initialize it");
                }
            case LONG_LIVED:
                if (sLongLivedBgExecutor != null) {
                    return useSerial ? sSerialExecutor.LONG_LIVED_EXECUTOR : sLongLivedBgExecutor;
                } else if (sUseDefaultExecutor) {
                    return DEFAULT_EXECUTOR;
                } else {
                    throw new IllegalStateException("Caller asked for long lived executor but did not initialize it");
                }
            default:
                // Reached only for a TaskType not listed above, and then the caller gets null.
                return null;
        }
    }

    /**
     * Keeps the long-lived pool's current thread priority.
     */
    public static void initLongLivedBgExecutor(int corePoolSize, int maxPoolSize) {
        initLongLivedBgExecutor(corePoolSize, maxPoolSize, sLongBGPool.getThreadPriority());
    }

    /**
     * Sets the core size, maximum size and thread priority. The priority and
     * sCorePoolSize change on every call, but the executor is built only once.
     */
    public static void initLongLivedBgExecutor(int corePoolSize, int maxPoolSize, int threadPriority) {
        sLongBGPool.setThreadPriority(threadPriority);
        sCorePoolSize = corePoolSize;
        // A later call keeps the first pool, so its sizes and keep-alive stay as they were first
        // set.
        if (sLongLivedBgExecutor == null) {
            sLongLivedBgExecutor = new ExtendedScheduledThreadPoolExecutor(sCorePoolSize, sLongBGPool);
            sLongLivedBgExecutor.setMaximumPoolSize(maxPoolSize);
            sLongLivedBgExecutor.setKeepAliveTime(1, TimeUnit.SECONDS);
            sLongLivedBgExecutor.setThreadFactory(sLongBGPool);
            // Starts the core threads now rather than on the first task.
            sLongLivedBgExecutor.prestartAllCoreThreads();
            sUseDefaultExecutor = false;
        }
    }

    public static void initShortLivedBgExecutor(int corePoolSize, int maxPoolSize) {
        // Overwrites the core size it shares with the long-lived init, even when the pool already
        // exists and is kept.
        sCorePoolSize = corePoolSize;
        if (sShortLivedBgExecutor == null) {
            sShortLivedBgExecutor = new ExtendedScheduledThreadPoolExecutor(sCorePoolSize, sShortBGPool);
            sShortLivedBgExecutor.setMaximumPoolSize(maxPoolSize);
            sShortLivedBgExecutor.setKeepAliveTime(1, TimeUnit.SECONDS);
            sShortLivedBgExecutor.setThreadFactory(sShortBGPool);
            sShortLivedBgExecutor.prestartAllCoreThreads();
            sUseDefaultExecutor = false;
        }
    }
}
