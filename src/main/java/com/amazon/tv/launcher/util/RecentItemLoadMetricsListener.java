/*
 * Times how long the first few items of a recents row take to load, using async trace sections and
 * timer metrics keyed by each item's source. start() stamps the start time, resets the counters
 * and opens trace slots 0 to 4. setItemNum() shrinks the slot count and closes the slots that will
 * never be filled, so it pairs with an earlier start(). Each onItemLoadFinished() call for a
 * first-screen slot closes that slot's section and records one timer metric from mStartTimeInNS.
 * Once the quota is reached, every remaining slot is closed.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import androidx.tracing.Trace;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.util.Utils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Metric listener for recent items load
 */
public class RecentItemLoadMetricsListener implements  IDisplayController.IItemLoadListener {
    private static final String TAG = Utils.safeTag(RecentItemLoadMetricsListener.class.getSimpleName());

    private static final String RECENTS_ROW_ITEM_LOAD_TRACING_LABEL = "Launcher_RecentsRow_ItemLoad";
    /**
     * Cap on traced slots: start() always opens exactly this many sections, indices 0 to 4.
     */
    private static final int ITEM_NUM = 5;
    /**
     * Equals min(ITEM_NUM, mItemNum) after setItemNum; indices below it count as first-screen
     * items.
     */
    private int mItemNumOnScreen;
    private int mItemNum;
    /**
     * Per-start count of first-screen loads that recorded a metric; this bounds metric records to
     * mItemNumOnScreen.
     */
    private int mItemOnScreenCounter;
    /**
     * Per-start count of every accepted load, on or off the first screen.
     */
    private int mItemCounter;
    /**
     * Raw System.nanoTime() from start(); it is passed unchanged to every timer metric and used
     * for the log duration.
     */
    private long mStartTimeInNS;
    private final IMetricsReporter mMetricsReporter;
    /**
     * Only decides which metric a MEDIABROWSE item records; no other source reads it.
     */
    private boolean mIsPv;

    @Inject
    public RecentItemLoadMetricsListener(final IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
        mItemNumOnScreen = ITEM_NUM;
        mItemNum = ITEM_NUM;
        mItemOnScreenCounter = 0;
        mItemCounter = 0;
    }

    private boolean isOnFirstScreen(int iIndex){
        return iIndex < mItemNumOnScreen;
    }

    @Override
    public void onItemLoadFinished(Object data, int index) {
        Log.d(TAG, "Load item index " + index + " finished");
        // Non-RecentItemId data and indices at or past mItemNum are ignored entirely, leaving both
        // counters unchanged.
        if (data instanceof RecentItemId && index  < mItemNum) {
            mItemCounter++;
            RecentItemId item = (RecentItemId) data;
            // Each qualifying call counts, so a repeated index also uses up first-screen quota.
            if (mItemOnScreenCounter < mItemNumOnScreen && isOnFirstScreen(index )) {
                String itemType = item.getSource().toString();
                mItemOnScreenCounter++;
                Log.d(TAG, "onItemLoadFinished(), End loading trace for index: " + index);
                Trace.endAsyncSection(RECENTS_ROW_ITEM_LOAD_TRACING_LABEL, index);

                // Sources not listed here record no metric, but their trace section is still ended
                // and the log line still printed.
                switch (item.getSource()) {
                    case PV:
                        mMetricsReporter.recordTimerMetric(LauncherMetrics.Recents.CDA_RECENTS_PV_GTI_ITEM_LOADTIME, mStartTimeInNS);
                        itemType = "PV(GTI)";
                        break;
                    case MEDIABROWSE:
                        if ( mIsPv) {
                            mMetricsReporter.recordTimerMetric(LauncherMetrics.Recents.CDA_RECENTS_PV_ITEM_LOADTIME, mStartTimeInNS);
                            itemType = "PV";
                        } else
                            mMetricsReporter.recordTimerMetric(LauncherMetrics.Recents.CDA_RECENTS_MB_ITEM_LOADTIME, mStartTimeInNS);
                        break;
                    case INPUT:
                        mMetricsReporter.recordTimerMetric(LauncherMetrics.Recents.CDA_RECENTS_INPUT_ITEM_LOADTIME, mStartTimeInNS);
                        break;
                    case DVR:
                        mMetricsReporter.recordTimerMetric(LauncherMetrics.Recents.CDA_RECENTS_DVR_ITEM_LOADTIME, mStartTimeInNS);
                        break;
                    case LIVE:
                        mMetricsReporter.recordTimerMetric(LauncherMetrics.Recents.CDA_RECENTS_LIVE_ITEM_LOADTIME, mStartTimeInNS);
                        break;
                    case APPSTORE:
                        mMetricsReporter.recordTimerMetric(LauncherMetrics.Recents.CDA_RECENTS_APP_ITEM_LOADTIME, mStartTimeInNS);
                        break;
                }

                // Example: start at 1,000,000,000 ns and finish at 1,250,000,000 ns; the
                // 250,000,000 ns difference converts to 250 ms.
                Log.i(TAG, itemType + " from recent is ready to bind in ms " + TimeUnit.MILLISECONDS.convert(System.nanoTime()-mStartTimeInNS, TimeUnit.NANOSECONDS));
            }

            // Example: after setItemNum(3), mItemNumOnScreen is 3, so the third accepted
            // first-screen load closes slots 0 to 2.
            if (mItemOnScreenCounter == mItemNumOnScreen
                    ||
                    mItemCounter == mItemNum) {
                for( int i =0; i < mItemNumOnScreen; i++){
                    Trace.endAsyncSection(RECENTS_ROW_ITEM_LOAD_TRACING_LABEL, i);
                }
            }
        }
    }

    public void setIsPV(final boolean isPv) {
        mIsPv = isPv;
    }

    /**
     * Example: setItemNum(2) sets the on-screen count to 2 and ends slots 2, 3 and 4;
     * setItemNum(8) keeps 5 and ends none. Zero ends all five slots, and every later load is
     * ignored.
     */
    public void setItemNum(final int numOfItem) {
        mItemNum = numOfItem;
        mItemNumOnScreen = Math.min(ITEM_NUM,mItemNum);

        for(int i = mItemNumOnScreen; i < ITEM_NUM; i++){
            Log.d(TAG, "setItemNum(), End loading trace for index: " + i);
            Trace.endAsyncSection(RECENTS_ROW_ITEM_LOAD_TRACING_LABEL, i);
        }

        Log.d(TAG, "Final number of items: " + mItemNumOnScreen);
    }

    /**
     * Must run before items report, since it resets the counters and opens the sections that the
     * other methods close.
     */
    public void start() {
        mStartTimeInNS = System.nanoTime();
        mItemOnScreenCounter = 0;
        mItemCounter= 0;

        for(int i = 0; i < ITEM_NUM; i++){
            Trace.beginAsyncSection(RECENTS_ROW_ITEM_LOAD_TRACING_LABEL, i);
        }
    }
}
