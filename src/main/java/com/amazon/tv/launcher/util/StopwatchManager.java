package com.amazon.tv.launcher.util;

import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Manages a stopwatch to measure time duration of consecutive processing in my method.
 */
public class StopwatchManager {
    private Stopwatch mTotalTimeWatch;
    private Stopwatch mCheckpointTimeWatch;
    private LinkedHashMap mMeasuredTimeMap;

    private final TimeUnit mTimeUnit;
    private final String mMethodName;

    /**
     * Creates an StopwatchManager
     *
     * @param methodName name of the method, usually: MethodName.class.getSimpleName()
     * @param timeUnit Stores measured times in this time unit.
     * @param ticker Time source, usually: Ticker.systemTicker()
     */
    public StopwatchManager(String methodName, TimeUnit timeUnit, Ticker ticker) {
        this.mTotalTimeWatch = Stopwatch.createUnstarted(ticker);
        this.mCheckpointTimeWatch = Stopwatch.createUnstarted(ticker);
        this.mMeasuredTimeMap = new LinkedHashMap();

        this.mTimeUnit = timeUnit;
        this.mMethodName = methodName;
    }

    /**
     * @return map of measured time.
     */
    public LinkedHashMap getMeasuredTimeMap() {
        return mMeasuredTimeMap;
    }

    /**
     * Stores the time since start() or the previous record under eventKey, then restarts the
     * checkpoint. Must follow start(), since Guava's stop() throws IllegalStateException on a
     * watch that is not running. A reused key gets the new time but keeps its first position.
     */
    public void record(String eventKey) {
        mCheckpointTimeWatch.stop();
        mMeasuredTimeMap.put(eventKey, mCheckpointTimeWatch.elapsed(mTimeUnit));
        mCheckpointTimeWatch.reset();
        mCheckpointTimeWatch.start();
    }

    /**
     * Calling this twice without stop() in between throws, because Guava's start() rejects a watch
     * that is already running.
     */
    public void start() {
        mTotalTimeWatch.start();
        mCheckpointTimeWatch.start();
    }

    /**
     * Stops stopwatches and puts the total time to the map
     */
    public void stop() {
        // The total is read while the watch is still running. Both resets stop and zero the
        // watches, so the next use needs start() again.
        mMeasuredTimeMap.put(mMethodName, mTotalTimeWatch.elapsed(mTimeUnit));
        mCheckpointTimeWatch.reset();
        mTotalTimeWatch.reset();
    }
}
