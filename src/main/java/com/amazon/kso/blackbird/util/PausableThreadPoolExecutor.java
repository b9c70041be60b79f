/*
 * Runs tasks on a pool whose threads all take the one name given, and lets callers hold back task
 * starts. pause sets mIsPaused under mPauseLock, and each worker checks it in beforeExecute,
 * waiting on mUnpaused while it is set, so running tasks finish but no queued task starts. resume
 * clears the flag and wakes every waiting worker, and toString reads the flag through isPaused to
 * show the state.
 */
package com.amazon.kso.blackbird.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A thread pool whose workers hold back every task while it is paused; tasks queue up and run once
 * it is resumed.
 */
public class PausableThreadPoolExecutor extends ThreadPoolExecutor {
    private final String mName;
    private final ReentrantLock mPauseLock = new ReentrantLock();
    private final Condition mUnpaused = mPauseLock.newCondition();
    private boolean mIsPaused;

    public PausableThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
                                      BlockingQueue<Runnable> workQueue, String name) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(name));
        mName = name;
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        mPauseLock.lock();
        try {
            // Rechecked in a loop because await can return spuriously, and the flag may be set
            // again before a woken worker gets the lock.
            while (mIsPaused) {
                mUnpaused.await();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status that await cleared; the loop is left and the task then
            // runs.
            thread.interrupt();
        } finally {
            mPauseLock.unlock();
        }
    }

    public void pause() {
        mPauseLock.lock();
        try {
            mIsPaused = true;
        } finally {
            mPauseLock.unlock();
        }
    }

    public void resume() {
        mPauseLock.lock();
        try {
            mIsPaused = false;
            mUnpaused.signalAll();
        } finally {
            mPauseLock.unlock();
        }
    }

    public boolean isPaused() {
        mPauseLock.lock();
        try {
            return mIsPaused;
        } finally {
            mPauseLock.unlock();
        }
    }

    @Override
    public String toString() {
        return mName + (isPaused() ? " (paused) " : " ") + super.toString();
    }
}
