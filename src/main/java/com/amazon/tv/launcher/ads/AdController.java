/*
 * Connects launcher code to a bound remote ad service. Each public call needs both a service
 * binding and a request context; until both exist the call is queued as a deferred action, and the
 * queue is replayed in order once they do. Ad requests register their callbacks per placement in
 * mActiveRequests. Replies arrive through mResponseHandler, are posted to the main looper, and are
 * handed to processAdResponse, which removes and answers every callback for that placement at
 * once. Placements that received an ad are marked as pending an impression, so reportImpression
 * forwards one impression per delivery until onRefreshAd clears the marks.
 */
package com.amazon.tv.launcher.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.BlackbirdAd;
import com.amazon.kso.blackbird.service.IBlackbirdResponseHandler;
import com.amazon.kso.blackbird.service.IBlackbirdService;
import com.amazon.kso.blackbird.util.Utils;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.metrics.IMetricsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * The instance is both the ServiceConnection that receives the binder and the Handler.Callback for
 * mCallbackHandler, so replies are handled inside this class on the main thread.
 */
public class AdController implements ServiceConnection, android.os.Handler.Callback {
    /**
     * The only message code handleMessage acts on.
     */
    private static final int DO_WORK = 1;
    private static final String TAG = AdController.class.getSimpleName();

    /**
     * Sent as the first argument of every remote call, and a non-null value is half of what
     * isInitialized requires.
     */
    private AdRequestContext mCurrentRequestContext;
    /**
     * Set in onServiceConnected and nulled in onServiceDisconnected, so calls made after a
     * disconnect are queued again.
     */
    private IBlackbirdService mBoundService;
    private final IMetricsReporter mMetrics;
    /**
     * FIFO queue of deferred actions; each one re-runs a *FromService or *ToService method when
     * processPreInitRequests drains it.
     */
    private final Queue<PreInitRequest> mPreInitRequests = new LinkedList<>();
    /**
     * Maps a placement name to the callbacks waiting on it, and every access locks on the map
     * itself. Repeated requests for one placement share a list, and the first reply or failure
     * answers all of them because the whole list is removed.
     */
    private final Map<String, List<BaseAdCallback>> mActiveRequests = new HashMap<>();
    /**
     * update runs on a binder thread, so it only wraps the pair in an AdResult and posts it; the
     * callbacks then run on the main looper.
     */
    private final IBlackbirdResponseHandler.Stub mResponseHandler = new IBlackbirdResponseHandler.Stub() {
        public void update(final String placementName, final BlackbirdAd response) throws RemoteException {
            final Message msg = Message.obtain();
            msg.what = DO_WORK;
            msg.obj = new AdResult(placementName, response);
            mCallbackHandler.sendMessage(msg);
        }
    };

    /**
     * Use as a filter to prevent multiple impressions for the same ad.
     *
     * Cleared on Refresh Ad
     */
    private final Set<String> mAdsPendingImpression = new HashSet<>();

    /**
     * Handler responsible for pushing messages back to the main UI thread
     */
    private final Handler mCallbackHandler = new Handler(Looper.getMainLooper(), this);

    public AdController(IMetricsReporter metrics) {
        mMetrics = metrics;
    }

    /**
     * Attempts to get an ad from the blackbird service
     * and upon completion (success or failure) the
     * appropriate function on the callback is called
     *
     * @param placementName
     * @param callback
     */
    public void requestAd(final String placementName, final BaseAdCallback<?> callback) {
        callback.setPlacementName(placementName);

        synchronized (mActiveRequests) {
            // With two requests for the same placement before any reply, this leaves one entry
            // holding two callbacks, while the service is still asked twice.
            if (!mActiveRequests.containsKey(placementName)) {
                mActiveRequests.put(placementName, new ArrayList<BaseAdCallback>());
            }
            mActiveRequests.get(placementName).add(callback);
        }

        // The callback is registered before this check, so a reply can find it whether the fetch
        // runs now or later from the queue.
        if (!isInitialized()) {
            mPreInitRequests.add(new PreInitRequest() {
                public void processRequest() {
                    requestAdFromService(placementName);
                }
            });
        } else {
            requestAdFromService(placementName);
        }
    }

    /**
     * Attempts to preload ads from the blackbird service
     */
    public void preloadAds() {
        // Preloading has no callback, so its outcome shows only in the metrics.
        if (!isInitialized()) {
            mPreInitRequests.add(new PreInitRequest() {
                public void processRequest() {
                    preloadAdsFromService();
                }
            });
        } else {
            preloadAdsFromService();
        }
    }

