/*
 * Runs network tasks one at a time from a FIFO queue, holding back any task that lacks account
 * info until the account manager has synced. executeTask enqueues a task and starts the head of
 * the queue when nothing is active. The active task runs on its executor and then calls
 * scheduleNext from its background thread, or scheduleNextAfter when it is cancelled. Account sync
 * results arrive through onSyncComplete, which starts or skips a task that is waiting. Queue and
 * active-task state is guarded by the scheduler's monitor.
 */
package com.amazon.kso.blackbird.http;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.kso.blackbird.account.AmazonAccountInfo;
import com.amazon.kso.blackbird.account.AmazonAccountManager;
import com.amazon.kso.blackbird.account.IAmazonAccountSyncListener;
import com.amazon.kso.blackbird.util.NetworkExecutorController;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * Class to schedule access to the network. Checks for prerequisites, and schedules the NetworkTasks.
 */
public class NetworkTaskScheduler implements IAmazonAccountSyncListener {

    private final static String TAG = "NetworkTaskSched";
    private final AmazonAccountManager mAccountManager;
    private final Queue<NetworkTask> mTasks = new LinkedList<NetworkTask>();
    /**
     * The task that is running or waiting for account info; null means idle, which is what lets
     * executeTask start the queue.
     */
    private NetworkTask mActive;
    private final NetworkExecutorController mNetworkController;

    public NetworkTaskScheduler(final AmazonAccountManager accountManager,
            final NetworkExecutorController networkController) {
        mAccountManager = accountManager;
        mNetworkController = networkController;
    }

    /**
     * Schedule a task to run.
     * 
     * @param task
     *            - The task must be an implementation of NetworkTask, which has some convenience for dealing with
     *            prerequesites for running in this scheduler
     */
    public synchronized void executeTask(NetworkTask task) {
        mTasks.offer(task);
        if (mActive == null) {
            scheduleNext();
        }
    }

    /**
     * Cancel the current task
     */
    public synchronized void cancelCurrentTask() {
        if (mActive != null)
            mActive.cancelTask();
    }

    private synchronized void scheduleNext() {
        mActive = mTasks.poll();
        if (mActive != null) {
            // A task built without account info must take it from the account manager; if the
            // manager has not synced yet, the task stays active but unstarted until
            // onSyncComplete.
            if (mActive.needsAccountInfo()) {
                // wait until we have account info to run it
                if (mAccountManager.hasSyncedAccountInfo()) {
                    if (mAccountManager.hasAmazonAccount()) {
                        mActive.executeTask(mAccountManager.getAmazonAccountInfo());
                    } else {
                        Log.i(TAG, "Skipping NetworkTask since no account info available");
                        // A synced manager with no account means this task cannot run, so it is
                        // dropped and the next one is tried; the recursion ends when the queue is
                        // empty.
                        scheduleNext();
                    }
                } else {
                    Log.i(TAG, "Waiting for account info");
                }
            } else {
                // Passing null makes the task fall back to the account info it was built with.
                mActive.executeTask(null);
            }
        }
    }


    @Override
    public void onPreSync() {
    }

    @Override
    public synchronized void onSyncComplete(boolean success, AmazonAccountInfo accountInfo) {
        // Only a task left waiting by scheduleNext qualifies; the hasStarted check keeps a running
        // task from being executed a second time.
        if ((mActive != null) && mActive.needsAccountInfo() && !mActive.hasStarted()) {
            if (success) {
                mActive.executeTask(accountInfo);
            } else {
                // On a failed sync the waiting task is discarded, not requeued.
                scheduleNext(); // Skip and attempt to run the next one
            }
        }
    }

    private void checkConnectivity() {
        mNetworkController.checkConnectivity();
    }

    private synchronized void scheduleNextAfter(NetworkTask finished) {
        // Only the task that is still active may advance the queue, so a call from a task that has
        // already been replaced has no effect.
        if (mActive == finished) {
            scheduleNext();
        }
    }

    public static abstract class NetworkTask extends AsyncTask<AmazonAccountInfo, Void, Void> {
        private final String TAG = NetworkTask.class.getSimpleName();
        protected abstract Void performInBackground(AmazonAccountInfo accountInfo);
        private final NetworkTaskScheduler mScheduler;
        private boolean mHasStarted = false;
        private final Executor mExecutor;
        private final AmazonAccountInfo mAccountInfo;

        public NetworkTask(final NetworkTaskScheduler scheduler, final Executor executor,
                final AmazonAccountInfo accountInfo) {
            mScheduler = scheduler;
            mExecutor = executor;
            mAccountInfo = accountInfo;
        }

        @Override
        protected Void doInBackground(AmazonAccountInfo... params) {
            try {
                performInBackground(params[0]);
            } catch (Exception e) {
                Log.e(TAG, "Exception while running Network Task", e);
            }
            // Runs on the executor thread after the work finishes or throws, so an exception in
            // one task does not stall the queue.
            mScheduler.scheduleNext();
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cancellation also advances the queue, unless doInBackground already did.
            mScheduler.scheduleNextAfter(this);
        }

        protected void checkConnectivity() {
            mScheduler.checkConnectivity();
        }

        private void executeTask(AmazonAccountInfo accountInfo) {
            mHasStarted = true;
            if (accountInfo == null) {
                accountInfo = mAccountInfo;
            }
            executeOnExecutor(mExecutor, accountInfo);
        }

        private boolean needsAccountInfo() {
            return mAccountInfo == null;
        }

        private synchronized void cancelTask() {
            // cancel(true) interrupts a running background thread, and HttpRetryRequest answers
            // that during its retry sleep by returning early.
            cancel(true);
        }

        private boolean hasStarted() {
            return mHasStarted;
        }
    }
}
