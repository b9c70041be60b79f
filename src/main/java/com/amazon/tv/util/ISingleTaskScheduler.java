/*
 * Declares scheduling one runnable after a delay and removing a pending runnable.
 */
package com.amazon.tv.util;

import java.util.concurrent.TimeUnit;

public interface ISingleTaskScheduler
{
    public abstract void removePendingRunnable();
    public abstract void schedule(Runnable eventToSchedule, long delay, TimeUnit unit);
}
