/*
 * Measures how long the first rows of a launcher screen take to show their visible tiles, and
 * reports those durations as metrics and grid-loaded bus events. Visibility snapshots enter
 * through processVisibilityEvent, which filters screens, sets how many rows must load and passes
 * the sorted rows to checkNumOfRowLoaded. That method keeps a start time and stop flag for each
 * row in a static map shared by every instance. Selection events through processSelectEvent close
 * the rows above the focused one and open a timer two rows below it. Process pause and resume set
 * the foreground flag and wipe the map, and events are ignored until the first onResume.
 */
package com.amazon.tv.launcher.metrics;

import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.application.ProcessLifecycleAdapter;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.eventbus.DetailsPageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.eventbus.PageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.eventbus.SearchResultsPageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.events.common.ScreenListItemSelectionEvent;
import com.amazon.tv.launcher.events.common.ScreenVisibilityEvent;
import com.amazon.tv.launcher.events.metadata.ItemVisibilityChangeMetadata;
import com.amazon.tv.launcher.events.metadata.ListVisibilityChangeMetadata;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.metrics.launch.TabFullyDrawnKt;
import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;
import com.amazon.tv.leanback.metadata.IItemVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.IListMetadata;
import com.amazon.tv.leanback.metadata.IListVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.IScreenVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.ScreenType;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is used to record duration metrics for page and rows visible.
 */
public class RowVisibilityMetricsReporter implements DefaultLifecycleObserver {
    private static final String TAG = Utils.safeTag(RowVisibilityMetricsReporter.class.getSimpleName());
    /**
     * Sum of the load times of rows 1..numOfRowAfterEnterHome on Home. It is zeroed by
     * startTimerAfterEnterHome and carried by PageVisibleGridLoadedEvent.
     */
    private long mDurationToLoadVisibleRowsOnHomePage;
    /**
     * Number of rows that must finish before a grid is reported. getNumOfRowToLoad recomputes it
     * on each tracked visibility event, and being static it is shared across instances.
     */
    private static int numOfRowAfterEnterHome;
    private final IMetricsReporter mMetricsReporter;
    /**
     * Keyed by the row's position on screen, with RowStatusNode values. It is static so that
     * cleanRowVisibilityDataMap can clear it without an instance.
     */
    static ConcurrentMap mRowsVisibilityDataMap = new ConcurrentHashMap<Integer, RowStatusNode>();

    /**
     * A row whose timer started more than 120000 ms before the current event is counted as timed
     * out and stopped.
     */
    private final long ROW_LOAD_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(120L);
    private EventBus mEventBus;
    private PerfEventFactory mPerfEventFactory;
    private ProcessLifecycleAdapter processLifecycleAdapter;
    /**
     * Starts false, so events that arrive before the first onResume are dropped and clear the map.
     */
    private final AtomicBoolean mIsInForeground = new AtomicBoolean(false);

    public RowVisibilityMetricsReporter(IMetricsReporter metricsReporter, EventBus eventBus,
                                        PerfEventFactory perfEventFactory,
                                        ProcessLifecycleAdapter processLifecycleAdapter) {
        mMetricsReporter = metricsReporter;
        mEventBus = eventBus;
        mPerfEventFactory = perfEventFactory;
        this.processLifecycleAdapter = processLifecycleAdapter;
        // Registering here lets onResume and onPause drive mIsInForeground; onDestroy removes the
        // registration.
        this.processLifecycleAdapter.addObserver(this);
    }

    /**
     * Per-row timer. The start is the earliest elapsed time seen for the row, and the stop flag
     * marks the row as loaded, timed out or skipped. A fresh node starts at 0 and not stopped.
     */
    private class RowStatusNode {

        private long startTime;
        private boolean timerStopped;

        RowStatusNode() {
            startTime = 0;
            timerStopped = false;
        }

        private long getStartTime() {
            return startTime;
        }

        private boolean hasStopped() {
            return timerStopped;
        }

        private synchronized void setStartTime(Long time) {
            startTime = time;
        }

