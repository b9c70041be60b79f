package com.amazon.kso.blackbird.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NetworkExecutorController {
    private static final String TAG = NetworkExecutorController.class.getSimpleName();
    private final PausableThreadPoolExecutor mExecutor;
    private final Context mContext;

    /**
     * Epoch milliseconds of the cutoff date. It stays 0 if parsing fails, so then any positive
     * clock counts as sane.
     */
    private long SANE_TIME;

    /**
     * Constructs a new NetworkExecutorController with a new PausableThreadPoolExecutor that has a
     * LinkedBlockingQueue with no set limit (WARNING, OOM!).
     *
     * @param context
     *            - Context of the current Activity
     * @param corePoolSize
     *            - Number of core threads the threadpool should use
     * @param maxPoolSize
     *            - Max number of threads the threadpool should use
     */
    public NetworkExecutorController(Context context, int corePoolSize, int maxPoolSize) {
        // One-second keep-alive for threads above the core size.
        this(context, new PausableThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), "NetAwarePool"));
    }

    /**
     * Constructs a new NetworkExecutorController with the provided threadpool
     *
     * @param context
     *            - Context of the current Activity
     * @param executor
     *            - the PausableThreadPoolExecutor to use
     */
    public NetworkExecutorController(Context context, PausableThreadPoolExecutor executor) {
        mContext = context;
        mExecutor = executor;

        // SimpleDateFormat uses the default locale and time zone, so the cutoff is local midnight
        // of that date.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date date = sdf.parse("04/02/2014");
            SANE_TIME = date.getTime();
        } catch (ParseException e) {
            Log.e(TAG, "Trouble parsing the sane date " + e);
        }

        // Checking for current network state and pausing if not connected
        try {
            ConnectivityManager connManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the pool starts paused. Only a later INTERNET_UP passed to
            // notifyConnectionChange resumes it.
            if (connManager == null || connManager.getActiveNetworkInfo() == null) {
                Log.i(TAG, "Could not find active network, constructing in paused state");
                mExecutor.pause();
                checkConnectivity();
            }
        } catch (NullPointerException e) {
            // If we are unable to get the current network information, pause anyway
            Log.w(TAG, "Failed to get ConnectivityManager, constructing in paused state");
            mExecutor.pause();
            checkConnectivity();
        }
    }

    /**
     * Only the two network monitor actions are handled; any other action leaves the executor as it
     * is.
     */
    public void notifyConnectionChange(Intent connectivityIntent) {
        if ("com.amazon.tv.networkmonitor.INTERNET_DOWN".equals(connectivityIntent.getAction())) {
            mExecutor.pause();
            Log.i(TAG, "Connectivity status: DISCONNECTED");
        } else if ("com.amazon.tv.networkmonitor.INTERNET_UP".equals(connectivityIntent.getAction())) {
            Log.i(TAG, "Connectivity status: CONNECTED");
            // Coming back up is not enough on its own: the pool stays paused while the clock is
            // before SANE_TIME.
            resumeIfTimeSane();
        }
    }

    /**
     * Causes the NetMon to send a broadcast of it's current state
     */
    public void checkConnectivity() {
        Log.i(TAG, "Making netmon check connectivity");
        NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
    }

    /**
     * Resumes the queue if the time is sane, otherwise pauses it.
     */
    public void resumeIfTimeSane() {
        // A clock at or before SANE_TIME pauses the pool even when the network is up.
        if (!isTimeSane()) {
            mExecutor.pause();
        } else {
            mExecutor.resume();
        }
    }

    public boolean canMakeNetworkConnections() {
        // Both the clock check and the running pool are required; either one alone gives false.
        return isTimeSane() && mExecutor.isPaused() == false;
    }

    /**
     * Sends a task to the network thread pool. If the network thread pool is paused then it sends a ping to
     * netmon to check network connectivity.
     *
     * @param task
     *            - the AsyncTask to execute
     * @param params
     *            - the parameters to pass to the task
     */
    public <T1, T2, T3> void executeTask(AsyncTask<T1, T2, T3> task, T1... params) {
        // The task is submitted even when the pool is paused. Only a connectivity check is sent
        // first.
        checkConnectivityIfPaused();
        task.executeOnExecutor(mExecutor, params);
    }

    /**
     * If the threadpool has been paused sends a ping to netmon to check connectivity.
     */
    private void checkConnectivityIfPaused() {
        if (mExecutor.isPaused()) {
            // The TAG "NetworkExecutorController" is 25 characters, so the level check uses its
            // first 23.
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Sending connectivity lost intent");
            }

            checkConnectivity();
        }
    }

    /**
     * Returns the PausableThreadPoolExecutor the controller is using
     */
    public PausableThreadPoolExecutor getExecutor() {
        return mExecutor;
    }

    @Override
    public String toString() {
        return mExecutor.toString();
    }

    /**
     * The application requires a reliable time to operate, so we wait until the time is reasonably current. The
     * 'sane time' is April 2 2014.
     *
     * @return Whether we have a good time or not.
     */
    private boolean isTimeSane() {
        long currentTime = System.currentTimeMillis();
        boolean result = false;

        // Strictly greater: a clock exactly at SANE_TIME is not sane.
        if (currentTime > SANE_TIME) {
            result = true;
        } else {
            Log.i(TAG, "Time is not sane");
        }

        return result;
    }

}
