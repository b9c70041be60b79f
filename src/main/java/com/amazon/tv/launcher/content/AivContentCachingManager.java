package com.amazon.tv.launcher.content;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.weblab.PrimeVideoCacheIdentifierFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.ISingleTaskScheduler;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.SingleTaskScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Call the AiV version of video resource acquiring (see VideoResourceContentCaching docs for details)
 */
public class AivContentCachingManager extends VideoResourceContentCaching {
    private static AivContentCachingManager sInstance;
    private static final String TAG = AivContentCachingManager.class.getSimpleName();

    private final AivConnector mAivConnector;
    private ISingleTaskScheduler mInitialReleaseScheduler;

    /**
     * This must run before getInstance(). Later calls are ignored and keep the first instance.
     */
    public static void initialize(BuellerApplication app) {
        if (sInstance == null) {
            sInstance = new AivContentCachingManager(app);
            // A release is queued 500 ms after creation. It is dropped if caching starts or
            // playback takes control before then.
            sInstance.scheduleInitialRelease();
        } else {
            Log.w(TAG, "Asked to initialize more than once, doing nothing");
        }
    }

    /**
     * Whether this manager caches the item: a video item that AIV knows by its SDK id, the only
     * kind a precache request is sent for.
     */
    public static boolean useAivContentCachingManager(Item item) {
        return item instanceof VideoItem && ((VideoItem) item).getAivSdkId() != null;
    }

    /**
     * Get the singleton instance of this class, created by {@link #initialize}.
     * @throws IllegalArgumentException if initialize hasn't been called yet
     */
    public static VideoResourceContentCaching getInstance() {
        if (sInstance == null) {
            throw new IllegalArgumentException();
        }
        return sInstance;
    }

    private AivContentCachingManager(BuellerApplication app) {
        super(app);
        // The connector comes from UserAccountManager, as AivConnector's constructor asks of its
        // consumers.
        mAivConnector = UserAccountManager.getInstance().getAivConnector();
    }

    /**
     * The injector's form; the content caching manager schedules the initial release. The
     * connector is the one the account manager holds, as in the other form.
     */
    public AivContentCachingManager(BuellerApplication app, AivConnectorManager aivConnectorManager,
            ServiceController serviceController) {
        this(app);
    }

    /**
     * The form FTVModule provides; the cache identifier feature is taken like the other injected
     * arguments, the items being precached by their AIV SDK id.
     */
    public AivContentCachingManager(BuellerApplication app, AivConnectorManager aivConnectorManager,
            ServiceController serviceController,
            PrimeVideoCacheIdentifierFeature primeVideoCacheIdentifierFeature) {
        this(app);
    }

    @Override
    public void onStartCachingItem() {
        cancelInitialRelease();
    }

    @Override
    public void onReleaseControlForPlayback() {
        cancelInitialRelease();
    }

    @Override
    protected void acquireVideoResource(VideoItem itemToPrecache,
            ObjectCallback<Boolean> onPrecache) {
        mAivConnector.startPreCaching(itemToPrecache, onPrecache);
    }

    @Override
    protected void releaseVideoResource(ObjectCallback<Boolean> onRelease) {
        mAivConnector.tearDownPreCaching(onRelease);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }


    void scheduleInitialRelease() {
        // The caller may be a startup task's worker thread, which has no Looper, so releaseControl()
        // later runs on the main thread.
        mInitialReleaseScheduler = new SingleTaskScheduler(new Handler(Looper.getMainLooper()));
        mInitialReleaseScheduler.schedule(new Runnable() {

            @Override
            public void run() {
                Log.i(TAG, "Initial release control called");
                releaseControl();
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    private void cancelInitialRelease() {
        if (mInitialReleaseScheduler != null) {
            mInitialReleaseScheduler.removePendingRunnable();
            Log.i(TAG, "Initial release control cancelled");
            // Nulling the scheduler makes later cancel calls no-ops.
            mInitialReleaseScheduler = null;
        }
    }
}
