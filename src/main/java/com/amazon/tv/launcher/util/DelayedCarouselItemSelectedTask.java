package com.amazon.tv.launcher.util;

import android.os.Handler;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.util.ISingleTaskScheduler;
import com.amazon.tv.util.SemiBackgroundSingleTaskScheduler;
import com.amazon.tv.util.SingleTaskScheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A class which delays onItemSelected until the end of the dwell period, which is defined by the Task implementation.  
 */
public class DelayedCarouselItemSelectedTask<Task extends DelayedCarouselItemSelectedTask.Task> extends CarouselListener {

    public interface Task extends Runnable {
        /**
         * Any negative value skips scheduling, because only values of zero or more are scheduled.
         */
        public final static int DWELL_PERIOD_DONT_SCHEDULE = -1;
        /**
         * Implementers should handle whatever logic is appropriate when the selection on the carousel changes.
         * <p>
         * The return value is the number of milliseconds to wait before the task is run.
         * <p>
         * If a value of {@link Task#DWELL_PERIOD_DONT_SCHEDULE} is returned, the task will not be scheduled.
         * 
         * @return the required dwell period, or {@link #DWELL_PERIOD_DONT_SCHEDULE}
         */
        public int onPrepare(CarouselView<?> carousel, View view, int position);
    }

    private Task mTask;

    private CarouselAdapter mCarouselAdapter;

    private ISingleTaskScheduler mScheduler;

    public DelayedCarouselItemSelectedTask(Task task) { 
        // Handler() binds to the constructing thread's Looper, so this needs a thread that has
        // one.
        this.init(task, new SingleTaskScheduler(new Handler()));
    }

    /**
     * @see SemiBackgroundSingleTaskScheduler 
     */
    public DelayedCarouselItemSelectedTask(Task task, boolean shortLivedBackgroundTask) {
        // Picks the short-lived or long-lived executor for the semi-background scheduler.
        ExecutorService executorService = shortLivedBackgroundTask ? AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED) : AsyncTaskManager.getExecutor(TaskType.LONG_LIVED);
        this.init(task, new SemiBackgroundSingleTaskScheduler(new Handler(), executorService));
    }
    
    private void init(Task task, ISingleTaskScheduler scheduler) {
        mTask = task;
        mScheduler = scheduler;
    }

    public void setAdapter(CarouselAdapter newCarouselAdapter) {
        // Detach from the old adapter first so it stops sending selections here.
        if ( mCarouselAdapter != null ) {
            mCarouselAdapter.removeListener(this);
        }
        mCarouselAdapter = newCarouselAdapter;
        if ( mCarouselAdapter != null ) {
            mCarouselAdapter.addListener(this);
        }
    }

    /**
     * Cancels any pending task and detaches from the adapter.
     */
    public void release() {
        // Cancel the pending run first so the task cannot fire after release.
        mScheduler.removePendingRunnable();
        if ( mCarouselAdapter != null ) {
            mCarouselAdapter.removeListener(this);
            mCarouselAdapter = null;
        }
    }

    /**
     * CarouselListener implementation
     */
    @Override
    public void onCarouselItemSelected(CarouselView<?> carousel, View view, int position) {
        // onPrepare runs immediately on every selection; only the task itself waits out the dwell
        // period.
        int dwellPeriodMS = mTask.onPrepare(carousel, view, position);
        // Zero schedules with no delay. A negative period does not cancel an already pending run
        // here.
        if (dwellPeriodMS >= 0) {
            mScheduler.schedule(mTask, dwellPeriodMS, TimeUnit.MILLISECONDS);
        }
    }
}
