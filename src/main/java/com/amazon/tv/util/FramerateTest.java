/*
 * Measures frame times for a view: start() begins a run, each update() call closes one frame whose
 * length is the time since the previous call, and report() logs a summary, can write a per-frame
 * CSV, and returns the object to idle so a new run can start. Runs use vsync time, or the system
 * clock when tracing each frame. During a run it counts frames over the slow threshold and keeps
 * the longest frames in a bounded min-heap. It can also gather logcat GC lines on a background
 * thread and record Android method traces for the whole run or one file per frame.
 */
package com.amazon.tv.util;

import android.os.Debug;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.PriorityQueue;

/**
 * A framerate test class to help measure slow frames. A slow frame is any frame
 * that takes longer to draw than the slow frame threshold.
 */
public class FramerateTest
{
    /** Frames taking longer than this many milliseconds count as slow frames. **/
    private final float mSlowFrameThreshold;

    /** Number of longest frames to report. **/
    private final int mLongFramesToTrack;

    /**
     * Gates update and report, and makes start a no-op while a run is active.
     */
    private boolean mIsStarted = false;
    private MethodTrace mMethodTrace = MethodTrace.NONE;
    /**
     * Chooses the clock for currentTime(); start sets it true unless FRAME tracing is requested.
     */
    private boolean mUseVsyncTime = false;
    private boolean mEnableLogcatMonitor = false;
    private double mStartTime = 0; // seconds
    private double mCurrentTime = 0; // seconds
    /**
     * One FrameData per counted update call, in order; its size minus one is the index of the
     * latest frame.
     */
    private List mFrames;
    private View mView; // The view being monitored by the framerate test
    /**
     * Min-heap of at most mLongFramesToTrack frame times in ms; its head is the shortest kept
     * frame, which update replaces when a longer frame arrives.
     */
    private PriorityQueue mLongestFrames;
    private int mNumberOfSlowFrames = 0;
    private LogcatMonitor mLogcatMonitor;

    /**
     * Shared by all instances and raised once per start; it numbers the log reports and names the
     * trace and CSV files, so a second run writes FramerateTest_2.csv.
     */
    private static int sReportCounter = 0;

    /** The different types of method trace to collect. **/
    public enum MethodTrace
    {
        /** Do not collect method trace. **/
        NONE,

        /** Collect the method trace in one big blob, start to finish. **/
        SINGLE,

        /** Collect the method trace by individual frame. **/
        FRAME
    }

    public FramerateTest()
    {
        // Defaults to a 23 ms slow-frame threshold and the 10 longest frames.
        this(23.0f, 10);
    }


    public FramerateTest(float slowFrameThreshold, int longFramesToTrack)
    {
        mSlowFrameThreshold = slowFrameThreshold;
        mLongFramesToTrack = longFramesToTrack;
    }

    /**
     * Returns the current time in seconds, taken from vsync or from the system clock.
     */
    private double currentTime()
    {
        // Update the time
        final double currentTime;
        // Both branches yield seconds: vsync nanoseconds divided by 1e9, or wall-clock
        // milliseconds divided by 1e3.
        if (mUseVsyncTime) {
            currentTime = currentVsyncNanos() / 1e9;
        } else {
            currentTime = System.currentTimeMillis() / 1e3;
        }

        return currentTime;
    }

    private static long currentVsyncNanos()
    {
        final long currentVsyncNanos = FrameTime.getNanos();
        return currentVsyncNanos;
    }

    public boolean isActive()
    {
        return mIsStarted;
    }

