package com.amazon.kso.blackbird.placementManager.controller;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.metrics.GroupedMetricDef;
import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.minerva.IMinervaMetricsReporter;
import com.amazon.kso.blackbird.minerva.MinervaMetricDef;
import com.amazon.kso.blackbird.minerva.MinervaMetricDimensions;
import com.amazon.kso.blackbird.minerva.MinervaPlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.configuration.IClientConfigCallback;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache.MerchDedupeCache;
import com.amazon.kso.blackbird.reporting.ReportingCallback;
import com.amazon.kso.blackbird.reporting.ReportingManager;
import com.amazon.kso.blackbird.service.IBlackbirdConfigHandler;
import com.amazon.kso.blackbird.service.IBlackbirdResponseHandler;
import com.amazon.kso.blackbird.service.IBlackbirdService;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.utils.Utils;
import com.amazon.minerva.client.api.Predefined;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;

/**
 * Encapsulates the common functionality of managing requests to the BlackbirdService for
 * ads and responses.
 *
 */
@Keep
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class GenericPlacementController implements ServiceConnection, Handler.Callback {
    private static final Logger logger = new Logger("GenericPlacementController");
    private static final String UNKNOWN_PFM = "UNKNOWN";

    private static GenericPlacementController instance = null;

    // Request context that is presented to IBlackbirdService calls
    private LauncherAdRequestContext mCurrentLauncherRequestContext;
    private AdRequestContext mCurrentRequestContext;


    private final Context mContext;
    private IBlackbirdService mBoundService;
    private boolean mFirstBind = true;
    private final ReportingManager mReportingManager;

    private String pfm;
    private IPlacementControllerCallback mClientCallback;
    private IClientControllerWrapperCallback mClientControllerWrapperCallback;

    //for messaging callbacks to the main thread
    private final Handler mCallbackHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * These codes select the handler branch; a success message carries an AdResult, and a failure
     * message carries the callback itself.
     */
    private static final int NOTIFY_SUCCESS = 1;
    private static final int NOTIFY_FAILURE = 2;

    //metrics
    private final IMetricsReporter mMetrics;
    private final IMinervaMetricsReporter mMinervaMetrics;

    //Read lock is used to grab the service, write lock is used to reset the reference to the service
    private final ReadWriteLock mBoundServiceLock = new ReentrantReadWriteLock();

    //requests to be made while the bound service is initializing
    private final CopyOnWriteArrayList <PreInitRequest> mPreInitRequests = new CopyOnWriteArrayList<>();

    //if a requestAd request resulted in an exception, no callback would be made to the client. We need to keep track
    //of the active ad requests in case of failure; we will utilize this map to declare a failure to the client
    private final Map<String, List<BaseAdCallback>> mActiveRequests = new ConcurrentHashMap<>();

    //handler for return value of getAd
    private final IBlackbirdResponseHandler.Stub mResponseHandler = new IBlackbirdResponseHandler.Stub() {
        @Override
        public void updateAds(final String placementName, final List ads) {
            // This runs on a binder thread. processAdResponse hands the results to the main thread
            // through mCallbackHandler.
            processAdResponse(placementName, ads);
        }
    };

    //handler for return value of getConfig
    private final IBlackbirdConfigHandler.Stub mConfigHandler = new IBlackbirdConfigHandler.Stub() {
        @Override
        public void updateConfig(final String config) {
            // Only the device attributes portion of the config is forwarded. Nothing is sent when
            // there is no client callback or the attributes are empty.
            final IClientConfigCallback clientConfigCallback = BlackbirdDependencies.getInstance().getClientConfigCallback();
            if (clientConfigCallback != null ) {
                final String deviceAttributes = Utils.getDeviceAttributesString(config);

                if (StringUtils.isNotEmpty(deviceAttributes)) {
                    logger.info("updateConfig", "notifying client of config change from Blackbird");
                    mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.GetConfigReport);
                    mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                            MinervaPlacementManagerMetrics.GetConfigReport.getMetricDef(),
                            new HashSet() {{
                                add(Predefined.DEVICE_TYPE);
                            }}));
                    clientConfigCallback.processConfigUpdate("deviceAttributes", deviceAttributes);
                }
            }
        }
    };

    // Interface to share the runnable in preInitRequest.
    protected interface PreInitRequest {
        void processRequest();
    }

    /**
     * Fixed instances let contains() detect whether a preload or config load is already queued.
     * Per-call anonymous requests cannot be deduplicated this way.
     */
    private final PreInitRequest mPreloadAdsFromServer = new PreInitRequest() {
        @Override
        public void processRequest() {
            preloadAdsFromService();
        }
    };

    private final PreInitRequest mLoadBlackbirdConfig = new PreInitRequest() {
        @Override
        public void processRequest() {
            loadConfigFromService();
        }
    };


    //main thread callbacks
    class AdResult {
        /**
         * Bundles everything the main thread needs to deliver one success, because a Message
         * carries only one object.
         */
        public final BaseAdCallback mCallback;
        public final List mAds;
        public final String mPlacementName;

        public AdResult(final BaseAdCallback callback, final List ads, final String placementName) {
            mCallback = callback;
            mAds = ads;
            mPlacementName = placementName;
        }
    }

    /**
     * Private constructor for the singleton
     */
    private GenericPlacementController(Context context) {
        mContext = context;
        mMetrics = BlackbirdDependencies.getInstance().getMetrics();
        mMinervaMetrics = BlackbirdDependencies.getInstance().getMetricsMinerva();

        mReportingManager = new ReportingManager(new ReportingCallback() {

            @Override
            public void report(final List eventList) {
                handleReportingManagerCallback(eventList);
            }
        });
    }

    /**
     * Helper function to check if reporting manager is initialized. We should try to initialize if not
     */
    private void checkAndTryInit(final boolean isInitRequired) {
        // Binding is started only when the caller found the controller uninitialized and queued
        // its request.
        if (isInitRequired) {
            tryInitializing();
        }
    }

    /**
     * Gets the singleton instance
     */
    public static GenericPlacementController getInstance(Context context)  {
        // Only the first caller's context is kept; context arguments on later calls are ignored.
        if (null == instance) {
            instance = new GenericPlacementController(context);
        }

        return instance;
    }

    /**
     * Returns a message for the message passing
     */
    protected Message getMessage() {
        return Message.obtain();
    }

    /**
     * Callback handler to process results on the main thread
     * @param msg
     * @return true
     */
    @Override
    public boolean handleMessage(final Message msg) {
        // This runs on the main looper, so client callbacks are always delivered on the main
        // thread. Unknown message codes are ignored but still reported as handled.
        switch (msg.what) {
            case NOTIFY_SUCCESS:
                final AdResult result = (AdResult)msg.obj;
                result.mCallback.notifySuccess(result.mAds);
                break;
            case NOTIFY_FAILURE:
                final BaseAdCallback callback = (BaseAdCallback)msg.obj;
                callback.notifyFailure(callback.getPlacementName());
                break;
        }
        return true;
    }

    /**
     * Checking that the service is bound and context is set before preloading ads
     */
    public boolean isInitialized() {
        // Both a bound service and a request context are required before any service call is made.
        return mBoundService != null && mCurrentRequestContext != null;
    }

    /**
     * This handler method runs on background thread
     * Notifies the callbacks of the failure
     * @param placementName the placement
     */
    void notifyCallbackOfFailure(final String placementName) {
        List<BaseAdCallback> callbacks = null;
        // The remove happens under the same monitor that requestAd and cancelCallback use. Once
        // the list is removed, it can no longer be reached through the map, so it is iterated here
        // without the lock.
        synchronized (mActiveRequests) {
            callbacks = mActiveRequests.remove(placementName);
        }
        if (callbacks != null && !callbacks.isEmpty()) {
            for (int i = 0; i < callbacks.size(); i++) {
                final BaseAdCallback callback = callbacks.get(i);
                if(null == callback) {
                    logger.error("notifyCallbackOfFailure", "Null ad callback found for placementName: " +
                            placementName);
                    continue;
                }
                notifyFailureOnMainThread(callback);
            }
        } else {
            logger.error("notifyCallbackOfFailure", "No ad callbacks found for placementName: " +
                    placementName);
        }
    }


    /**
     * Post a message to notify of failure callback to the client
     * @param callback the client callback
     * Visibility is protected to be overridden in tests
     */
    protected void notifyFailureOnMainThread(final BaseAdCallback callback) {
        // Message.obtain reuses pooled messages instead of allocating a new one for each
        // notification.
        final Message msg = getMessage();
        msg.what = NOTIFY_FAILURE;
        msg.obj = callback;
        mCallbackHandler.sendMessage(msg);
    }

    /**
     * Post a message to notify of success callback to the client
     * @param callback
     * @param ads
     * @param placementName
     * Visibility is protected to be overridden in tests
     */
    protected void notifySuccessOnMainThread(final BaseAdCallback callback, final List<BlackbirdAd> ads, final String placementName) {
        final Message msg = getMessage();
        msg.what = NOTIFY_SUCCESS;
        msg.obj = new AdResult(callback, ads, placementName);
        mCallbackHandler.sendMessage(msg);
    }

    /**
     * Handler for reporting callback from Reporting Manager
     */
    private void handleReportingManagerCallback(final List<BaseEvent> eventList) {
        if (!eventList.isEmpty()) {
            // The read lock stays held across both the initialization check and the service call,
            // so unbindFromBlackbird cannot clear mBoundService between them.
            mBoundServiceLock.readLock().lock();
            boolean isInitRequired = false;
            if (!isInitialized()) {
                // The event list is captured so the same events are sent once the service
                // connects.
                mPreInitRequests.add(new PreInitRequest() {
                    @Override
                    public void processRequest() {
                        reportEventsToService(eventList);
                    }
                });
                isInitRequired = true;
            }
            else {
                reportEventsToService(eventList);
            }
            mBoundServiceLock.readLock().unlock();
            // Binding is requested only after the read lock is released. The queued request then
            // runs from onServiceConnected.
            checkAndTryInit(isInitRequired);
        }
    }

    /**
     * @return if background binding is enabled
     */
    private boolean isBackgroundBindingEnabled() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.BooleanConfiguration.ENABLE_BACKGROUND_BINDING);
    }

    /**
     * Tries to load config by making a Binder call to Blackbird. If the controller is initialized the call is made
     * immediately. Otherwise the binding process is initiated and the request is cached as a preInitRequest
     * for later processing once the connection is bound successfully.
     */
    private void loadConfig() {
        logger.debug("loadConfig", "executing loadConfig");
        boolean isInitRequired = false;
        mBoundServiceLock.readLock().lock();
        if (!isInitialized()) {
            mPreInitRequests.add(mLoadBlackbirdConfig);
            isInitRequired = true;
        } else {
            loadConfigFromService();
        }

        mBoundServiceLock.readLock().unlock();
        checkAndTryInit(isInitRequired);
    }

    /**
     * BlackbirdService call to getConfig. Handled by blackbirdConfigHandler.
     * This method assumes that service is already available.
     */
    private void loadConfigFromService() {
        try {
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.GetConfigAttempt);
            // When the service reference is null, no call is made and no failure metric is
            // recorded.
            if (null != mBoundService) {
                mBoundService.getConfig(mCurrentRequestContext, mConfigHandler);
            }
        } catch (RemoteException e) {
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.GetConfigFailure);
            mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                    MinervaPlacementManagerMetrics.GetConfigFailure.getMetricDef(),
                    new HashSet() {{
                        add(Predefined.DEVICE_TYPE);
                    }}));
            logger.error("loadConfigFromService", "Failed to make Remote Request to BlackbirdService to load configs");
        }
    }

    /**
     * Preloads ads
     * Handles adding preloadAds to preinitrequest queue if necessary
     */
    private void preloadAds() {
        logger.debug("preloadAds", "executing preloadAds");
        boolean isInitRequired = false;
        mBoundServiceLock.readLock().lock();
        if (!isInitialized()) {
            mPreInitRequests.add(mPreloadAdsFromServer);
            tryInitializing();
            isInitRequired = true;
        } else {
            preloadAdsFromService();
        }
        mBoundServiceLock.readLock().unlock();
        checkAndTryInit(isInitRequired);
    }

    /**
     * Tries to preload ads
     */
    private void preloadAdsFromService() {
        logger.debug("preloadAdsFromService", "Executing preloadAdsFromService");

        try {
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.PreloadAdsAttempt);
            mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                    MinervaPlacementManagerMetrics.PreloadAdsAttempt.getMetricDef(),
                    new HashSet() {{
                        add(Predefined.DEVICE_TYPE);
                    }}));
            if(null != mBoundService)
                mBoundService.preloadAds( mCurrentRequestContext);
        } catch (RemoteException e) {
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.PreloadAdsFailure);
            mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                    MinervaPlacementManagerMetrics.PreloadAdsFailure.getMetricDef(),
                    new HashSet() {{
                        add(Predefined.DEVICE_TYPE);
                    }}));
            logger.error("preloadAdsFromService", "Failed to make Remote Request to get ad from BlackbirdService: ", e);
        }
    }

    /**
     * Process all requests made before we had a bound network and populated a context
     */
    private synchronized void processPreInitRequests() {
        logger.debug("processPreInitRequests", "Executing processPreInitRequests");

        // CopyOnWriteArrayList iterators walk a snapshot of the list, so requests can be added
        // from other threads during the pass without an exception. Requests run in the order they
        // were queued, and null entries are skipped.
        final Iterator<PreInitRequest> i = mPreInitRequests.iterator();
        while (i.hasNext()) {
            final PreInitRequest requestRunnable = i.next();
            mPreInitRequests.remove(requestRunnable);
            if(null != requestRunnable) {
                requestRunnable.processRequest();
            }
        }

        // Each drained request is removed from the queue so it runs only once, and requests
        // queued during the pass stay queued.
    }

    /**
     * Must be called after mBoundService, request context set - safe to make service calls
     */
    private void reportEventsToService(final List<BaseEvent> eventList) {
        try {
            logger.info("reportEventsToService", "reporting " + eventList.size() + " events to service.");
            // When the service reference is null, the events are not sent and no failure metric is
            // recorded.
            if(null != mBoundService)
                mBoundService.reportEvents(mCurrentRequestContext, eventList);

        } catch (RemoteException e) {
            // On failure, each event records two legacy counters, one keyed by class name and one
            // by event suffix, plus one Minerva counter.
            for (BaseEvent event : eventList) {
                mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportEventFailure.get(Utils.getSimpleNameFromClassName(event.getClass().getName())));

                mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.ReportEventFailure
                        .get(PlacementManagerMetrics.getEventPmetSuffix(event)));

                mMinervaMetrics.recordCounterMetric(MinervaPlacementManagerMetrics.getMetricWithEventPmet(
                        MinervaPlacementManagerMetrics.ReportEventFailure.getMetricDef(),
                        event
                ));

                logger.error("reportEventsToService", "Failed to make Remote Request to BlackbirdService to report an "
                        + "event : " + event.getClass().getName(), e);
            }
        }
    }

    /**
     * Make a remote request to the blackbird service to get an ad.
     * Must be called after mBoundService, request context set - safe to make service calls
     * @param placementName placement name
     */
    private void requestAdFromService(final String placementName) {
        try {
            reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.GetAdAttempt, placementName);
            // When the service reference is null, no call is made and the callbacks stay in
            // mActiveRequests.
            if (null != mBoundService) {
                mBoundService.getAd( mCurrentRequestContext, placementName, mResponseHandler);
            }
        } catch (DeadObjectException dpe) {
            // DeadObjectException and TransactionTooLargeException are subclasses of
            // RemoteException, so they must be caught before it. Each failure type gets its own
            // metric suffix; for placement "home", an IPC failure records "home_IPCFailure".
            reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.GetAdFailure, placementName + "_BlackbirdServiceCrash");
            reportGetAdMetricsMinerva(MinervaPlacementManagerMetrics.GetAdFailure.getMetricDef(), placementName, "BlackbirdServiceCrash");
            logger.error("requestAdFromService", "Failed because of BlackbirdService Crash: ", dpe);
            // Without this call the client would never hear back, because no response handler
            // fires after a failed call.
            notifyCallbackOfFailure(placementName);
        } catch (TransactionTooLargeException tpe) {
            reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.GetAdFailure, placementName + "_TransactionTooLarge");
            reportGetAdMetricsMinerva(MinervaPlacementManagerMetrics.GetAdFailure.getMetricDef(), placementName, "TransactionTooLarge");
            logger.error("requestAdFromService", "Failed because arguments or the return value are toolarge to fit in the transaction buffer: ", tpe);
            notifyCallbackOfFailure(placementName);
        } catch (RemoteException re) {
            reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.GetAdFailure, placementName + "_IPCFailure");
            reportGetAdMetricsMinerva(MinervaPlacementManagerMetrics.GetAdFailure.getMetricDef(), placementName, "IPCFailure");
            logger.error("requestAdFromService", "Failed to make Remote Request to get ad from BlackbirdService: ", re);
            notifyCallbackOfFailure(placementName);
        }
    }

    /**
     * Sets the bound service
     * @param service
     */
    private void setBoundService(final IBlackbirdService service) {
        logger.debug("setBoundService", "executing setBoundService");
        // we already have the service bound, ignore
        if (mBoundService != null) {
            return;
        }

        // we are going to modify the mBoundService data
        // so we need to get the write lock
        if (service != null) {
            mBoundServiceLock.writeLock().lock();
            mBoundService = service;
            mBoundServiceLock.writeLock().unlock();

            // The first connection starts a preload, but only when one is not already queued,
            // because a queued preload runs from processPreInitRequests anyway. mFirstBind is
            // never set back to true, so later reconnections do not preload from here.
            if (mFirstBind) {
                mFirstBind = false;

                if (!mPreInitRequests.contains(mPreloadAdsFromServer)) {
                    preloadAds();
                }
            }
            // Config is loaded on every newly stored connection, not only the first one.
            loadConfig();
        }
    }

    /**
     * Binds to the Blackbird service if it is not bound yet
     */
    private synchronized void tryInitializing() {
        logger.debug("tryInitializing", "Initializing the PlacementController. AdRequestContext is null : " +
                (mCurrentRequestContext == null));

        // Binding is skipped while a service is held. The method is synchronized so two callers
        // cannot both start a bind in the same instant.
        if (mBoundService != null) {
            return;
        } else {
            logger.info("tryInitializing", "Trying to bind to the blackbird service.");
            final Intent serviceIntent = new Intent();
            // Setting the package makes the intent resolve to a single app. Android 5.0 and later
            // rejects bindService with a fully implicit service intent.
            serviceIntent.setPackage("com.amazon.kso.blackbird");
            serviceIntent.setAction("com.amazon.kso.blackbird.service.IBlackbirdService");

            if (isBackgroundBindingEnabled()) {
                // The application context is used so the binding is not tied to an Activity, and
                // unbindService at shutdown goes through the same context. Without
                // BIND_AUTO_CREATE, the connection only completes once the service is already
                // running.
                mContext.getApplicationContext().bindService(serviceIntent, this, Context.BIND_NOT_FOREGROUND);
                mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.BindBlackbirdNotForeground);
            } else {
                mContext.getApplicationContext().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
                mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.BindBlackbirdDefault);
            }
        }
    }

    /**
     * Cancel callback by removing it from the active request map
     * @param callback the callback to be removed
     */
    public void cancelCallback(final BaseAdCallback callback) {
        // get placement name of callback
        if(null == callback) {
            return;
        }
        final String placement = callback.getPlacementName();
        synchronized (mActiveRequests) {
            final List<BaseAdCallback> adCallbacks = mActiveRequests.get(placement);
            // A missing or empty list means the placement already completed or failed, so there is
            // nothing to cancel.
            if(null == adCallbacks || adCallbacks.size() == 0) {
                logger.debug("cancelCallback", "In cancelCallback no ad callbacks found for placementName: " +
                        placement);
                return;
            }
            // find this callback and remove from the array
            adCallbacks.remove(callback);
            // The key is dropped when its last callback is cancelled, so a later response for it
            // only logs an error.
            if (adCallbacks.size() == 0) {
                mActiveRequests.remove(placement);
            }
        }
    }

    /**
     * Stores the connected service and processes the pending requests
     */
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder service) {
        logger.info("onServiceConnected", "Connected to " + componentName.getClassName());
        // The state is captured before the service is stored, so the queue is drained only on the
        // change from not initialized to initialized. If no request context has been set yet, the
        // queue keeps waiting and setRequestContext drains it later.
        final boolean wasInitialized = isInitialized();
        setBoundService (IBlackbirdService.Stub.asInterface(service));

        mBoundServiceLock.readLock().lock();
        if (!wasInitialized && isInitialized()) {
            processPreInitRequests();
        }
        mBoundServiceLock.readLock().unlock();

        // The client is told about every connection, even when queued requests are still waiting
        // on a request context.
        if (null != mClientCallback) {
            mClientCallback.onServiceConnected();
        }
    }

    /**
     * Unbinds from the service once it is disconnected
     */
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        logger.error("onServiceDisconnected", "Disconnected from " + componentName.getClassName());
        // Clearing the reference lets the next request start a fresh bind through tryInitializing.
        unbindFromBlackbird();
    }


    /**
     * Pre-connects to the BlackbirdService
     */
    public void preBindServer() {
        // Starting the bind early lets later requests skip the queue once the connection is ready.
        logger.debug("preBindServer", "preBindServer called");
        tryInitializing();
    }

    /**
     * Handler the blackbirds bound service result
     *
     * @param placementName the placement name
     * @param ads the returned ads
     */
    protected void processAdResponse(final String placementName, final List<BlackbirdAd> ads) {

        logger.debug("processAdResponse", "received Ad Response from BlackbirdService");
        if (placementName == null || placementName.isEmpty()) {
            //This is the edge case where blackbird service couldn't really deserialize the request and as a
            //result, placement name in Ad response is null/empty. In such a scenario, the failure should be
            //reported for all the active requests from clients.
            logger.error("processAdResponse", "Fatal error, blackbird could not deserialize the get ad request " +
                    "and returned empty placement name.");
            synchronized (mActiveRequests) {
                // If the placement name is missing, the response cannot be matched to a request,
                // so every waiting placement is failed. The keySet iteration tolerates the removal
                // that each failure call makes.
                for (String placement : mActiveRequests.keySet()) {
                    notifyCallbackOfFailure(placement);
                }
            }
            return;
        }
        List<BaseAdCallback> callbacks = null;
        synchronized (mActiveRequests) {
            callbacks = mActiveRequests.remove(placementName);
        }
        if (callbacks != null && !callbacks.isEmpty()) {
            for (int i = 0; i < callbacks.size(); i++) {
                final BaseAdCallback callback = callbacks.get(i);
                // A null entry is skipped so the remaining callbacks for the placement are still
                // notified.
                if(null == callback) {
                    logger.error("processAdResponse", "Null ad callback found for placementName: " +
                            placementName);
                    continue;
                }
                // A null list, an empty list, or a list containing a null element counts as a
                // failure. The failure metrics are emitted once for each waiting callback.
                if (ads == null || ads.isEmpty() || ads.contains(null)){
                    reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.GetAdFailure, placementName + "_EmptyAd");
                    reportGetAdMetricsMinerva(MinervaPlacementManagerMetrics.GetAdFailure.getMetricDef(), placementName, "EmptyAd");
                    logger.error("processAdResponse", "Attempted to process null or empty ads for"
                            + "placementName: " + placementName);
                    notifyFailureOnMainThread(callback);
                    continue;
                }

                // Success metrics and the wrapper callback fire once per waiting callback. Two
                // callbacks on one placement therefore call processGetAdResponse twice with the
                // same ads.
                reportGetAdMetrics(PlacementManagerMetrics.LauncherAdMetrics.GetAdSuccess, placementName);
                reportGetAdMetricsMinerva(MinervaPlacementManagerMetrics.GetAdSuccess.getMetricDef(), placementName);

                if (mClientControllerWrapperCallback != null) {
                    mClientControllerWrapperCallback.processGetAdResponse(placementName, ads);
                }

                notifySuccessOnMainThread(callback, ads, placementName);

            }
        } else {
            logger.error("processAdResponse", "No ad callbacks found for placementName: " +
                    placementName);
        }

    }

    /**
     * Report single event
     * @param event to report
     */
    public void reportEvent(final BaseEvent event) {
        if (event != null) {
            if (!isInitialized()) {
                mPreInitRequests.add(new PreInitRequest() {
                    @Override
                    public void processRequest() {
                        // The context is read when the request runs, not when it was queued, so it
                        // uses whatever context is current at connect time.
                        mReportingManager.reportEvent(event, mCurrentRequestContext);
                    }
                });
                tryInitializing();
            } else {
                mReportingManager.reportEvent(event, mCurrentRequestContext);
            }
        }
    }

    /**
     * Report events to reporting queue
     * @param events to report
     */
    public void reportEvents(final List<BaseEvent> events) {
        // events must not be null; an empty list is ignored.
        if (!events.isEmpty()) {
            if (!isInitialized()) {
                mPreInitRequests.add(new PreInitRequest() {
                    @Override
                    public void processRequest() {
                        mReportingManager.reportEvents(events, mCurrentRequestContext);
                    }
                });
                tryInitializing();
            } else {
                mReportingManager.reportEvents(events, mCurrentRequestContext);
            }
        }
    }

    /**
     * Update get ad pmets for Success or Failure over all PFMs and COR
     * @param metric
     * @param placementName
     */
    void reportGetAdMetrics(final GroupedMetricDef metric, final String placementName) {
        // Metrics are bucketed by pfm, with UNKNOWN used when there is no launcher context or no
        // pfm. For example, pfm "A" with cor "B" records two counters; a cor equal to the pfm, or
        // an empty cor, records only the pfm counter.
        if (mCurrentLauncherRequestContext == null
                || Strings.isNullOrEmpty(mCurrentLauncherRequestContext.getPfm())) {
            mMetrics.recordCounterMetric(metric.get(UNKNOWN_PFM, placementName));
        } else {
            final String pfmInReq = mCurrentLauncherRequestContext.getPfm();
            final String corInReq = mCurrentLauncherRequestContext.getCor();
            mMetrics.recordCounterMetric(metric.get(pfmInReq, placementName));

            if(!Strings.isNullOrEmpty(corInReq) && !corInReq.equals(pfmInReq)) {
                mMetrics.recordCounterMetric(metric.get(corInReq, placementName));
            }
        }
    }

    /**
     * Method to emit metrics to Minerva
     * @param metricDef
     * @param placementName
     */
    void reportGetAdMetricsMinerva(final MinervaMetricDef metricDef, final String placementName) {
        mMinervaMetrics.recordCounterMetric(
                MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                        metricDef,
                        new HashMap() {{
                            put(MinervaMetricDimensions.PLACEMENT_NAME, placementName);
                        }},
                        new HashSet() {{
                            add(Predefined.MARKETPLACE_ID);
                            add(Predefined.COUNTRY_OF_RESIDENCE);
                            add(Predefined.DEVICE_TYPE);
                        }}));
    }

    /**
     * Method to emit metrics to Minerva
     * @param metricDef
     * @param placementName
     * @param errorType
     */
    void reportGetAdMetricsMinerva(final MinervaMetricDef metricDef, final String placementName,
                                   final String errorType) {
        mMinervaMetrics.recordCounterMetric(
                MinervaPlacementManagerMetrics.getMetricsWithDimensions(
                        metricDef,
                        new HashMap() {{
                            put(MinervaMetricDimensions.PLACEMENT_NAME, placementName);
                            put(MinervaMetricDimensions.ERROR_TYPE, errorType);
                        }},
                        new HashSet() {{
                            add(Predefined.MARKETPLACE_ID);
                            add(Predefined.COUNTRY_OF_RESIDENCE);
                            add(Predefined.DEVICE_TYPE);
                        }}));
    }

    /**
     * Calls Blackbird to get an ad
     * @param placementName placement name
     * @param callback Callback for request
     */
     public void requestAd(final String placementName, final BaseAdCallback<?> callback) {


        logger.debug("requestAd", "requestAd called for Placement " + placementName);

        if (mClientCallback != null) {
            mClientCallback.onRequestAd();
        }

        // The placement name is stored on the callback so cancelCallback and the failure path can
        // find its entry. The callback must not be null.
        callback.setPlacementName(placementName);
        // Creating the list and appending to it under one monitor lets concurrent requests for the
        // same placement share a single list. The first response for that placement then completes
        // every callback in the list. Later responses find no list and only log an error.
        synchronized (mActiveRequests) {
            if (!mActiveRequests.containsKey(placementName)
            ) {
                mActiveRequests.put(placementName, new ArrayList<BaseAdCallback>());
            }

            mActiveRequests.get(placementName).add(callback);
        }
        boolean isInitRequired = false;
        mBoundServiceLock.readLock().lock();
        if (!isInitialized()) {
            mPreInitRequests.add(new PreInitRequest() {
                @Override
                public void processRequest() {
                    requestAdFromService(placementName);
                }
            });
            isInitRequired = true;
        } else {
            requestAdFromService(placementName);
        }
        mBoundServiceLock.readLock().unlock();

        // Update the last get ad call time
        final MerchDedupeCache cache = MerchDedupeCache.getInstance();
        cache.recordLastRefreshTriggerTime();

        // The refresh time above is recorded for every request, including ones that are only
        // queued.
        checkAndTryInit(isInitRequired);
    }

    /**
     * Clients can set a callback to get events about when a bind to the service has been made
     * @param callback
     */
    public void setClientCallback(final IPlacementControllerCallback callback) {
        mClientCallback = callback;
    }

    /**
     * Controller wrapper can set a callback to get some events
     * @param callback
     */
    protected void setClientControllerWrapperCallback(final IClientControllerWrapperCallback callback) {
        mClientControllerWrapperCallback = callback;
    }

    /**
     * Clients initiate the placementController to make requests by setting the requestContext.
     * @param requestContext
     */
    public void setRequestContext(final AdRequestContext requestContext) {
        logger.debug("setRequestContext", "Setting the request context in PlacementController");
        // A null context is ignored and leaves the current one in place.
        if (requestContext == null) {
            return;
        }

        // Whether the given context differs from the current one
        final boolean isNewContext = !requestContext.equals(mCurrentRequestContext);

        // Initialization is pending only when no context has ever been set. Clearing a context is
        // not possible, because a null argument returns early.
        boolean isInitRequired = mCurrentRequestContext == null ? true: false;
        mCurrentRequestContext = requestContext;
        // The launcher context is only replaced by another launcher context, so it can stay set
        // after a different context type is applied.
        if (requestContext instanceof LauncherAdRequestContext) {
            mCurrentLauncherRequestContext = (LauncherAdRequestContext) requestContext;
        }
        mBoundServiceLock.readLock().lock();
        if (mBoundService != null) {
            // A bound service with the first context completes initialization here. A preload is
            // queued at most once, then the whole queue is drained.
            if (isInitRequired && isNewContext) {
                if (!mPreInitRequests.contains(mPreloadAdsFromServer)) {
                    mPreInitRequests.add(mPreloadAdsFromServer);
                }
                processPreInitRequests();
            } else if (!isInitRequired && isNewContext) {
                synchronized (mActiveRequests) {
                    // ConcurrentHashMap iterators do not throw when entries are removed during
                    // iteration. notifyCallbackOfFailure removes each key while this loop is
                    // running.
                    for (String placement : mActiveRequests.keySet()) {
                        notifyCallbackOfFailure(placement);
                    }
                }
                mPreInitRequests.clear();
                // The read lock is reentrant, so preloadAds can take it again while this method
                // holds it.
                preloadAds();
            }
        } else {
            // If no service is bound and the context was replaced, requests queued under the old
            // context are discarded. A preload is then queued for whenever the connection arrives.
            if (!isInitRequired && isNewContext) {
                mPreInitRequests.clear();
            }

            if (!mPreInitRequests.contains(mPreloadAdsFromServer)) {
                mPreInitRequests.add(mPreloadAdsFromServer);
            }
        }
        mBoundServiceLock.readLock().unlock();
    }

    /**
     * Unbounds the placement controller but neither destroys nor changes the reference to the PlacementController instance
     */
    public void unbindFromBlackbird() {
        logger.info("unbindFromBlackbird", "Unbind from BlackbirdService");
        // This does nothing when no service is held, so repeated calls are harmless.
        if (mBoundService == null) {
            return;
        }
        // The reporting manager is shut down before the binder is released.
        mReportingManager.handleShutdown();
        mContext.getApplicationContext().unbindService(this);

        //binding is now gone so set null
        mBoundServiceLock.writeLock().lock();
        mBoundService = null;
        mBoundServiceLock.writeLock().unlock();
    }
}
