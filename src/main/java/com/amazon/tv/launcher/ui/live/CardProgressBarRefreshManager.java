/*
 * Keeps the progress bars on live cards current. add wraps a BadgedView and its item, together
 * with ProgressBarData from the adapter, stores the wrapper keyed by the view, and schedules a
 * throttled first refresh; remove cancels that refresh and hides the bar. The manager is itself
 * the Runnable posted on the handler. It refreshes every tracked card just after each minute
 * boundary and re-posts itself while mIsRunning is true. checkTimer starts or stops this loop as
 * the card map fills or empties and as the scene stops. A lifecycle observer refreshes immediately
 * when the scene restarts and drops every card when it is destroyed.
 */
package com.amazon.tv.launcher.ui.live;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.util.Throttler;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A manager that handles the reference to all cards and refreshes the progress bar for each card
 * periodically.
 */
public class CardProgressBarRefreshManager implements Runnable {

    public static class CardProgressBarRefreshWrapper {

        private final Object mItem;
        private final BadgedView mBadgedView;
        private final ProgressBarData mProgressBarData;

        CardProgressBarRefreshWrapper(BadgedView badgedView, Object item,
                ProgressBarData progressBarData) {
            mItem = item;
            mBadgedView = badgedView;
            mProgressBarData = progressBarData;
        }

        public void hide() {
            mBadgedView.hideProgressBar();
        }

        /**
         * Returns without touching the view when either time is missing, the end is not after the
         * start, or the program has not started yet.
         */
        public void refreshProgressBar() {
            final Long startTime = mProgressBarData.getStartTimeMillisecond();
            final Long endTime = mProgressBarData.getEndTimeMillisecond();
            final long currentMillisec = System.currentTimeMillis();
            if (startTime == null || endTime == null || endTime <= startTime
                    || currentMillisec < startTime) {
                Log.w(TAG, "The program time information is invalid or the program is not started"
                            + " yet");
                return;
            }
            long duration = mProgressBarData.getEndTimeMillisecond()
                            - mProgressBarData.getStartTimeMillisecond();
            int progress = 0;

            // Progress is the elapsed percentage, capped at 100, and multiplying before dividing
            // keeps integer precision. For example, with start 0, end 3,600,000 and now 900,000,
            // progress is 900,000*100/3,600,000 = 25.
            if (duration > 0) {
                progress = (int) ((currentMillisec - mProgressBarData.getStartTimeMillisecond()) * 100 / duration);
                if (progress > 100) {
                    progress = 100;
                }
            }
            mBadgedView.showProgressBar(false);
            mBadgedView.setProgressBarDrawable(2131231246);
            mBadgedView.setProgress(progress);
        }
    }

    private static final String TAG = CardProgressBarRefreshWrapper.class.getSimpleName();
    /**
     * Maps each tracked BadgedView to its refresh wrapper. This map is also the lock for the card
     * set, the running flag and handler scheduling.
     */
    private final HashMap mActiveCards;
    /**
     * Holds a per-view Throttler for the initial refresh, so that remove can cancel a pending one.
     */
    private final HashMap mActiveThrottlers;
    private final ProgressBarDataAdapter mAdapter;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final IProgressBarWrapperFactory mProgressBarWrapperFactory;
    private final Handler mHandler;
    /**
     * mIsRunning is true while the minute-aligned refresh chain is active; mIsStopped records that
     * the scene is currently stopped.
     */
    private boolean mIsRunning;
    private boolean mIsStopped;

    public CardProgressBarRefreshManager(ProgressBarDataAdapter adapter,
                IProgressBarWrapperFactory factory, SceneNodeLifecycleObservable lifecycleObservable) {
        // The public constructor posts refreshes on the main looper; the package-level constructor
        // accepts any Handler.
        this(adapter, factory, lifecycleObservable, new Handler(Looper.getMainLooper()));
    }

