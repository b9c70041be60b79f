/*
 * Pauses and resumes a PausableThreadPoolExecutor to follow network connectivity and whether the
 * clock is plausible. The constructor parses a threshold date, starts the executor paused when no
 * active network is found, and registers a receiver for connectivity, time and time-zone
 * broadcasts. That receiver decides pause or resume on each broadcast. executeTask submits
 * AsyncTasks to the executor and starts a NetMon connectivity check when it is paused. destroy
 * must be called to unregister the receiver.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.kso.blackbird.util.PausableThreadPoolExecutor;
import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.tv.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NetworkAwareExecutorController {
    private final static String TAG = NetworkAwareExecutorController.class.getSimpleName();

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is only set on connectivity broadcasts; for other actions it defaults to
            // false and the else branch decides.
            boolean noConnectivity =
                    intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) {
                if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Sending connectivity lost intent");
                }
                NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
                mExecutor.pause();
            } else {
                // Time-change broadcasts carry no EXTRA_NO_CONNECTIVITY, so for them the
                // active network is queried before this clock check decides.
                if (!isTimeSane() || (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                        && !hasActiveNetwork())) {
                    mExecutor.pause();

                } else {
                    // Resume happens only when the clock is past SANE_TIME and either this is a
                    // connectivity broadcast without the no-connectivity flag or an active network
                    // exists.
                    mExecutor.resume();
                }
            }
        }
    };

    private final Context mContext;
    private final PausableThreadPoolExecutor mExecutor;

    /**
     * Threshold in epoch milliseconds; times at or before it count as not sane. It stays 0 if
     * parsing fails, so then any positive time passes.
     */
    private long SANE_TIME;

    public NetworkAwareExecutorController(final Context context, final PausableThreadPoolExecutor executor) {
        mContext = context;
        mExecutor = executor;

        // The pattern parses the fixed date string as midnight in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            SANE_TIME = format.parse("04/02/2014").getTime();
        } catch (final ParseException e) {
            Log.e(TAG, "Trouble parsing the sane date " + e);
        }

        // A NullPointerException while querying connectivity is handled like having no network:
        // start paused and run a connectivity check.
        try {
            if (!hasActiveNetwork()) {
                Log.i(TAG, "Could not find active network, constructing in paused state");
                mExecutor.pause();
                NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
            }
        } catch (NullPointerException ex) {
            Log.w(TAG, "Failed to get ConnectivityManager, constructing in paused state");
            mExecutor.pause();
            NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
        }

        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mContext.registerReceiver(mIntentReceiver, intentFilter);
    }

    public void destroy() {
        mContext.unregisterReceiver(mIntentReceiver);
    }

    public int getQueueSize() {
        return mExecutor.getQueue().size();
    }

    /**
     * The task is always submitted, even when the executor is paused; the NetMon check is the only
     * extra step in that case.
     */
    public <T1, T2, T3> void executeTask(AsyncTask<T1, T2, T3> task, T1... params) {
        if (mExecutor.isPaused()) {
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Sending connectivity lost intent");
            }
            NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
        }
        task.executeOnExecutor(mExecutor, params);
    }

    @Override
    public String toString() {
        return mExecutor.toString();
    }

    private boolean isTimeSane() {
        final long currentTime = System.currentTimeMillis();
        return (currentTime > SANE_TIME);
    }

    private boolean hasActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        return cm != null && cm.getActiveNetworkInfo() != null;
    }
}
