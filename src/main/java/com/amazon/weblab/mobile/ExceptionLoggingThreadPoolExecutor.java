package com.amazon.weblab.mobile;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ExceptionLoggingThreadPoolExecutor extends ThreadPoolExecutor {

    private final String mClientId;

    /*
     * Creates a new ExceptionLoggingThreadPoolExecutor with the given initial
     * parameters and default rejected execution handler.
     * 
     * @param corePoolSize the number of threads to keep in the pool, even if
     * they are idle.
     * 
     * @param maximumPoolSize the maximum number of threads to allow in the
     * pool.
     * 
     * @param keepAliveTime when the number of threads is greater than the core,
     * this is the maximum time that excess idle threads will wait for new tasks
     * before terminating.
     * 
     * @param unit the time unit for the keepAliveTime argument.
     * 
     * @param workQueue the queue to use for holding tasks before they are
     * executed. This queue will hold only the Runnable tasks submitted by the
     * execute method.
     * 
     * @throws IllegalArgumentException if corePoolSize or keepAliveTime less
     * than zero, or if maximumPoolSize less than or equal to zero, or if
     * corePoolSize greater than maximumPoolSize.
     * 
     * @throws NullPointerException if workQueue is null
     */
    public ExceptionLoggingThreadPoolExecutor(int corePoolSize,
        int maximumPoolSize,
        long keepAliveTime,
        TimeUnit unit,
        BlockingQueue workQueue,
        String clientId) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        mClientId = clientId;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        String message = null;
        if (t == null) {
            if (r instanceof Future<?>) {
                Future<?> f = (Future<?>) r;
                // Only completed, uncancelled futures are checked, so the bounded get returns
                // without waiting in practice.
                if (f.isDone() && !f.isCancelled()) {
                    try {
                        f.get(3, TimeUnit.SECONDS);
                    } catch (CancellationException ce) {
                        t = ce;
                    } catch (InterruptedException ie) {
                        // Restores the interrupt flag so the worker thread can see it; nothing is
                        // logged.
                        Thread.currentThread().interrupt(); // ignore/reset
                    } catch (ExecutionException | TimeoutException e) {
                        t = e.getCause();
                        // only unchecked causes are logged
                        if (!(t instanceof RuntimeException || t instanceof Error)) {
                            t = null;
                        }
                    }
                }
            }
        }
        if (t != null) {
            message = t.getMessage();
        }

        // A throwable with a null message is not logged at all.
        if (message != null) {
            Log.e("MWAC", t.getClass().getSimpleName() + " message: " + message);
        }
    }
}