    CardProgressBarRefreshManager(final ProgressBarDataAdapter adapter,
                IProgressBarWrapperFactory factory,
                SceneNodeLifecycleObservable lifecycleObservable, Handler handler) {
        mActiveCards = new HashMap();
        mActiveThrottlers = new HashMap();
        mIsRunning = false;
        mAdapter = adapter;
        mProgressBarWrapperFactory = factory;
        mLifecycleObservable = lifecycleObservable;
        mHandler = handler;
        mLifecycleObservable.registerObserver(new ISceneNodeLifeCycleObserver() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onDestroy() {
                synchronized (mActiveCards) {
                    // Iterates over a copy of the keys because remove deletes entries from
                    // mActiveCards.
                    for (final Object card : new HashSet(mActiveCards.keySet())) {
                        remove((BadgedView) card);
                    }
                    mLifecycleObservable.unregisterObserver(this);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onStart() {
                // statusUnchanged is true when onStart arrives without a preceding stop; only a
                // restart after a stop triggers the immediate run.
                final boolean statusUnchanged = !mIsStopped;
                mIsStopped = false;
                checkTimer();
                // Refresh right away when coming back from a stop
                if (!statusUnchanged) {
                    run();
                }
            }

            @Override
            public void onStop() {
                mIsStopped = true;
                checkTimer();
            }
        });
    }

    /**
     * The branches are checked in order. With no cards while running, the posted callback is
     * cancelled. With cards present while idle, the next tick is posted. When stopped while
     * running, only the flag is cleared, so a callback that is already posted fires once and does
     * not re-post.
     */
    private void checkTimer() {
        synchronized (mActiveCards) {
            if (mIsRunning && mActiveCards.isEmpty()) {
                mIsRunning = false;
                mHandler.removeCallbacks(this);
            } else if (!mIsRunning && !mActiveCards.isEmpty()) {
                postForSyncTime();
                mIsRunning = true;
            } else if (mIsStopped && mIsRunning) {
                mIsRunning = false;
            }
        }
    }

    private ProgressBarData getProgressBarData(Object item) {
        return mAdapter.convert(item);
    }

    /**
     * Schedules the next refresh just after the start of the next minute.
     */
    private void postForSyncTime() {
        // For example, at second 45 the delay is (60-45+1) = 16 s, landing one second into the
        // next minute. At second 0 the delay is 61 s.
        final long second = 60L - Calendar.getInstance().get(Calendar.SECOND);
        mHandler.postDelayed(this, (second + 1L) * 1000L);
    }

    private void refreshProgress(CardProgressBarRefreshWrapper wrapper) {
        if (wrapper == null) {
            Log.w(TAG, "No card refresh wrapper found to refresh.");
        } else {
            wrapper.refreshProgressBar();
        }
    }

    public void add(final BadgedView view, final Object item) {
        CardProgressBarRefreshWrapper progressBarRefreshWrapper = mProgressBarWrapperFactory
                .createCardWrapper(view, item, getProgressBarData(item));

        synchronized (mActiveCards) {
            mActiveCards.put(view, progressBarRefreshWrapper);
        }

        // call with throttling, so that many calls in a row always
        // result in just 1 delayed actual call.
        Throttler throttler = createThrottler(progressBarRefreshWrapper);

        // Hiding first means an invalid or not-yet-started program, for which refreshProgressBar
        // returns early, shows no leftover bar from a previous binding.
        progressBarRefreshWrapper.hide();
        throttler.call();

        // Starts the minute loop when this is the first tracked card.
        checkTimer();

        // take note of active throttler
        mActiveThrottlers.put(view, throttler);
    }

    Throttler createThrottler(final CardProgressBarRefreshWrapper progressBarRefreshWrapper) {
        return new Throttler(500, new Runnable() {
            @Override
            public void run() {
                refreshProgress(progressBarRefreshWrapper);
            }
        });
    }

    /**
     * An untracked view is tolerated: both lookups return null, and only checkTimer runs.
     */
    public void remove(BadgedView view) {
        synchronized (mActiveCards) {
            // remove throttler from running.
            final Throttler throttler = (Throttler) mActiveThrottlers.remove(view);
            if (throttler != null) {
                throttler.cancel();
            }
            final CardProgressBarRefreshWrapper cardProgressBarRefreshWrapper = (CardProgressBarRefreshWrapper) mActiveCards
                    .remove(view);
            if (cardProgressBarRefreshWrapper != null) {
                cardProgressBarRefreshWrapper.hide();
            }
        }
        // Rechecks the timer after removal, so the loop stops once the last card leaves.
        checkTimer();
    }

    @Override
    public void run() {
        synchronized (mActiveCards) {
            // A callback already posted when the loop stopped arrives here with mIsRunning false
            // and does nothing, which ends the chain.
            if (mIsRunning) {
                for (Object refreshWrapper : mActiveCards.values()) {
                    ((CardProgressBarRefreshWrapper) refreshWrapper).refreshProgressBar();
                }
                postForSyncTime();
            }
        }
    }
}
