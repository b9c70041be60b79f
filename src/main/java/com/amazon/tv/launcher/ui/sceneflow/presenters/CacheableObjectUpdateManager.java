/*
 * Schedules a refresh signal for one cacheable object named by a reference string. startUpdate
 * requests the object from the media browse service controller. On success it reads the object's
 * expiration time and posts a runnable that later calls the caller's onSuccess with null, leaving
 * the caller to fetch again. Invalid and failure results only call onFinished and schedule
 * nothing, and stopUpdate cancels a pending timer.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.util.Utils;

public class CacheableObjectUpdateManager {

    private static final String TAG = Utils.safeTag(CacheableObjectUpdateManager.class.getSimpleName());

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates
     * this manager, and the runnable runs on that thread.
     */
    private final Handler mHandler = new Handler();

    private CacheableObject mCacheableObject;

    private final String mCacheableObjectRef;

    private final Runnable mUpdateRunnable = new UpdateRunnable();

    private final IDataSource.IDataRequestCallback mDataRequestCallback;

    /**
     * When the last timer was scheduled; used to spot already-expired results arriving in quick
     * succession.
     */
    private long mlastUpdateInitiatedTime = 0L;

    public CacheableObjectUpdateManager(String cacheableObjectRef, IDataSource.IDataRequestCallback callback) {
        if (cacheableObjectRef == null) {
            throw new IllegalArgumentException("Cacheable object ref is NULL!");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback for cacheable object's update is NULL!");
        }
        mCacheableObjectRef = cacheableObjectRef;
        mDataRequestCallback = callback;
    }

    public void startUpdate() {
        // Clears any timer left from an earlier call before a new request goes out.
        mHandler.removeCallbacks(mUpdateRunnable);
        final ServiceController serviceCtltr = Dependencies.get().getMediaBrowse();
        final RedirectAwareCallback callback = new RedirectAwareCallback(serviceCtltr) {
            protected void onReceiveInvalidResult(Invalid invalid) {
                super.onReceiveInvalidResult(invalid);
                mDataRequestCallback.onFinished();
            }

            protected void onReceiveFailureResult(MediaBrowseResultCode mediaBrowseResultCode, String errorMessage, String callerTag) {
                super.onReceiveFailureResult(mediaBrowseResultCode, errorMessage, callerTag);
                mDataRequestCallback.onFinished();
            }

            protected void onReceiveSuccessResult(String callerTag, CacheableObject mediaBrowseObject) {
                mCacheableObject = mediaBrowseObject;
                // Milliseconds left until expiry; zero or negative means the object has already
                // expired.
                final long expTime = mCacheableObject.getExpirationTime() - System.currentTimeMillis();
                Log.i(TAG, "Expiration time of the Cacheable Object: " + expTime);
                if (expTime <= 0) {
                    // An expired result less than 2 seconds after the last scheduled timer sets no
                    // new timer, which breaks a loop of one-second refreshes. For example, a timer
                    // set at t=10000 and an expired result at t=11500 gives 1500 < 2000, so it
                    // returns.
                    if (System.currentTimeMillis() - mlastUpdateInitiatedTime < 2 * 1000) {
                        Log.w(TAG, "New update is quite close to the last update" +
                                " indicating something went wrong, so exiting without starting the update timer.");
                        return;
                    }
                    mlastUpdateInitiatedTime = System.currentTimeMillis();
                    Log.i(TAG, "Starting the timer when expTime<=0 (in ms) :" + 1 * 1000);
                    mHandler.postDelayed(mUpdateRunnable, 1 * 1000);
                } else {
                    mlastUpdateInitiatedTime = System.currentTimeMillis();
                    Log.i(TAG, "Starting the timer when expTime>0 (in ms) :" + (expTime + 1 * 1000));
                    // One extra second is added so the signal fires after the object has expired;
                    // an expiry 30000 ms away gives a 31000 ms delay.
                    mHandler.postDelayed(mUpdateRunnable, expTime + 1 * 1000);
                }
            }
        };

        serviceCtltr.requestCacheableObject(mCacheableObjectRef, callback);
    }

    public void stopUpdate() {
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private class UpdateRunnable implements Runnable {

        public void run() {
            Log.i(TAG, "Timer has ended, now notify the caller.");
            mDataRequestCallback.onSuccess(null);
        }
    }
}
