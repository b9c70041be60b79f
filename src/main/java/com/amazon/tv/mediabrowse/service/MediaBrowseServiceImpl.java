package com.amazon.tv.mediabrowse.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.dumpsys.MediaBrowseDumpCommand;
import com.amazon.tv.util.FreeTimeUtil;
import com.amazon.tv.util.IndentingPrintWriter;
import com.amazon.tv.util.Utils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

/**
 * This represents the MediaBrowse service implementation.
 * The purpose of this service is to schedule the requests for refs made by its clients.
 */
public class MediaBrowseServiceImpl extends Service {
    private static final String TAG = MediaBrowseServiceImpl.class.getSimpleName();

    /**
     * An object to share state across instances of the schedulers; set by MBSystem.inject.
     */
    private SchedulerContext mSchedulerContext;

    private IEndpointConfig mEndpointConfig;

    private NetworkMonitor mNetworkMonitor;

    /**
     * First layer scheduler
     */
    private IMediaBrowseScheduler mHighPriorityScheduler;

    /**
     * The background scheduler
     */
    private IMediaBrowseScheduler mLowPriorityScheduler;

    @Override
    public void onCreate() {
        super.onCreate();
        boolean inFreeTime = FreeTimeUtil.isInFreeTime(this) || FreeTimeUtil.isFreeTimeRebooted(this);
        if (inFreeTime) {
            // This service should not be calls while we're in Kid's mode
            Log.e(TAG, "onCreate: unexpected call while in KFT mode");
            stopSelf();
        } else {
            MBSystem.getInstance().inject(this);
            MBContext mbContext = MBSystem.getInstance().getMBContext();
            mHighPriorityScheduler = MediaBrowseScheduler.createHighPriorityScheduler(mbContext, mSchedulerContext);
            mLowPriorityScheduler = MediaBrowseScheduler.createLowPriorityScheduler(mbContext, mSchedulerContext);
        }
    }

    void setSchedulerContext(SchedulerContext schedulerContext) {
        mSchedulerContext = schedulerContext;
    }

    void setEndpointConfig(IEndpointConfig endpointConfig) {
        mEndpointConfig = endpointConfig;
    }

    void setNetworkMonitor(NetworkMonitor networkMonitor) {
        mNetworkMonitor = networkMonitor;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "MediaBrowseService started");
        }
        int ret = START_STICKY;
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "MediaBrowseService destroyed");
        }

        // The schedulers are not created when onCreate stopped the service in Kid's mode
        if (mHighPriorityScheduler != null) {
            mHighPriorityScheduler.destroy();
        }
        if (mLowPriorityScheduler != null) {
            mLowPriorityScheduler.destroy();
        }
    }

    /**
     * The {@link com.amazon.tv.mediabrowse.service.IMediaBrowseService.Stub} instance implements the remote API
     * for the {@link com.amazon.tv.mediabrowse.service.IMediaBrowseService} AIDL interface.<p>
     * This instance handles the incoming binder requests from clients calling the service APIs.
     */
    private final IMediaBrowseService.Stub mBinder = new IMediaBrowseService.Stub() {
        @Override
        public void setRequestContext(MediaBrowseRequestContext rc, boolean flushCache)
                throws RemoteException {

            MediaBrowseRequestContext currentContext = MBSystem.getInstance().getRequestContext();
            if ((currentContext == null) || !currentContext.equals(rc)) {
                // The context changed => set the new context and, if asked to, drop the pending work,
                // the in-progress refs and the disk cache.
                MBSystem.getInstance().setRequestContext(rc);

                if (flushCache) {
                    if (mHighPriorityScheduler != null) {
                        mHighPriorityScheduler.clearPendingItems();
                    }
                    if (mLowPriorityScheduler != null) {
                        mLowPriorityScheduler.clearPendingItems();
                    }
                    if (mSchedulerContext != null) {
                        mSchedulerContext.getSharedInProgressRefs().clear();
                    }
                    clearDiskCache();
                }
            }
        }

        @Override
        public void makeRequest(List<String> refs, long priority, boolean isHighPriority,
                                IMediaBrowseResponseHandler responseHandler)
                throws RemoteException {
            IMediaBrowseScheduler scheduler = isHighPriority
                    ? mHighPriorityScheduler : mLowPriorityScheduler;
            scheduler.scheduleRequests(refs, priority, responseHandler);
        }

        @Override
        public void clearDiskCache()
                throws RemoteException {
            MediaBrowseCacheContext.getInstance().getSecondLevelCache().clear();
        }

        @Override
        public void removeFromCaches(String ref)
                throws RemoteException {
            MediaBrowseCache diskCache = MediaBrowseCacheContext.getInstance().getSecondLevelCache();
            if (diskCache != null) {
                diskCache.remove(ref);
            }
        }
    };

    /**
     * Overrides base class implementation to produce diagnostic information when dumpsys is invoked with
     * this services name as an argument.
     *
     * @param fd   The file descriptor for the target to dump to
     * @param w    The printwriter to direct any output to. It is nice to use this parameter instead of the
     *             provided fd but some libraries will require that the fd is available
     * @param args Any command line arguments passed to this service by dumpsys
     */
    @Override
    public void dump(final FileDescriptor fd, final PrintWriter w, final String[] args) {
        if (!Utils.isUserBuild()) {
            // Do NOT run in prod builds
            MediaBrowseDumpCommand mediaBrowseDumpCommand = new MediaBrowseDumpCommand();
            IndentingPrintWriter writer = new IndentingPrintWriter(w);
            mediaBrowseDumpCommand.dump(writer, args);
        } else {
            super.dump(fd, w, args);
        }
    }

}