    public void report()
    {
        if (!mIsStarted) {
            return;
        }

        // Ends the trace started in start for SINGLE, or the one started by the last update for
        // FRAME.
        if (mMethodTrace != MethodTrace.NONE) {
            Debug.stopMethodTracing();
        }

        // Interrupt and then join wait for the monitor thread to leave its read loop; a failure is
        // logged and the report goes on.
        if (mEnableLogcatMonitor && (mLogcatMonitor != null)) {
            try {
                mLogcatMonitor.interrupt();
                mLogcatMonitor.join();
                mLogcatMonitor = null;
            } catch (Exception ex) {
                Log.e(TAG, "Failed to join logcat monitor: " + ex.getMessage());
            }
        }

        // Copies the heap, sorts it ascending and reverses it, so the kept frames come longest
        // first; a heap holding 25, 40 and 31 gives "40 31 25" and an average of 32.0.
        List longestFramesList = new ArrayList(mLongestFrames);
        Collections.sort(longestFramesList);
        Collections.reverse(longestFramesList);
        String longestFramesStr = "";
        float avgRecent = 0;
        for (int i = 0; i < longestFramesList.size(); ++i) {
            longestFramesStr += longestFramesList.get(i);
            if (i != longestFramesList.size() - 1) {
                longestFramesStr += " ";
            }

            avgRecent += (int) longestFramesList.get(i);
        }
        avgRecent /= longestFramesList.size();
        // The span runs from start to the end of the last update, so avg_fps is frames per second
        // over it; 120 frames in 2.0 s gives 60.
        double timeSecs = mCurrentTime - mStartTime;
        Log.e(TAG,
            String.format("Report %d gc time=%f num_frames=%d num_slow_frames=%d avg_fps=%f",
                          sReportCounter,
                          timeSecs,
                          mFrames.size(),
                          mNumberOfSlowFrames,
                          (mFrames.size() / timeSecs)));
        Log.e(TAG,
            String.format(TEST_DATA_LOG_FORMAT,
                          String.format(Locale.US, "%d longest frames (ms): %s, Avg: %.1f",
                                        mLongFramesToTrack,
                                        longestFramesStr,
                                        avgRecent),
                          String.format(Locale.US, "Num slow frames (> %d ms): %d",
                                        (int)mSlowFrameThreshold, mNumberOfSlowFrames)));

        if (mMethodTrace == MethodTrace.FRAME) {
            // Save a csv of all the data
            final File storeDirectory = Environment.getExternalStorageDirectory();
            // Named by the report counter and overwritten, since append is false; each line comes
            // from printCsv with the frame's position in mFrames.
            final File reportFile = new File(storeDirectory, "FramerateTest_" +
                                             sReportCounter + ".csv");
            try {
                if (!reportFile.exists()) {
                    reportFile.createNewFile();
                }
                boolean append = false;
                final FileWriter writer = new FileWriter(reportFile, append);
                int index = 0;
                for (final Iterator it = mFrames.iterator(); it.hasNext(); ++index) {
                    final FrameData frame = (FrameData)it.next();
                    writer.append(frame.printCsv(index));
                }
                writer.close();
            } catch (IOException e) {
                Log.e(TAG, "Couldn't write FramerateTest_" + sReportCounter + ".csv: " +
                       e.getMessage());
            }
        }

        // Clears the view and per-run state so start can run again; the heap and slow-frame count
        // are reset by the next start instead.
        mView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        mView = null;

        mFrames.clear();
        mEnableLogcatMonitor = false;
        mMethodTrace = MethodTrace.NONE;
        mIsStarted = false;
    }

    public void start(View view, MethodTrace methodTrace, boolean enableLogcatMonitor,
                      boolean detectMeasureLayout)
    {
        if (mIsStarted) {
            return;
        }
        // Raised before the trace file names below use it.
        sReportCounter++;
        mIsStarted = true;
        mMethodTrace = methodTrace;
        mEnableLogcatMonitor = enableLogcatMonitor;
        mView = view;

        // The layout listener is added only when requested.
        if (detectMeasureLayout) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }

        mNumberOfSlowFrames = 0;
        mUseVsyncTime = true;
        // The argument is only an initial capacity; update keeps the size bound.
        mLongestFrames = new PriorityQueue<Integer>(mLongFramesToTrack);
        mFrames = new ArrayList();

        // The one-second sleep runs on the caller's thread while the monitor starts reading;
        // resetFrame then drops the GC lines gathered in that second, so the first frame starts
        // empty.
        if (mEnableLogcatMonitor) {
            mLogcatMonitor = new LogcatMonitor();
            try {
                mLogcatMonitor.start();
                Thread.sleep(1000);
                mLogcatMonitor.resetFrame();
            } catch (Exception ex) {
                Log.e(TAG, "Failed to start logcat monitor: " + ex.getMessage());
            }
        }

        switch (mMethodTrace) {
            case SINGLE: {
                // One trace for the whole run, with a 100 MiB buffer.
                Debug.startMethodTracing("FramerateTest" + sReportCounter,
                        100 * 1024 * 1024);
                break;
            }
            case FRAME:
                // Frame-by-frame method tracing uses the system time, not vsync time.
                mUseVsyncTime = false;
                // The first per-frame trace gets suffix 0000; update numbers later ones by frame
                // count.
                String frameMethodTraceFileName = "FramerateTest_" + sReportCounter + "_0000";
                Debug.startMethodTracing(frameMethodTraceFileName);
                break;
            default:
                break;
        }