    /**
     * Provides the given BlackbirdAd back to the BlackbirdService to be
     * consumed appropriately be the implementation of the service.
     *
     * @param ad
     */
    public void reportClick(final BlackbirdAd ad) {
        if (!isInitialized()) {
            mPreInitRequests.add(new PreInitRequest() {
                public void processRequest() {
                    reportClickToService(ad);
                }
            });
        } else {
            reportClickToService(ad);
        }
    }

    /**
     * Provides the given BlackbirdAd back to the BlackbirdService to be
     * consumed appropriately be the implementation of the service.
     *
     * The controller retains the placementNames whose ads are still
     * pending an impression, so the same ad can't be reported twice on
     * an impression, even when multiple callbacks received the same ad.
     *
     * @param ad
     */
    public void reportImpression(final BlackbirdAd ad) {
        if (ad == null) {
            Log.e(TAG, "Trying to report an impression on a null ad");
            return;
        }

        String placementName = ad.getPlacementName();
        // Only placements that processAdResponse delivered and that are not yet reported are in
        // the set, so a repeat report of the same ad returns here.
        if (!mAdsPendingImpression.contains(placementName)) {
            return;
        }

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Recording impression on Ad for placement:" + placementName);
        }

        // The mark is removed right after queueing as well, so a second report made while the
        // first is still queued is also dropped.
        if (!isInitialized()) {
            mPreInitRequests.add(new PreInitRequest() {
                public void processRequest() {
                    reportImpressionToService(ad);
                }
            });
        } else {
            reportImpressionToService(ad);
        }
        mAdsPendingImpression.remove(placementName);
    }

    /**
     * Sets the given requestContext as the context to be provided when
     * requesting ads.
     *
     * @param requestContext
     */
    public void setRequestContext(AdRequestContext requestContext) {
        // While bound and replacing an earlier context, every pending request is failed and
        // removed from the map. A late reply for one of them then finds no callbacks.
        if (mBoundService != null) {
            if (mCurrentRequestContext != null) {
                synchronized (mActiveRequests) {
                    // Iterate over a copy, failed requests are removed from the map
                    for (String placementName : new ArrayList<>(mActiveRequests.keySet())) {
                        notifyCallbackOfFailure(placementName);
                    }
                }
            }
            // The context must be stored before draining, because each queued action sends
            // mCurrentRequestContext with its remote call.
            if (mCurrentRequestContext == null) {
                mCurrentRequestContext = requestContext;
                processPreInitRequests();
            }
        } else if (mCurrentRequestContext != null && !requestContext.equals(mCurrentRequestContext)) {
            // Clear out the pre-init queue if the settings have changed
            // especially if they've changed to be empty
            mPreInitRequests.clear();
        }

        // Stored in every branch; after the first-context branch this only repeats the same
        // assignment.
        mCurrentRequestContext = requestContext;
    }

    public boolean hasRequestContextChanged(AdRequestContext requestContext) {
        // Calls equals on the argument, so the argument must be non-null. Returns true when no
        // context has been stored yet.
        return !(requestContext.equals(mCurrentRequestContext));
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        Log.i(TAG, "Connected to " + componentName.getClassName());

        // Captured before the assignment so the queue is drained only on the change to
        // initialized. On a reconnect the earlier disconnect nulled the binding, so this is false
        // and the queue drains if a context is already set.
        final boolean wasInitiailzed = isInitialized();

        mBoundService = IBlackbirdService.Stub.asInterface(service);

        if (!wasInitiailzed && isInitialized()) {
            processPreInitRequests();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.e(TAG, "Disconnected from " + componentName.getClassName());

        mBoundService = null;
    }

    /**
     * Resets the Impression List.
     */
    public void onRefreshAd() {
        mAdsPendingImpression.clear();
    }

    private void preloadAdsFromService() {
        try {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.PreloadAdsAttempt);
            // A failed preload notifies no caller; it is only counted and logged.
            mBoundService.preloadAds(mCurrentRequestContext);
        } catch (RemoteException e) {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.PreloadAdsFailure);
            Log.e(TAG, "Failed to make Remote Request to get ad from BlackbirdService: ", e);
        }
    }

    private void requestAdFromService(String placementName) {
        try {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.GetAdAttempt);
            mBoundService.getAd(mCurrentRequestContext, placementName, mResponseHandler);
        } catch (RemoteException e) {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.GetAdFailure);
            Log.e(TAG, "Failed to make Remote Request to get ad from BlackbirdService: ", e);
            // A failed call is not retried; every callback waiting on the placement gets onFailure
            // right away.
            notifyCallbackOfFailure(placementName);
        }
    }

    private void reportClickToService(BlackbirdAd ad) {
        try {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.ReportClickAttempt);
            mBoundService.reportClick(mCurrentRequestContext, ad);
        } catch (RemoteException e) {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.ReportClickFailure);
            Log.e(TAG, "Failed to make Remote Request to BlackbirdService to report click: ", e);
        }
    }

    private void reportImpressionToService(BlackbirdAd ad) {
        try {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.ReportImpressionAttempt);
            mBoundService.reportImpression(mCurrentRequestContext, ad);
        } catch (RemoteException e) {
            mMetrics.recordCounterMetric(LauncherMetrics.Ads.ReportImpressionFailure);
            Log.e(TAG, "Failed to make Remote Request to BlackbirdService to report impression: ", e);
        }
    }

    private void processPreInitRequests() {
        // The size is read first so the loop polls exactly the actions present at the start,
        // oldest first; for example, three queued actions mean three polls.
        int count = mPreInitRequests.size();
        for ( int i = 0; i < count; i++) {
            mPreInitRequests.poll().processRequest();
        }
    }

    private boolean isInitialized() {
        // Both the binding and a context are required; either one missing sends calls to the
        // queue.
        return mBoundService != null && mCurrentRequestContext != null;
    }

    private void notifyCallbackOfFailure(final String placementName) {
        final List<BaseAdCallback> callbacks;
        synchronized (mActiveRequests) {
            // Removing the list ends the request, so a reply that arrives later for this placement
            // is only logged.
            callbacks = mActiveRequests.remove(placementName);
        }

        if (callbacks == null || callbacks.size() == 0) {
            Log.e(TAG, "No ad callbacks found for placementName: " + placementName);
            return;
        }

        for (int j = 0; j < callbacks.size(); j++) {
            BaseAdCallback adCallback = callbacks.get(j);
            if (adCallback == null) {
                Log.e(TAG, "Null ad callback found for placementName: " + placementName);
                continue;
            }
            adCallback.notifyFailure(placementName);
        }
    }

    /**
     * Runs on the main thread from handleMessage. If the ad is null, each callback gets a failure
     * and GetAdFailure is counted once per callback. Otherwise every callback receives the same
     * ad; for example, two callbacks give two GetAdSuccess counts but one entry in the pending
     * set.
     */
    private void processAdResponse(final String placementName, final BlackbirdAd ad) {
        final List<BaseAdCallback> callbacks;
        synchronized (mActiveRequests) {
            callbacks = mActiveRequests.remove(placementName);
        }

        if (callbacks == null || callbacks.size() == 0) {
            Log.e(TAG, "No ad callbacks found for placementName: " + placementName);
            return;
        }

        for (int j = 0; j < callbacks.size(); j++) {
            BaseAdCallback adCallback = callbacks.get(j);
            if (adCallback == null) {
                Log.e(TAG, "Null ad callback found for placementName: " + placementName);
                continue;
            }

            if (ad == null) {
                mMetrics.recordCounterMetric(LauncherMetrics.Ads.GetAdFailure);
                Log.e(TAG, "Attempted to process null ad for placementName: " + placementName);
                adCallback.notifyFailure(placementName);
                continue;
            }

            mMetrics.recordCounterMetric(LauncherMetrics.Ads.GetAdSuccess);
            // Marks the ad's own placement name, not the request key, and reportImpression later
            // checks that same name.
            mAdsPendingImpression.add(ad.getPlacementName());
            adCallback.notifySuccess(ad);
        }
    }

    private interface PreInitRequest {
        public void processRequest();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DO_WORK:
                final AdResult adResult = (AdResult) msg.obj;
                processAdResponse(adResult.mPlacementName, adResult.mAd);
                break;
        }
        // Every message is reported as handled, including codes other than DO_WORK.
        return true;
    }

    /**
     * Carries the placement and the ad, which may be null, from the binder thread to the main
     * thread in Message.obj.
     */
    private class AdResult  {
        private final String mPlacementName;
        private final BlackbirdAd mAd;

        public AdResult(String placementName, BlackbirdAd ad) {
            mPlacementName = placementName;
            mAd = ad;
        }
    }
}
