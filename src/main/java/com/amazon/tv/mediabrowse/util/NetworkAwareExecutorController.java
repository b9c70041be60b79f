/*
 * Pauses and resumes a pausable thread pool so that queued tasks run only while internet is
 * reported up and the system clock is past a fixed threshold. The constructor parses that
 * threshold, pauses the executor when no active network is found and asks NetMon to re-check, then
 * registers a broadcast receiver. The receiver sends internet up/down broadcasts to
 * notifyConnectionChange and clock or time-zone changes to a network check. The only call to
 * resume is in resumeIfTimeSane, which pauses instead while the clock is before the threshold.
 * Submitted tasks always queue on the executor, and a connectivity re-check is requested when it
 * is paused.
 */
package com.amazon.tv.mediabrowse.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.kso.blackbird.util.PausableThreadPoolExecutor;
import com.amazon.tv.launcher.util.InternetState;
import com.amazon.tv.launcher.util.NetworkMonitor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Controls a {@link PausableThreadPoolExecutor} by sensing network/internet availability.
 * Will pause the executor if there is no internet access and resume it when there is.
 * Uses a default executor unless other is provided in the constructor.
 * Call destroy() when the object is no longer needed.
 */
public class NetworkAwareExecutorController {

    private static final String TAG = NetworkAwareExecutorController.class.getSimpleName();

    private final Context mContext;
    private final PausableThreadPoolExecutor mExecutor;
    private static PausableThreadPoolExecutor sDefaultExecutor;

    /**
     * Threshold in epoch milliseconds, set once in the constructor; isTimeSane treats any current
     * time at or before it as an unreliable clock.
     */
    private long SANE_TIME;

    public NetworkAwareExecutorController(Context context, PausableThreadPoolExecutor executor) {

        // Store the sane moment in time
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        try {
            SANE_TIME = df.parse("04/02/2014").getTime();
        } catch (ParseException e) {
            Log.e(TAG, "Trouble parsing the sane date " + e);
        }

        mContext = context;

        mExecutor = executor;

        // A missing active network starts the executor paused; checkConnectivity asks NetMon for a
        // fresh state, so a later INTERNET_UP broadcast can resume it.
        try {
            if (!hasActiveNetwork()) {
                Log.i(TAG, "Could not find active network, constructing in paused state");
                mExecutor.pause();

                // Ask netmon for the current state so the executor can be resumed
                checkConnectivity();
            }
        } catch (NullPointerException e) {
            Log.w(TAG, "Failed to get ConnectivityManager, constructing in paused state");
            mExecutor.pause();

            // Ask netmon for the current state so the executor can be resumed
            checkConnectivity();
        }

        // Registered last, after the executor is in its initial state, so broadcast handling acts
        // on a fully set-up controller.
        registerBroadcastReceiver();

    }

    /**
     * Must run before the constructors that take no executor, because they read sDefaultExecutor
     * as it stands; threads above the core size time out after one idle second.
     */
    public static void initDefaultThreadPool(int coreSize, int maxNumThreads) {
        sDefaultExecutor = new PausableThreadPoolExecutor(coreSize,
                maxNumThreads,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                "NetAwarePool");
        sDefaultExecutor.prestartAllCoreThreads();
    }

    public NetworkAwareExecutorController(Context context) {
        this(context, sDefaultExecutor);
    }

    /**
     * Uses the default executor and also follows the network monitor's internet state.
     */
    public NetworkAwareExecutorController(Context context, NetworkMonitor networkMonitor) {
        this(context, sDefaultExecutor);
        // The listener mirrors the broadcasts: Unavailable pauses at once, Available resumes only
        // through the clock check, and any other state changes nothing.
        networkMonitor.registerListener(state -> {
            if (state == InternetState.Unavailable) {
                mExecutor.pause();
            } else if (state == InternetState.Available) {
                resumeIfTimeSane();
            }
        });
    }