        // The time base is taken after the monitor and tracing have started, so their setup is not
        // counted in the first frame.
        mStartTime = currentTime();
        mCurrentTime = mStartTime;
    }

    public void update()
    {
        if (!mIsStarted) {
            return;
        }

        // With vsync timing, a start time of zero means no usable time yet, so this call only
        // records the base time and adds no frame.
        if (mUseVsyncTime && mStartTime == 0) {
            mStartTime = currentTime();
            mCurrentTime = mStartTime;
            return;
        }

        if (mMethodTrace == MethodTrace.FRAME) {
            // Stopping the current trace before measuring keeps each trace file to one frame.
            Debug.stopMethodTracing();
        }

        // Seconds since the last update, truncated to whole milliseconds; 0.0335 s becomes 33.
        int frameTime = (int) ((currentTime() - mCurrentTime) * 1000);
        String logcatGC = null;

        // The GC lines gathered since the last frame go with this frame; they are an empty string
        // when there are none or the monitor is off.
        if (mEnableLogcatMonitor) {
            if (mLogcatMonitor != null) {
                logcatGC = mLogcatMonitor.resetFrame();
            }
        }

        if (logcatGC == null) {
            logcatGC = "";
        }

        mFrames.add(new FrameData(frameTime, currentTime() - mStartTime, logcatGC));
        // With room for 3 and 20, 25 and 30 kept, a 27 ms frame evicts 20, while an 18 ms frame is
        // dropped.
        if (mLongestFrames.size() >= mLongFramesToTrack) {
            if (frameTime > (Integer) mLongestFrames.peek()) {
                mLongestFrames.poll();
                mLongestFrames.add(frameTime);
            }
        } else {
            mLongestFrames.add(frameTime);
        }

        // Compared with the float threshold, so with the default 23 a 24 ms frame is slow and a 23
        // ms frame is not.
        if (frameTime > mSlowFrameThreshold) {
            Log.i(TAG, "DROPPED FRAME " + "(" + (mFrames.size() - 1) + ") " + frameTime + " ms");
            mNumberOfSlowFrames++;
        }

        // mCurrentTime is reset only after this block, so the time spent starting the next trace
        // is left out of every frame.
        if (mMethodTrace == MethodTrace.FRAME) {
            // After frame n is recorded, the next trace is named with the counter and n in four
            // digits, such as FramerateTest_1_0001.
            String frameMethodTraceFileName = "FramerateTest_" + String.format("%d_%04d",
                    sReportCounter, mFrames.size());
            Debug.startMethodTracing(frameMethodTraceFileName);
        }

        // Update the time
        mCurrentTime = currentTime();
    }

    private static final String TEST_DATA_LOG_FORMAT = "gc %s, %s";
    private static final String TAG = "FramerateTest";

    /**
     * Background thread that runs the logcat command and collects each output line containing
     * "GC_" until it is interrupted or the stream ends; update and report read the result from the
     * caller's thread.
     */
    private class LogcatMonitor extends Thread
    {
        /**
         * StringBuffer synchronizes each call, because the reader thread appends while resetFrame
         * reads; lines are joined with no separator.
         */
        private final StringBuffer mFrameLog = new StringBuffer();

        public LogcatMonitor()
        {
        }

        /**
         * Returns the lines collected since the previous call and empties the buffer.
         */
        public String resetFrame()
        {
            String frame;
            frame = mFrameLog.toString();
            mFrameLog.delete(0, mFrameLog.length());
            return frame;
        }

        public void run()
        {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("logcat");
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()), 10*1024);

                String line = "";
                // Interruption is checked once per line read, so the loop ends after the next line
                // arrives or the stream closes.
                while (!isInterrupted() && ((line = bufferedReader.readLine()) != null)) {
                    if (line.contains("GC_")) {
                        mFrameLog.append(line);
                    }
                }
            }
            catch (Exception ex) {
                Log.e(TAG, "Logcat monitor exception: " + ex.getMessage());
            }
            finally {
                // The logcat process is destroyed however the loop ends.
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }

    /**
     * One frame's length in ms, its time since the run started in seconds, and the GC lines seen
     * during it.
     */
    private class FrameData
    {
        public final long frameTimeMilliseconds;
        public final double totalTimeSeconds;
        public final String logcatGC;

        public FrameData(long frameTimeMilliseconds, double totalTimeSeconds, String logcatGC)
        {
            this.frameTimeMilliseconds = frameTimeMilliseconds;
            this.totalTimeSeconds = totalTimeSeconds;
            this.logcatGC = logcatGC;
        }

        public String printCsv(int frameNumber)
        {
            // Frame 3 of 33 ms at 1.5 s with no GC lines prints "3, 33, 1.50, " and a newline.
            return String.format(Locale.US, "%d, %d, %.2f, %s\n",
                frameNumber, frameTimeMilliseconds, totalTimeSeconds, logcatGC);
        }
    }

    /**
     * Added in start only when detectMeasureLayout is true; on each global layout it logs the
     * index of the last recorded frame, -1 before any, and mCurrentTime.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout()
        {
            Log.i(TAG, "Measure and Layout occurred at frame " +
                   (mFrames.size() - 1) + " " + mCurrentTime + " ms");
        }
    };

}