        private synchronized void setStopFlag(boolean flag) {
            timerStopped = flag;
        }
    }

    /**
     * This method tracks all rowsVisibilityDataMap entries against allListsMetadata and returns
     * the number of rows whose timer has stopped
     */

    private int checkNumOfRowLoaded(List allListsMetadata, ScreenVisibilityEvent screenVisibilityEvent,
                                    String currScreen) {
        Logger.i(TAG, () -> "checkNumOfRowLoaded: " + mRowsVisibilityDataMap.keySet());
        int loadedRowCount = 0;
        long endTime;

        // Before any row is examined, startTimers may reseed rows 1..N at this event's time, which
        // also zeroes the Home total.
        startTimers(screenVisibilityEvent);

        for (Object listMdata : allListsMetadata) {
            IListVisibilityChangeMetadata listMetadata = (IListVisibilityChangeMetadata) listMdata;
            int rowIndex = listMetadata.getListPositionOnScreen();
            Logger.i(TAG, () -> "Checking row index: " + rowIndex);
            Logger.i(TAG, () -> "rowsVisibilityDataMap: " + mRowsVisibilityDataMap.keySet());

            // A row seen for the first time, such as one below row N, gets a timer that starts at
            // the screen event's time.
            if (!mRowsVisibilityDataMap.containsKey(rowIndex)) {
                Logger.i(TAG, () -> "Start timer for row " + rowIndex);
                startVisibilityTimerForNewRow(rowIndex, screenVisibilityEvent.getElapsedTimeInMs());
            }

            // Skip rows that have no status node
            RowStatusNode rowStatusNode = (RowStatusNode) mRowsVisibilityDataMap.get(rowIndex);
            if (rowStatusNode == null) {
                Logger.e(TAG, () -> "rowStatusNode is null for row index: " + rowIndex);
                continue;
            }

            // A stopped row is counted again on every later snapshot but never recorded again,
            // until its node is replaced or the map is cleared.
            if (rowStatusNode.hasStopped()) {
                ++loadedRowCount;
                continue;
            } else {
                // setEarliestTimer only moves the start backward, so the list's time and each
                // item's time pull it down to the earliest one seen.
                setEarliestTimer(rowStatusNode, ((ListVisibilityChangeMetadata) listMetadata).getElapsedTimeInMs());
            }

            int visibleCount = 0;
            // endTime becomes the latest timestamp among items with visibility above 0; -1 means
            // no item is visible yet.
            endTime = -1;
            for (IItemVisibilityChangeMetadata changeMetadata
                    : (List<IItemVisibilityChangeMetadata>) listMetadata.getItemVisibilityChanges()) {

                setEarliestTimer(rowStatusNode, ((ItemVisibilityChangeMetadata) changeMetadata).getElapsedTimeInMillis());

                if (changeMetadata.getCurrentVisibility() > 0.0) {
                    ++visibleCount;
                    if (((ItemVisibilityChangeMetadata) changeMetadata).getElapsedTimeInMillis() > endTime) {
                        endTime = ((ItemVisibilityChangeMetadata) changeMetadata).getElapsedTimeInMillis();
                    }
                }
            }
            int loadedCount = visibleCount;
            Logger.i(TAG, () -> "Row index " + rowIndex + ": " + loadedCount + " tiles loaded, List size="
                + listMetadata.getListSize());

            // With no visible item the load time is 0. Example: start 1000 with items visible at
            // 1300 and 1450 gives endTime 1450 and loadTime 450.
            if (endTime < 0) {
                endTime = rowStatusNode.getStartTime();
            }
            long loadTime = endTime - rowStatusNode.getStartTime();

            // The required count is min(list size, 5), or min(list size, 3) for "Next up for you".
            // A 4-item row needs all 4 visible, and a 10-item row needs 5.
            String listName = listMetadata.getListName();

            /**
             * Check for 5 visible items unless the row has fewer than five items.
             * For "Next up for you", a minimum of 3 items is checked.
             */
            int min = listName.equals("Next up for you") ? 3 : 5;
            // Timeout is tested first, so a row past the limit is stopped with no duration
            // recorded even if enough items are visible. Example: start 1000 and event at 122000
            // gives 121000, which is over 120000.
            if (screenVisibilityEvent.getElapsedTimeInMs() - rowStatusNode.getStartTime() > ROW_LOAD_TIMEOUT_MILLIS) {
                if (currScreen.equals("Home")) {
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.HomeRowLoadTimeReporter.RowsLoadTimeoutCounter);
                }

                Logger.e(TAG, () -> "RowIndex: " + rowIndex + " load time out");
                rowStatusNode.setStopFlag(true);
            } else if (visibleCount >= java.lang.Math.min(listMetadata.getListSize(), min)) {
                // Only the "Recent" row on Home gets its own duration and item-count counter. When
                // perf stats are installed, it also records a widget-drawn perf event.
                if (currScreen.equals("Home") && listName.equals("Recent")) {
                    mMetricsReporter.recordDurationMetric(LauncherMetrics.Recents.RECENTS_ROW_LOAD_TIME, loadTime);
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.Recents.RECENTS_ROW_NUM_ITEMS.get(visibleCount));
                    Log.i(TAG, "Recent row load time (msec) : " + loadTime);
                    if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                        PerfEvent perfEvent = mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME,
                                "Recent");
                        mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, perfEvent);
                    }
                }

                // The per-row metric name is built from the index, for example "RowIndex:2", and
                // the counter is picked by the visible count.
                if (currScreen.equals("Home")) {
                    mMetricsReporter.recordDurationMetric(
                            LauncherMetrics.HomeRowLoadTimeReporter.RowsLoadTime.get("RowIndex:" + rowIndex), loadTime);
                    mMetricsReporter.recordCounterMetric(
                            LauncherMetrics.HomeRowLoadTimeReporter.RowLoadVisibleItems.get(visibleCount));
                }

                Log.i(TAG, "RowIndex: " + rowIndex + " load time (msec) : " + loadTime);
                Log.i(TAG, "All visible items in current row: " + listName + " have appeared.");

                // Only rows within the first N add to the Home total carried by
                // PageVisibleGridLoadedEvent. The total is reset when rows 1..N are restarted.
                if (rowIndex <= numOfRowAfterEnterHome) {
                    if (currScreen.equals("Home")) {
                        mDurationToLoadVisibleRowsOnHomePage += loadTime;
                    }
                }

                // Stopping the row here makes later snapshots count it without recording its
                // metrics a second time.
                rowStatusNode.setStopFlag(true);
            } else if (RowVisiblityUtils.isGuideRow(listName) && RowVisiblityUtils.isGuideRowLoaded(listName, visibleCount, listMetadata.getListSize())) {
                if (currScreen.equals("Home")) {
                    mMetricsReporter.recordDurationMetric(
                            LauncherMetrics.HomeRowLoadTimeReporter.RowsLoadTime.get("RowIndex:" + rowIndex), loadTime);
                    mMetricsReporter.recordCounterMetric(
                            LauncherMetrics.HomeRowLoadTimeReporter.RowLoadVisibleItems.get(visibleCount));
                }

                Log.i(TAG, "RowIndex: " + rowIndex + " load time (msec) : " + loadTime);
                Log.i(TAG, "All visible items in current row: " + listName + " have appeared.");

                if (rowIndex <= numOfRowAfterEnterHome) {
                    if (currScreen.equals("Home")) {
                        mDurationToLoadVisibleRowsOnHomePage += loadTime;
                    }
                }

                rowStatusNode.setStopFlag(true);
            }
            // Rows stopped in this pass, by timeout or by completion, are counted; rows still
            // loading are not.
            if (rowStatusNode.hasStopped()) {
                ++loadedRowCount;
            }
        }

        return loadedRowCount;
    }

    public static void cleanRowVisibilityDataMap() {
        // Public and static, so any caller can reset all row timers. It also runs on pause, on
        // resume, on events received in the background and on the "OnStop" screen.
        mRowsVisibilityDataMap.clear();
    }

    /**
     * Find and search results wait for 2 rows, details pages and My Stuff wait for 1, and every
     * other tracked screen waits for 3.
     */
    private int getNumOfRowToLoad(String currScreenName, ScreenType currScreenType) {
        if ("Find".equals(currScreenName) || currScreenType == ScreenType.SEARCH_RESULTS) {
            return 2;
        } else if (currScreenType == ScreenType.DETAILS_PAGE || "My Stuff".equals(currScreenName)) {
            return 1;
        }
        return 3;
    }

    private void reportGridLoadedMetric(ScreenVisibilityEvent screenVisibilityEvent, String currScreenName,
                                        ScreenType currScreenType, int numOfRowLoaded) {
        // The tab-switch perf record is stopped before the visibility check, so it ends even when
        // the screen has gone invisible.
        if (LTSUtil.isTabScreen(currScreenName)) {
            if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                PerfEvent perfEvent = mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.TAB_NAME,
                        currScreenName);
                mPerfEventFactory.stopRecord(PerfRecorder.ActionTag.LAUNCHER_TAB_SWITCH, perfEvent);
            }
        }

        /**
         * Grid visible metrics are not recorded when the screen has become invisible
         */

        if (screenVisibilityEvent.isScreenInvisible()) {
            return;
        }

        /**
         * Post the event matching the current screen, if any
         */
        if (shouldPostGridLoadedEvent(currScreenName)) {
            Logger.i(TAG, () -> "post PageVisibleGridLoadedEvent for tab: " + currScreenName);
            mEventBus.post(new PageVisibleGridLoadedEvent(mDurationToLoadVisibleRowsOnHomePage));
        } else if (currScreenType == ScreenType.SEARCH_RESULTS) {
            Logger.i(TAG, () -> "post SearchResultsPageVisibleGridLoadedEvent");
            mEventBus.post(new SearchResultsPageVisibleGridLoadedEvent(numOfRowLoaded));
        } else if (currScreenType == ScreenType.DETAILS_PAGE) {
            Logger.i(TAG, () -> "post DetailsPageVisibleGridLoadedEvent");
            mEventBus.post(new DetailsPageVisibleGridLoadedEvent(SystemClock.elapsedRealtime()));
        }
    }

    private void setEarliestTimer(RowStatusNode rowStatusNode, long timeInMillis) {
        // Example: start 1500 with time 1200 gives 1200, while time 1800 leaves 1500. A node whose
        // start is 0 stays at 0 for any non-negative time.
        rowStatusNode.setStartTime(java.lang.Math.min(rowStatusNode.startTime, timeInMillis));
    }

    /**
     * Marks every row from rowIndex-1 down to 1 as stopped. Rows never seen get new stopped nodes
     * with start 0, so they never report. Example: rowIndex 4 stops rows 3, 2 and 1, while
     * rowIndex 0 or 1 does nothing.
     */
    private void setStopTimerForRowNotShown(int rowIndex) {
        if (rowIndex < 2) return;
        int index = rowIndex - 1;
        while (index >= 1) {
            if (mRowsVisibilityDataMap.containsKey(index)) {
                final RowStatusNode statusNode = (RowStatusNode) mRowsVisibilityDataMap.get(index);
                if (!statusNode.hasStopped()) {
                    statusNode.setStopFlag(true);
                }
            } else {
                RowStatusNode node = new RowStatusNode();
                node.setStopFlag(true);
                mRowsVisibilityDataMap.put(index, node);
            }
            --index;
        }
    }

    private boolean shouldPostGridLoadedEvent(String screenName) {
        return "Home".equals(screenName)
            || TabFullyDrawnKt.getTabFullyDrawnSupportList().contains(screenName);
    }

    /**
     * Example: Home, where N is 3, reports on each snapshot with exactly 3 stopped rows. Search
     * results (N 2) report at 2 or 3, and My Stuff (N 1) at 1 or more. Other screens stop
     * reporting once the count passes N.
     */
    private boolean shouldReportGridLoaded(int numOfRowLoaded, String currScreenName, ScreenType currScreenType) {
        /**
         * if numOfRowToLoad of queued-up list is equals numOfRowAfterEnterHome, report
         * grid loaded metric, else ignored it
         */
        return (numOfRowLoaded == numOfRowAfterEnterHome) ||
            (currScreenType == ScreenType.SEARCH_RESULTS &&
                numOfRowLoaded == 3) ||
            ("My Stuff".equals(currScreenName) &&
                numOfRowLoaded >= numOfRowAfterEnterHome);
    }

    /**
     * Overwrites any node already at this index, which discards its stop flag.
     */
    private void startVisibilityTimerForNewRow(int rowIndex, long startTime) {
        RowStatusNode rowStatusNode = new RowStatusNode();
        rowStatusNode.setStartTime(startTime);
        mRowsVisibilityDataMap.put(rowIndex, rowStatusNode);
    }

    /**
     * An empty map seeds rows 1..N. When the map holds exactly N entries, one entry is taken in
     * map iteration order and compared with this event. If the event is within 1200 ms of that
     * entry's start, all N timers are reseeded at the event's time and the Home total is zeroed.
     */
    private void startTimers(ScreenVisibilityEvent visibilityEvent) {
        if (mRowsVisibilityDataMap.isEmpty()) {
            startTimerAfterEnterHome(visibilityEvent.getElapsedTimeInMs());
        } else if (mRowsVisibilityDataMap.size() == numOfRowAfterEnterHome) {
            RowStatusNode node = (RowStatusNode) mRowsVisibilityDataMap.values().iterator().next();
            if (visibilityEvent.getElapsedTimeInMs() - node.startTime < 1200) {
                startTimerAfterEnterHome(visibilityEvent.getElapsedTimeInMs());
            }
        }
    }

    /**
     * Replaces nodes 1..N with fresh running timers; rows above N keep their nodes.
     */
    private void startTimerAfterEnterHome(long startTime) {
        Logger.i(TAG, () -> "start timer for all rows shown on screen");
        mDurationToLoadVisibleRowsOnHomePage = 0;
        for (int i = 1; i <= numOfRowAfterEnterHome; i++) {
            startVisibilityTimerForNewRow(i, startTime);
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        Logger.d(TAG, () -> "onPause, cleaning RowVisibilityDataMap");
        mIsInForeground.set(false);
        // The map is cleared on both pause and resume, so no timer spans a background period.
        cleanRowVisibilityDataMap();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Logger.d(TAG, () -> "onResume, cleaning RowVisibilityDataMap");
        mIsInForeground.set(true);
        cleanRowVisibilityDataMap();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        processLifecycleAdapter.removeObserver(this);
    }

    /**
     * Returns a sorted copy and leaves the input list unchanged. Rows are ordered by on-screen
     * position, then a row at either end is dropped if it lies more than one position from its
     * neighbour. Example: positions 1,2,3,7 become 1,2,3; 0,3,4 become 3,4; and 1,5 become 5.
     */
    public List sortVisibilityRemoveOutliers(List list) {
        List<IListVisibilityChangeMetadata> sortedList = new ArrayList<>(list);
        Collections.sort(sortedList, new Comparator<IListVisibilityChangeMetadata>() {
            public int compare(IListVisibilityChangeMetadata a, IListVisibilityChangeMetadata b) {
                return a.getListPositionOnScreen() - b.getListPositionOnScreen();
            }
        });

        // Drop the first row if it is not adjacent to the next one
        if (sortedList.size() > 1) {
            int diff = sortedList.get(1).getListPositionOnScreen() - sortedList.get(0).getListPositionOnScreen();
            if (diff > 1) {
                sortedList.remove(0);
            }
        }

        // Drop the last row if it is not adjacent to the previous one
        if (sortedList.size() > 1) {
            int backwardIdx = sortedList.size() - 1;
            int diff = sortedList.get(backwardIdx).getListPositionOnScreen() - sortedList.get(backwardIdx-1).getListPositionOnScreen();
            if (diff > 1) {
                sortedList.remove(backwardIdx);
            }
        }

        return sortedList;
    }

    public void processVisibilityEvent(ScreenVisibilityEvent event) {
        IScreenVisibilityChangeMetadata screenMetadata = event.getScreenVisibilityMetadata();
        if (screenMetadata == null) return;

        Logger.i(TAG, () -> "ProcessVisiblityEvent isInFg: " + mIsInForeground.get());

        // ignore events while in background
        if (!mIsInForeground.get()) {
            mRowsVisibilityDataMap.clear();
            return;
        }

        List allListsMetadata = sortVisibilityRemoveOutliers(screenMetadata.getListVisibilityChanges());

        String currScreenName = screenMetadata.getScreenName();
        if (currScreenName == null) {
            return;
        }

        ScreenType currScreenType = screenMetadata.getScreenType();
        // Only tab screens, details pages and search results are tracked
        if (!LTSUtil.isTabScreen(currScreenName) &&
                currScreenType != ScreenType.DETAILS_PAGE &&
                currScreenType != ScreenType.SEARCH_RESULTS) {
            // Screens that are not tracked are ignored, except the one named "OnStop", which also
            // resets all timers.
            if ("OnStop".equals(currScreenName)) {
                mRowsVisibilityDataMap.clear();
            }
            return;
        }

        // This must be set before startTimerAfterEnterHome, checkNumOfRowLoaded and
        // shouldReportGridLoaded run, because all three read it.
        numOfRowAfterEnterHome = getNumOfRowToLoad(currScreenName, currScreenType);
        Logger.i(TAG, () -> "numOfRowAfterEnterHome: " + numOfRowAfterEnterHome);

        if (allListsMetadata == null) {
            return;
        }

        Logger.i(TAG, () -> "allListsMetadata has size of: " + allListsMetadata.size());

        if (allListsMetadata.isEmpty()) {
            // An empty snapshot restarts rows 1..N at this event's time, even when their timers
            // are already running.
            startTimerAfterEnterHome(event.getElapsedTimeInMs());
            return;
        }

        // With fewer rows than N, timers are seeded only if none exist, so an earlier start time
        // is kept.
        if (allListsMetadata.size() < numOfRowAfterEnterHome) {
            if (mRowsVisibilityDataMap.isEmpty()) {
                startTimerAfterEnterHome(event.getElapsedTimeInMs());
            }
            // ignore the partial snapshot
            Logger.i(TAG, () -> "Partial snapshot received, ignore it: " + allListsMetadata.size());
            return;
        }

        int numOfRowLoaded = checkNumOfRowLoaded(allListsMetadata, event, currScreenName);

        if (numOfRowLoaded == -1) {
            return;
        }
        if (shouldReportGridLoaded(numOfRowLoaded, currScreenName, currScreenType)) {
            Logger.i(TAG, () -> "Should report grid loaded");
            reportGridLoadedMetric(event, currScreenName, currScreenType, numOfRowLoaded);
        }
    }

    public void processSelectEvent(IScreenListItemSelectionEvent event) {
        if (event.getListMetadata() == null) return;

        // ignore events while in background
        if (!mIsInForeground.get()) {
            mRowsVisibilityDataMap.clear();
            return;
        }

        IListMetadata listMetadata = event.getListMetadata();
        int rowIndex = listMetadata.getListPositionOnScreen();

        // Focusing a row closes the rows above it without reporting them. Example: selecting row 3
        // stops rows 2 and 1 and, if row 5 has no node, starts one for it at the selection time.
        setStopTimerForRowNotShown(rowIndex);
        int nextRowIndex = rowIndex + 2;
        if (!mRowsVisibilityDataMap.containsKey(nextRowIndex)) {
            RowStatusNode rowStatusNode = new RowStatusNode();
            // The cast requires the event to be a ScreenListItemSelectionEvent to read its elapsed
            // time.
            rowStatusNode.setStartTime(((ScreenListItemSelectionEvent) event).getElapsedTimeInMs());
            mRowsVisibilityDataMap.put(nextRowIndex, rowStatusNode);
        }
    }
}
