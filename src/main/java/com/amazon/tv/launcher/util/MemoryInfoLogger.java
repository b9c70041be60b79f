package com.amazon.tv.launcher.util;

import android.os.Debug;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.tv.util.Utils;

import java.util.concurrent.TimeUnit;

/**
 * Class that dumps memory info to the log at regular time intervals.
 */
public class MemoryInfoLogger implements Runnable {
    /**
     * Runs a background thread that logs process memory figures at a fixed interval while it is
     * started. A single shared instance switches between stopped and running under the class lock.
     * start records the interval and start time and launches a new thread. stop only raises a
     * flag, which the loop checks on each pass.
     */
    private static final String TAG = MemoryInfoLogger.class.getSimpleName();
    /**
     * The interval used by the no-argument start, in seconds.
     */
    private static final int DEFAULT_INTERVAL_SEC = 5;
    
    private static MemoryInfoLogger sInstance = new MemoryInfoLogger();
    
    private long mStartUptime;
    private int mIntervalInSec;
    /**
     * Volatile so the logging thread sees a stop made from another thread on its next loop check.
     */
    private volatile boolean mIsStopped = true;
    /**
     * Each start replaces this reference. The loop exits when it is no longer the current thread,
     * so after a quick stop and start, the old thread ends instead of logging next to the new one.
     */
    private volatile Thread mThread;

    /**
     * Private constructor
     */
    private MemoryInfoLogger() {}
    
    public static MemoryInfoLogger getInstance() {
        return sInstance;
    }

    public boolean isRunning() {
        return !this.mIsStopped;
    }
    
    public void start() {
        start(DEFAULT_INTERVAL_SEC);
    }
    
    public void start(int intervalSeconds) {
        // A zero or negative interval only logs a warning; the state stays as it was.
        if (intervalSeconds > 0) {
            synchronized (MemoryInfoLogger.class) {
                // Calling start while already running does nothing; the existing interval and
                // start time are kept.
                if (mIsStopped) {
                    mIsStopped = false;
                    mIntervalInSec = intervalSeconds;
                    mStartUptime = SystemClock.uptimeMillis();
                    mThread = new Thread(this);
                    mThread.start();
                }
            }
        } else {
            Log.w(TAG, "Trying to start memory info logger with interval <= 0, doing nothing.");
        }
    }
    
    public void stop() {
        synchronized (MemoryInfoLogger.class) {
            if (!mIsStopped) {
                // The thread is not interrupted; it notices the flag after its current sleep ends,
                // up to one interval later.
                mIsStopped = true;
            }
        }
    }

    @Override
    public void run() {
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        while (!mIsStopped && mThread == Thread.currentThread()) {
            long uptime = SystemClock.uptimeMillis();
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Debug.getMemoryInfo(memInfo);
                StringBuilder sb = new StringBuilder();
                // Elapsed time is measured from start and truncated to whole seconds; for example,
                // 12,500 ms gives 12.
                sb.append("Seconds:").append((uptime - mStartUptime)/1000).append(", MemInfo (bytes): ");
                //MemInfo
                sb.append("dPSS:").append(memInfo.dalvikPss * 1024).append(", ");
                // Debug.MemoryInfo reports PSS in kilobytes, so each value is multiplied by 1024
                // to log bytes. The figures are gathered only when debug logging is allowed, but
                // the loop still sleeps either way.
                sb.append("nPSS:").append(memInfo.nativePss * 1024).append(", ");
                sb.append("oPSS:").append(memInfo.otherPss * 1024).append(", ");
                sb.append("tPSS:").append((memInfo.getTotalPss() * 1024)).append(", ");
                //RunTime
                sb.append("JavaTotalMemory:").append(Runtime.getRuntime().totalMemory()).append(", ");
                sb.append("JavaFreeMemory:").append(Runtime.getRuntime().freeMemory());
                Log.d(TAG, sb.toString());          
            }
            try {
                // An interrupt cuts the sleep short and only logs; the loop then rechecks the stop
                // flag and the thread identity.
                Thread.sleep(TimeUnit.SECONDS.toMillis(mIntervalInSec));
            } catch (InterruptedException ie) {
                Log.w(TAG, "Failed to sleep between dumps");
            }
        }
    }
}