    /**
     * Only the two internet actions matter here; a DOWN pauses without a clock check, while an UP
     * may still leave the executor paused if the clock is not sane.
     */
    private void notifyConnectionChange(Intent intent) {
        final String action = intent.getAction();
        if ("com.amazon.tv.networkmonitor.INTERNET_DOWN".equals(action)) {
            mExecutor.pause();
            Log.i(TAG, "Connectivity status: DISCONNECTED " + (NetworkAwareExecutorController.this));
        } else if ("com.amazon.tv.networkmonitor.INTERNET_UP".equals(action)) {
            Log.i(TAG, "Connectivity status: CONNECTED " + (NetworkAwareExecutorController.this));

            resumeIfTimeSane();
        }

    }

    public void checkConnectivity() {
        Log.i(TAG, "Making netmon check connectivity");
        NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
    }

    private void resumeIfTimeSane() {
        if (!isTimeSane()) {
            mExecutor.pause();
        } else {
            mExecutor.resume();
        }
    }

    /**
     * True only while the clock is past the threshold and the executor is not paused, so callers
     * can test before starting direct network work.
     */
    public boolean canMakeNetworkConnections() {
        return isTimeSane() && !mExecutor.isPaused();
    }

    private void registerBroadcastReceiver() {
        final IntentFilter intentFilter = new IntentFilter("com.amazon.tv.networkmonitor.INTERNET_DOWN");
        intentFilter.addAction("com.amazon.tv.networkmonitor.INTERNET_UP");
        intentFilter.addAction("android.intent.action.TIME_SET");  //ACTION_TIME_CHANGED
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");  //ACTION_TIMEZONE_CHANGED

        mContext.registerReceiver(mIntentReceiver, intentFilter);
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if ("com.amazon.tv.networkmonitor.INTERNET_DOWN".equals(intent.getAction())
                    || "com.amazon.tv.networkmonitor.INTERNET_UP".equals(intent.getAction()) ) {
                notifyConnectionChange(intent);
            } else if("android.intent.action.TIME_SET".equals(intent.getAction()) ||
                    "android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {

                // A clock or zone change can move the current time across SANE_TIME, so re-check
                // it. Without an active network the executor stays paused.
                if (hasActiveNetwork()) {
                    resumeIfTimeSane();
                } else {
                    mExecutor.pause();
                }
            }
        }
    };

    /**
     * Unregisters only the broadcast receiver.
     */
    public void destroy() {
        mContext.unregisterReceiver(mIntentReceiver);
    }

    public int getQueueSize() {
        return mExecutor.getQueue().size();
    }

    /**
     * The task is queued even while paused; the connectivity re-check gives a paused executor a
     * chance to resume so the task can run.
     */
    public <T1, T2, T3> void executeTask(AsyncTask<T1, T2, T3> task, T1... params) {

        checkConnectivityIfPaused();

        task.executeOnExecutor(mExecutor, params);

    }

    /**
     * Runs the task on the executor; while there is no internet it waits in the queue.
     */
    public void executeTaskOnBackground(Runnable task) {
        checkConnectivityIfPaused();
        mExecutor.execute(task);
    }

    /**
     * Asks for a re-check only when paused, so a running executor triggers no NetMon call per
     * task.
     */
    private void checkConnectivityIfPaused() {
        if(mExecutor.isPaused()){
            checkConnectivity();
        }
    }

    @Override
    public String toString() {
        return super.toString() + ";" + mExecutor.toString();
    }

    /**
     * Strict comparison: a clock exactly at the threshold counts as not sane.
     */
    private boolean isTimeSane() {
        long now = System.currentTimeMillis();
        if (now > SANE_TIME) {
            return true;
        } else {
            Log.i(TAG, "Time is not sane");
            return false;
        }
    }

    /**
     * A null ConnectivityManager or no active network info both count as having no active network.
     */
    private boolean hasActiveNetwork() {
        ConnectivityManager service = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return service != null && service.getActiveNetworkInfo() != null;
    }
}
