/*
 * Delivers one resource to a callback: onReady once through a Handler on the constructing thread's
 * Looper, then onUpdate whenever the repository's current version changes. A static two-thread
 * pool shared by all instances checks the version every 5 seconds; both runnables lock the
 * instance, so a check never overlaps the initial load.
 */
package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.sceneflow.repository.SceneFlowRepository;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LocalResource {
    private static final String TAG = LocalResource.class.getSimpleName();
    private static final int POLLING_INTERVAL = 5;
    private static final ScheduledExecutorService sScheduledExecutorService = Executors.newScheduledThreadPool(2);
    private final Runnable mHandleLocalUpdate;
    private final Runnable mCheckRemoteUpdate;
    private final Handler mHandler;
    private final Context mContext;
    private final int mLocalResourceId;
    private final Uri mRemoteResource;
    private final RemoteResource.ResourceStatusCallback mCallback;
    private String mCurrentVersion;
    private boolean mLoaded;
    private ScheduledFuture mScheduledUpdate;

    public LocalResource(Context context, int localResourceId, Uri remoteResource, RemoteResource.ResourceStatusCallback callback) {
        // Binds to the constructing thread's Looper, so the constructor must run on a thread that
        // has one.
        this.mHandler = new Handler();
        this.mHandleLocalUpdate = new Runnable() {
            public void run() {
                synchronized (LocalResource.this) {
                    SceneFlowRepository repo = SceneFlowRepository.getInstance(mContext.getApplicationContext());
                    mCurrentVersion = repo.getCurrentVersion();
                    mCallback.onReady(repo.getResource(mRemoteResource, mLocalResourceId));
                    mLoaded = true;
                }
            }
        };
        this.mCheckRemoteUpdate = new Runnable() {
            public void run() {
                synchronized (LocalResource.this) {
                    // Nothing is reported before the initial load records a baseline version, so
                    // the starting version is never sent as an update.
                    if (!mLoaded) {
                        return;
                    }
                    SceneFlowRepository repo = SceneFlowRepository.getInstance(mContext.getApplicationContext());
                    String newVersion = repo.getCurrentVersion();
                    // Null-safe inequality: null to null is no change, while null to "v2" or "v1"
                    // to "v2" is one.
                    if (mCurrentVersion == null ? newVersion != null : !mCurrentVersion.equals(newVersion)) {
                        Log.i(TAG, "Got update to " + mRemoteResource + ". Notifying");
                        // This runs on an executor thread, unlike onReady.
                        mCallback.onUpdate(repo.getResource(mRemoteResource, mLocalResourceId));
                        mCurrentVersion = newVersion;
                    }
                }
            }
        };
        this.mContext = context;
        this.mLocalResourceId = localResourceId;
        this.mRemoteResource = remoteResource;
        this.mCallback = callback;
        this.mHandler.post(this.mHandleLocalUpdate);
        resume();
    }

    /**
     * Also drops the initial load if it has not run yet; a check already running is allowed to
     * finish.
     */
    public void cancel() {
        pause();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    public void pause() {
        if (this.mScheduledUpdate != null) {
            this.mScheduledUpdate.cancel(false);
            this.mScheduledUpdate = null;
        }
    }

    /**
     * The prior schedule is cancelled first, so repeated resume calls never stack; the first check
     * comes 5 seconds later.
     */
    public void resume() {
        pause();
        this.mScheduledUpdate = sScheduledExecutorService.scheduleAtFixedRate(this.mCheckRemoteUpdate, 5, 5, TimeUnit.SECONDS);
    }
}
