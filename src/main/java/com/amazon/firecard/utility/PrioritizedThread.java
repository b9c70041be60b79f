package com.amazon.firecard.utility;

import android.os.Process;

/**
 * A thread that runs at the given {@link Process} priority. The priority is set inside run(),
 * since setThreadPriority(int) applies to the calling thread.
 */
public class PrioritizedThread extends Thread {
    private final int priority;

    public PrioritizedThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        super.run();
    }
}
