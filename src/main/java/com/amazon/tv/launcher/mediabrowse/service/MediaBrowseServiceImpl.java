package com.amazon.tv.launcher.mediabrowse.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.tv.launcher.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.launcher.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.util.FreeTimeUtil;
import com.amazon.tv.util.Utils;

import java.util.List;

/**
 * Actual implementation of MediaBrowseService. Offloads all processing to MediaBrowseScheduler
 */
public class MediaBrowseServiceImpl extends Service {

    private static final String TAG = MediaBrowseServiceImpl.class.getSimpleName();

    private MediaBrowseScheduler mHighPriorityScheduler;
    private MediaBrowseScheduler mLowPriorityScheduler;

    private SchedulerContext mSchedulerContext;

    public MediaBrowseServiceImpl() {

        super();

        // Built once here so both schedulers share a single in-progress set and request context.
        mSchedulerContext = new SchedulerContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // In this branch both schedulers stay null. onDestroy and the binder check for that.
        if (FreeTimeUtil.isInFreeTime(this) || FreeTimeUtil.isFreeTimeRebooted(this)) {
            // The service is completely disabled when in Free Time mode. No need to create schedulers.
            Log.e(TAG, "onCreate: unexpected call while in KFT mode");
            stopSelf();
        } else {
            // Both schedulers get the same context, so a ref in flight on one is not requested
            // again by the other.
            mHighPriorityScheduler = MediaBrowseScheduler.createHighPriorityScheduler(this, mSchedulerContext);
            mLowPriorityScheduler = MediaBrowseScheduler.createLowPriorityScheduler(this, mSchedulerContext);
        }
    }


    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "MediaBrowseService started");
        }
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "MediaBrowseService destroyed");
        }
        // Schedulers are not created when the service starts in Free Time mode
        if (mHighPriorityScheduler != null) {
            mHighPriorityScheduler.destroy();
        }
        if (mLowPriorityScheduler != null) {
            mLowPriorityScheduler.destroy();
        }
    }

    private final IMediaBrowseService.Stub mBinder =
            new IMediaBrowseService.Stub() {
        @Override
        public void setRequestContext(final String deviceId, final String baseUrl,
                final boolean reset) throws RemoteException {

            MediaBrowseRequestContext newRequestContext = new MediaBrowseRequestContext(deviceId, baseUrl);
            // Nothing happens when the new context equals the current one, and then reset is
            // ignored as well.
            if (! newRequestContext.equals(mSchedulerContext.getRequestContext())) {
                //
                // Set the context on the MediaBrowseScheduler
                //
                mSchedulerContext.setRequestContext(newRequestContext);
                if (reset) {
                    // Queues are cleared before the in-progress set, so running tasks cannot pop
                    // refs from the old context once those refs are released.
                    if (mHighPriorityScheduler != null) {
                        mHighPriorityScheduler.clearPendingItems();
                    }
                    if (mLowPriorityScheduler != null) {
                        mLowPriorityScheduler.clearPendingItems();
                    }
                    /*
                     * Clear the in progress refs so the new session can request them again.
                     * Tasks that already started are not stopped here.
                     */
                    mSchedulerContext.getSharedInProgressRefs().clear();
                    // Calls the binder's own method directly, in process.
                    clearDiskCache();
                }
            }
        }

        @Override
        public void makeRequest(final List<String> requests, final long priority, final boolean isHighPriority,
                final IMediaBrowseResponseHandler handler) throws RemoteException {
            MediaBrowseScheduler scheduler = null;
            if (isHighPriority) {
                scheduler = mHighPriorityScheduler;
            } else {
                scheduler = mLowPriorityScheduler;
            }
            // isHighPriority chooses the scheduler. priority only orders refs within that
            // scheduler. In Free Time there is no scheduler and the request is dropped.
            if (scheduler != null) {
                scheduler.scheduleRequests(requests, priority, handler);
            }

        }

        @Override
        public void clearDiskCache() throws RemoteException {
            MediaBrowseCacheContext.getInstance().getSecondLevelCache().clear();
        }

        @Override
        public void removeFromCaches(final String ref) throws RemoteException {
            MediaBrowseCacheContext.getInstance().getSecondLevelCache().remove(ref);
        }
     };

}
