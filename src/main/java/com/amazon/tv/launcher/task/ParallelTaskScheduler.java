/*
 * Runs a set of startup tasks in dependency order, with background tasks on two executor pools and
 * UI tasks inline. Ready tasks sit in a priority-ordered set, and scheduleReadyTasks dispatches
 * them. Each completion reaches updateDependentTasks, which releases dependents whose dependency
 * sets become empty and then schedules again. Per-pool running counts are shared by both methods
 * and decide both the cycle check and when the finished callback fires.
 */
package com.amazon.tv.launcher.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ParallelTaskScheduler {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final String TAG = Utils.safeTag(ParallelTaskScheduler.class.getSimpleName());
    /**
     * Holds tasks still waiting on dependencies; a task leaves it only when its last dependency
     * finishes and it moves into mReadyTasks.
     */
    public final Set<ITask> mAllTasks;
    /**
     * Maps a task to the tasks that depend on it, used on completion to find which tasks to
     * release.
     */
    public final Map<ITask, List<ITask>> mDependentTasks = new HashMap<>();
    private final IMetricsReporter mMetricsReporter;
    /**
     * Counts of tasks currently running in each pool and inline; they cap pool use and feed the
     * cycle and completion checks.
     */
    private int mNumLongLivedRunningTasks = 0;
    private int mNumShortLivedRunningTasks = 0;
    private int mNumUIRunningTasks = 0;
    // Higher priority tasks come first
    public final Set<ITask> mReadyTasks = new TreeSet<>(new Comparator<ITask>() {
        @Override
        public int compare(ITask task, ITask otherTask) {
            // Tasks compare equal only when their hashCodes match. Equal priorities are ordered by
            // hashCode, so two such tasks are both kept, not merged.
            if (task.hashCode() == otherTask.hashCode()) {
                return 0;
            }
            if (task.getPriority() != otherTask.getPriority()) {
                return task.getPriority() > otherTask.getPriority() ? -1 : 1;
            }
            return Integer.compare(task.hashCode(), otherTask.hashCode());
        }
    });
    public long mTotalRuntime;
    public final ITasksFinishedCallback mTasksFinishedCallback;

    public interface ITasksFinishedCallback {
        void onTasksFinished();
    }

    private enum TaskScheduleType {
        SHORT,
        LONG
    }

    private final class TaskWrapper implements Runnable {
        final ITask mTask;
        final TaskScheduleType mTaskScheduleType;

        private TaskWrapper(ITask task, TaskScheduleType type) {
            this.mTask = task;
            this.mTaskScheduleType = type;
        }

        @Override
        public final void run() {
            // Runs on the executor thread; after the task's runnable returns, it posts the
            // bookkeeping to the main looper so counters and sets are updated there rather than on
            // the worker.
            long nanoTime = System.nanoTime();
            Log.i(ParallelTaskScheduler.TAG, "Starting task: " + mTask.getTaskDescription());
            mTask.getRunnable().run();
            // Elapsed nanoseconds divided by 1,000,000 gives whole milliseconds, e.g. 2,500,000 ns
            // logs as 2.
            Log.i(ParallelTaskScheduler.TAG, "Ending task: " + mTask.getTaskDescription() + " it took: " + ((System.nanoTime() - nanoTime) / 1000000L));
            ParallelTaskScheduler.MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    updateDependentTasks(mTask, mTaskScheduleType);
                }
            });
        }
    }

    public ParallelTaskScheduler(Set<ITask> tasksToSchedule, IMetricsReporter metricsReporter, ITasksFinishedCallback tasksFinishedCallback) {
        this.mAllTasks = tasksToSchedule;
        this.mMetricsReporter = metricsReporter;
        this.mTasksFinishedCallback = tasksFinishedCallback;
    }

    public final void scheduleReadyTasks() {
        // Nothing is ready, tasks are still waiting and no task is running. No later completion
        // can unblock them, so this is reported as a cyclic dependency.
        if (this.mReadyTasks.isEmpty() && !this.mAllTasks.isEmpty() && this.mNumLongLivedRunningTasks == 0 && this.mNumShortLivedRunningTasks == 0 && this.mNumUIRunningTasks == 0) {
            UnhandledException.onException(TAG, new IllegalStateException("Provided tasks has a cyclic dependency."));
            return;
        }
        // Removals are applied after the loop because removing from the TreeSet while iterating it
        // would throw ConcurrentModificationException.
        List<ITask> tasksToRemove = new ArrayList<>();
        List<ITask> uiTasksDone = new ArrayList<>();
        for (ITask task : mReadyTasks) {
            // Background tasks fill the long-lived pool first, up to 19 running, then the
            // short-lived pool up to 9; with 30 ready and none running, 19 go long, 9 go short and
            // 2 stay ready until a completion reschedules.
            if (task.getType() == ITask.Type.BG && this.mNumLongLivedRunningTasks < 19) {
                Log.i(TAG, "Scheduling task on long: " + task.getTaskDescription());
                AsyncTaskManager.getExecutor(TaskType.LONG_LIVED).execute(new TaskWrapper(task, TaskScheduleType.LONG));
                this.mNumLongLivedRunningTasks++;
                tasksToRemove.add(task);
            } else if (task.getType() == ITask.Type.BG && this.mNumShortLivedRunningTasks < 9) {
                Log.i(TAG, "Scheduling task on short: " + task.getTaskDescription());
                AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(new TaskWrapper(task, TaskScheduleType.SHORT));
                this.mNumShortLivedRunningTasks++;
                tasksToRemove.add(task);
            } else if (task.getType() == ITask.Type.UI) {
                uiTasksDone.add(task);
            }
        }
        // UI tasks run synchronously on the calling thread
        for (ITask task : uiTasksDone) {
            Log.i(TAG, "Starting task: " + task.getTaskDescription());
            long nanoTime = System.nanoTime();
            this.mNumUIRunningTasks++;
            task.getRunnable().run();
            Log.i(TAG, "Ending task: " + task.getTaskDescription() + " it took: " + ((System.nanoTime() - nanoTime) / 1000000L));
            this.mReadyTasks.remove(task);
        }
        for (ITask task : tasksToRemove) {
            this.mReadyTasks.remove(task);
        }
        // Completions are handled only after every UI task has run and left mReadyTasks. Each call
        // decrements the UI count once, so while earlier ones recurse into scheduleReadyTasks the
        // count stays above zero and neither the cycle nor the finish check fires early.
        for (ITask task : uiTasksDone) {
            updateDependentTasks(task, null);
        }
    }

    private void updateDependentTasks(ITask taskDone, TaskScheduleType type) {
        // For BG tasks, SHORT decrements the short-lived count and any other type, LONG included,
        // decrements the long-lived one; UI tasks pass null and use the UI count.
        if (taskDone.getType() == ITask.Type.BG) {
            if (type == TaskScheduleType.SHORT) {
                this.mNumShortLivedRunningTasks--;
            } else {
                this.mNumLongLivedRunningTasks--;
            }
        } else if (taskDone.getType() == ITask.Type.UI) {
            this.mNumUIRunningTasks--;
        }
        if (this.mDependentTasks.containsKey(taskDone)) {
            for (ITask task : this.mDependentTasks.get(taskDone)) {
                // A dependent becomes ready once its last dependency is removed; the set returned
                // by getDependencies is changed here, so it must support removal.
                task.getDependencies().remove(taskDone);
                if (task.getDependencies().isEmpty()) {
                    this.mAllTasks.remove(task);
                    this.mReadyTasks.add(task);
                }
            }
        }
        // Finishes only when nothing is waiting, ready or running; otherwise control returns to
        // scheduleReadyTasks to dispatch anything just released.
        if (this.mAllTasks.isEmpty() && this.mReadyTasks.isEmpty()
                && this.mNumShortLivedRunningTasks == 0 && this.mNumLongLivedRunningTasks == 0
                && this.mNumUIRunningTasks == 0) {
            this.mTotalRuntime = System.currentTimeMillis() - this.mTotalRuntime;
            Log.i(TAG, "Total runtime: " + this.mTotalRuntime);
            this.mTasksFinishedCallback.onTasksFinished();
            return;
        }
        scheduleReadyTasks();
    }
}
