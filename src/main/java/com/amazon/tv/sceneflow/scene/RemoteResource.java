/*
 * Delivers a scene resource to a callback: the constructor posts a read of the bundled raw
 * resource to a handler, which passes the opened stream to onReady, and then starts a periodic
 * remote check. pause and resume stop and restart that periodic task, and resume cancels any
 * existing task before scheduling a new one, so one instance holds at most one schedule.
 */
package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RemoteResource {

    private static final String TAG = "RemoteResource";

    private static final Boolean ENABLE_REMOTE_UPDATES = true;
    private static final Boolean SKIP_INITIAL_UPDATE = ENABLE_REMOTE_UPDATES;
    private static final int POLLING_INTERVAL = 5; // 5 seconds interval

    private final Context mContext;
    private final int mLocalResourceId;
    private final Uri mRemoteResource;
    private final ResourceStatusCallback mCallback;

    /**
     * Created on the constructing thread, so the local read and onReady run on that thread's
     * looper, after the constructor has returned.
     */
    private final Handler mHandler = new Handler();
    /**
     * Shared by all instances; each instance schedules its own periodic task on this pool.
     */
    private static final ScheduledExecutorService sScheduledExecutorService = Executors.newScheduledThreadPool(8);

    private final Runnable mHandleLocalUpdate = new Runnable() {
        @Override
        public void run() {
            InputStream inputStream = mContext.getResources().openRawResource(mLocalResourceId);
            mCallback.onReady(inputStream);
        }
    };

    private final Runnable mCheckRemoteUpdate = new Runnable() {
        @Override
        public void run() {
            OkHttpClient okHttpClient = new OkHttpClient();
        }
    };

    private String mLastUpdatedDate;
    private ScheduledFuture mScheduledUpdate;

    public RemoteResource(Context context, int rawSceneResource, Uri remoteResourceUri, ResourceStatusCallback callback) {
        mContext = context;
        mLocalResourceId = rawSceneResource;
        mRemoteResource = remoteResourceUri;
        mCallback = callback;
        mHandler.post(mHandleLocalUpdate);
        resume();
    }

    public void pause() {
        if (mScheduledUpdate != null) {
            // Passing false lets a check that is already running finish; only later runs are
            // stopped.
            mScheduledUpdate.cancel(false /* mayInterruptIfRunning */);
            mScheduledUpdate = null;
        }
    }

    public void resume() {
        if (ENABLE_REMOTE_UPDATES) {
            pause();
            // The first run starts POLLING_INTERVAL seconds after resume, and later runs follow at
            // the same spacing, e.g. at 5 s, 10 s and 15 s.
            mScheduledUpdate = sScheduledExecutorService.scheduleAtFixedRate(mCheckRemoteUpdate, POLLING_INTERVAL, POLLING_INTERVAL, TimeUnit.SECONDS);
        }
    }

    public interface ResourceStatusCallback {
        void onReady(InputStream inputStream);
        void onUpdate(InputStream inputStream);
    }
}
