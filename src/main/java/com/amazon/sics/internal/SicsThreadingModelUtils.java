/*
 * Builds fixed-size thread pools whose threads are named after the pool and given either a Java
 * priority or an Android nice priority, and shuts such pools down with bounded waits.
 * newFixedThreadPool pairs a SicsThreadFactory with a PriorityBlockingQueue, so queued tasks are
 * taken in their natural order.
 */
package com.amazon.sics.internal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class SicsThreadingModelUtils
{
    private static final String INTERNAL_TAG = Tag.getTag(SicsThreadingModelUtils.class);

    private SicsThreadingModelUtils()
    {
    }

    static enum PriorityType
    {
        JAVA_PRIORITY, NICE_PRIORITY,
    };

    /**
     * android.os.Process.setThreadPriority(int) changes the calling thread, so the nice value is
     * applied at the start of run on the new thread rather than in the constructor.
     */
    private static class NicePrioritizedThread extends Thread
    {
        private final int nicePriority;

        NicePrioritizedThread(
            Runnable runnable,
            String threadName,
            int nicePriority)
        {
            super(runnable, threadName);

            this.nicePriority = nicePriority;
        }

        @Override
        public void run()
        {
            android.os.Process.setThreadPriority(nicePriority);

            super.run();
        }
    }

    private static class SicsThreadFactory implements ThreadFactory
    {
        /**
         * Static and keyed by name, so factories that share a name continue one numbering: two
         * pools named io produce io-0, io-1, io-2 across both.
         */
        private static final Map<String, Integer> THREAD_ID_COUNTER_MAP = new HashMap<String, Integer>();

        private final int priority;
        private final String name;
        private final PriorityType type;

        /**
         * @param name
         * @param priority
         * 
         *        thread priority. Depending on {@code type} parameter
         *        the method interprets this value differently:
         *        <br/>
         *        {@link PriorityType#JAVA_PRIORITY} - value in range <1; 10>
         *        {@link PriorityType#NICE_PRIORITY} -
         *        value in range<-20; 19>
         */
        SicsThreadFactory(
            String name,
            PriorityType type,
            int priority)
        {
            this.name = name;
            this.priority = priority;
            this.type = type;
        }

        @Override
        public Thread newThread(
            Runnable runnable)
        {
            // The counter map is shared by all factories on any thread, so the read, the naming
            // and the increment happen under one lock.
            synchronized (THREAD_ID_COUNTER_MAP)
            {
            Integer nr = THREAD_ID_COUNTER_MAP.get(name);

            if (nr == null)
            {
                nr = 0;
                THREAD_ID_COUNTER_MAP.put(name, nr);
            }

            String threadName = this.name + "-" + nr;

            Thread result;

            switch (type)
            {
                case JAVA_PRIORITY:
                    result = new Thread(runnable, threadName);
                    result.setPriority(priority);
                    break;

                case NICE_PRIORITY:
                    result = new NicePrioritizedThread(runnable, threadName, priority);
                    break;

                default:
                    throw new RuntimeException("Invalid priority type!!! " + type);
            }

            // Reached only after a thread was built; an invalid type throws first and leaves the
            // counter unchanged.
            THREAD_ID_COUNTER_MAP.put(name, nr + 1);

            Log.d(INTERNAL_TAG, "Creating thread " + threadName + " with priority " + priority);

            return result;
            }
        }
    }

    static ThreadPoolExecutor newFixedThreadPool(
        int nThreads,
        String name,
        PriorityType type,
        int priority)
    {
        // Core and maximum are both nThreads and the queue is unbounded, so the pool never grows
        // past nThreads and the zero keep-alive does not affect core threads. The queue orders by
        // natural ordering, so tasks passed to execute must be Comparable.
        return new ThreadPoolExecutor(
            nThreads,
            nThreads,
            0L,
            TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(),
            new SicsThreadFactory(name, type, priority));
    }

    static void shutdownExecutorAndAwaitTermination(
        ExecutorService executorService)
    {
        executorService.shutdown();

        try
        {
            // Waits up to one second for running and queued tasks, then up to one more after
            // shutdownNow interrupts the workers; a second timeout is thrown into the catch below.
            if (!executorService.awaitTermination(1000, TimeUnit.MILLISECONDS))
            {
                Log.w(INTERNAL_TAG, "Thread pool termination timed-out. Trying forced shutdown.");
                executorService.shutdownNow();

                if (!executorService.awaitTermination(1000, TimeUnit.MILLISECONDS))
                {
                    throw new Exception("Thread pool termination timed-out!");
                }
            }
        }
        catch (Exception ex)
        {
            Log.w(INTERNAL_TAG, "Clean shutdown failed. Doing forced shutdown. Reason: ", ex);
            executorService.shutdownNow();

            // Also reached on InterruptedException from awaitTermination; every path through this
            // catch sets the interrupt flag of the calling thread.
            Thread.currentThread().interrupt();
        }
    }
}
