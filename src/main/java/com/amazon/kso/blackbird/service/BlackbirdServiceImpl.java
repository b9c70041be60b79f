package com.amazon.kso.blackbird.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.kso.blackbird.DTContext;
import com.amazon.kso.blackbird.DTContextBuilder;
import com.amazon.kso.blackbird.account.AmazonAccountInfo;
import com.amazon.kso.blackbird.account.AmazonAccountManager;
import com.amazon.kso.blackbird.account.IAmazonAccountSyncListener;
import com.amazon.kso.blackbird.cache.AdCacheContext;
import com.amazon.kso.blackbird.cache.DefaultAdCache;
import com.amazon.kso.blackbird.cache.PersistentAdCache;
import com.amazon.kso.blackbird.http.AdRefreshTask;
import com.amazon.kso.blackbird.http.AdRefreshTask.IAdRefreshStatusListener;
import com.amazon.kso.blackbird.http.AdRefreshTask.IAdRefreshStrategy;
import com.amazon.kso.blackbird.http.DadetTransponderHttpUtils;
import com.amazon.kso.blackbird.http.NetworkTaskScheduler;
import com.amazon.kso.blackbird.http.ReportUrlTask;
import com.amazon.kso.blackbird.receivers.NetworkConnectionReceiver;
import com.amazon.kso.blackbird.receivers.PeriodicAdRefreshReceiver;
import com.amazon.kso.blackbird.receivers.TimeChangeReceiver;
import com.amazon.kso.blackbird.refresh.AllAdsRefreshStrategy;
import com.amazon.kso.blackbird.refresh.AmazonSyncRefreshStrategy;
import com.amazon.kso.blackbird.refresh.PeriodicRefreshStrategy;
import com.amazon.kso.blackbird.refresh.ReactiveRefreshStrategy;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;
import com.amazon.kso.blackbird.util.NetworkExecutorController;
import com.amazon.kso.blackbird.util.Utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A service that handles the initialization and housekeeping details for an {@link IBlackbirdService}.
 *
 * <p>This service manages its own network executor controller.</p>
 *
 * <p>
 * This service processes these intents:
 * </p>
 * <ul>
 * <li>A periodic fetch intent (from {@link PeriodicAdRefreshReceiver})</li>
 * <li>A network connectivity change intent (from {@link NetworkConnectionReceiver})</li>
 * <li>An account added intent</li>
 * <li>An account removed intent</li>
 * <li>A time or timezone change intent (from {@link TimeChangeReceiver})</li>
 * <li>An Amazon sync intent</li>
 * </ul>
 * <p>
 * This service stops itself once its work has been completed.
 * </p>
 */
public class BlackbirdServiceImpl extends Service  {
    private static final String TAG = BlackbirdServiceImpl.class.getSimpleName();

    /**
     * Core thread count of the network aware executor.
     */
    private static final int NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS = 1;

    /**
     * Maximum thread count of the network aware executor.
     */
    private static final int NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS = 1;

    /**
     * An executor that isn't under this services control from a network connectivity perspective
     */
    private static final Executor NON_NETWORK_AWARE_EXEC = Executors.newSingleThreadExecutor();

    /**
     * Wrapper for all cache types (persistent, default)
     */
    private AdCacheContext mCacheContext = null;

    /**
     * Provides network connectivity change notification and provides an {@link Executor}
     * that respects the current network state provided to this service.
     */
    private NetworkExecutorController mNetworkController;

    /**
     * Marshalling of network tasks.
     */
    private NetworkTaskScheduler mNetworkTaskScheduler;

    /**
     * Keeps the Amazon account info in sync
     */
    private AmazonAccountManager mAmazonAccountManager;

    /**
     * Dadet/Transponder configuration used for http calls
     */
    private DTContext mDtContext;


    /**
     * Implementation of {@link IBlackbirdService}
     */
    private final IBinder mBinder = new IBlackbirdService.Stub() {

        @Override
        public void getAd(final AdRequestContext requestContext,
                           final String placementName,
                           final IBlackbirdResponseHandler handler) throws RemoteException {
            if(!Utils.isUserBuild()) Log.i(TAG, "Requesting ad for placement=" + placementName);

            final AmazonAccountInfo amaInfo = convertAdRequestContextToAmazonAccountInfo(requestContext);

            BlackbirdAd ad = null;
            try {
                ad = mCacheContext.getAd(placementName, amaInfo);
            } catch (Exception e) {
                Log.e(TAG, "Exception calling retrieving ad", e);
            }

            if(!Utils.isUserBuild()) Log.i(TAG, "Returning ad=" + ad);
            handler.update(placementName, ad);
        }

        @Override
        public void reportImpression(final AdRequestContext requestContext, final BlackbirdAd ad) throws RemoteException {
            if(!Utils.isUserBuild()) Log.i(TAG, "Impression report attempt, " +  ad);
            final AmazonAccountInfo amaInfo = convertAdRequestContextToAmazonAccountInfo(requestContext);

            // report the impression url
            mNetworkTaskScheduler.executeTask(new ReportUrlTask(ad.getImpressionUrl(),
                    mNetworkTaskScheduler,
                    mNetworkController.getExecutor(),
                    amaInfo,
                    mDtContext));

            // mark the main ad as used
            if(ad.getAdRole() == AdRole.MAIN) {
                mCacheContext.markUsed(ad);
            }

            handleReactiveAdRefreshAction(ad);
        }

        @Override
        public void reportClick(final AdRequestContext requestContext, final BlackbirdAd ad) throws RemoteException {
            if(!Utils.isUserBuild()) Log.i(TAG, "Click report attempt, " +  ad);
            final AmazonAccountInfo amaInfo = convertAdRequestContextToAmazonAccountInfo(requestContext);

            mNetworkTaskScheduler.executeTask(new ReportUrlTask(ad.getClickTrackingUrl(),
                    mNetworkTaskScheduler,
                    mNetworkController.getExecutor(),
                    amaInfo,
                    mDtContext));
        }

        @Override
        public void preloadAds(AdRequestContext requestContext) throws RemoteException {
            Log.i(TAG, "Preloading ads.");
            AdRefreshTask adRefreshTask = createAdRefreshTask(mNetworkController.getExecutor(),
                    null,
                    new AllAdsRefreshStrategy());

            mNetworkTaskScheduler.executeTask(adRefreshTask);

        }
    };



    @Override
    public void onCreate() {
        // get account manager
        mAmazonAccountManager = new AmazonAccountManager(this, NON_NETWORK_AWARE_EXEC);
        mCacheContext = new AdCacheContext(new PersistentAdCache(this, mAmazonAccountManager), new DefaultAdCache(this));

        // Initialize executor that respects network connectivity state
        mNetworkController = new NetworkExecutorController(this, NETWORK_THREAD_POOL_EXECUTOR_CORE_THREADS, NETWORK_THREAD_POOL_EXECUTOR_MAX_THREADS);

        // prep dadet transponder stuff
        mDtContext = DTContextBuilder.createDefaultValues().setAppContext(this).createDTContext();
        DadetTransponderHttpUtils.initialize(mDtContext);

        // schedules network tasks on the executor controller
        mNetworkTaskScheduler = new NetworkTaskScheduler(mAmazonAccountManager, mNetworkController);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // sync for account :)
        mAmazonAccountManager.syncAccountInfo(mNetworkTaskScheduler);
        return this.mBinder;
    }


    @Override
    /*
     * {@link Service#onStartCommand}
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "BlackbirdService started");
        if (intent != null) {
            String action = intent.getAction();
            if ("com.amazon.kso.blackbird.REFRESH_AD".equals(action)) {
                handlePeriodicRefreshAction(intent, startId);
            } else if("com.amazon.dcp.sso.action.account.added".equals(action)) {
                handleAccountAddedAction(startId);
            } else if("com.amazon.dcp.sso.action.account.removed".equals(action)) {
                handleAccountRemoved(startId);
            } else if(hasNetworkConnectivityChanged(intent)) {
                handleNetworkConnectivityChange(intent, startId);
            }else if(hasTimeChanged(intent)) {
                mNetworkController.resumeIfTimeSane();
                TimeChangeReceiver.completeWakefulIntent(intent);
                stopSelf(startId);
            } else if("com.amazon.intent.SYNC".equals(action)) {
                handleAmazonSync(startId);
            } else {
                Log.e(TAG, "Unrecognized command sent to service. Intent action: " + action);
                return START_NOT_STICKY;
            }
        }
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCacheContext.cleanup();
        Log.i(TAG, "BlackbirdService destroyed");
    }


    private void handleAmazonSync(final int startId) {
        IAdRefreshStatusListener refreshStatusListener = new IAdRefreshStatusListener() {
            @Override
            public void onCompleted() {
                BlackbirdServiceImpl.this.stopSelf(startId);
            }
        };

        AdRefreshTask adRefreshTask = createAdRefreshTask(mNetworkController.getExecutor(),
                refreshStatusListener,
                new AmazonSyncRefreshStrategy(mCacheContext));

        mNetworkTaskScheduler.executeTask(adRefreshTask);
    }

    private void handleNetworkConnectivityChange(final Intent intent, final int startId) {
        // notify the service of the network connectivity change
        mNetworkController.notifyConnectionChange(intent);

        // when the network is available, refresh the ads
        if(mNetworkController.canMakeNetworkConnections()) {
            performPeriodicRefresh(new IAdRefreshStatusListener() {
                @Override
                public void onCompleted() {
                    NetworkConnectionReceiver.completeWakefulIntent(intent);
                    BlackbirdServiceImpl.this.stopSelf(startId);
                }
            });
        } else {
            NetworkConnectionReceiver.completeWakefulIntent(intent);
            stopSelf(startId);
        }
    }

    private void handleAccountRemoved(final int startId) {
        mAmazonAccountManager.notifyAccountRemoved();
        mNetworkTaskScheduler.cancelCurrentTask();
        stopSelf(startId);
    }

    private void handleAccountAddedAction(final int startId) {
        mAmazonAccountManager.syncAccountInfo(new IAmazonAccountSyncListener() {
            @Override
            public void onPreSync() {
                mCacheContext.clearCaches();
            }

            @Override
            public void onSyncComplete(boolean isAmazonAccount, AmazonAccountInfo amazonAccountInfo) {
                if (isAmazonAccount) {
                    // don't use the network aware executor
                    IAdRefreshStatusListener refreshStatusListener = new IAdRefreshStatusListener() {
                        @Override
                        public void onCompleted() {
                            BlackbirdServiceImpl.this.stopSelf(startId);
                        }
                    };
                    AdRefreshTask adRefreshTask = createAdRefreshTask(NON_NETWORK_AWARE_EXEC,
                            refreshStatusListener,
                            new AllAdsRefreshStrategy());

                    mNetworkTaskScheduler.executeTask(adRefreshTask);
                } else {
                    BlackbirdServiceImpl.this.stopSelf(startId);
                }
            }
        });
    }

    private void handlePeriodicRefreshAction(final Intent intent, final int startId) {
        IAdRefreshStatusListener refreshStatusListener = new IAdRefreshStatusListener() {
            @Override
            public void onCompleted() {
                PeriodicAdRefreshReceiver.completeWakefulIntent(intent);
                BlackbirdServiceImpl.this.stopSelf(startId);
            }
        };
        performPeriodicRefresh(refreshStatusListener);
    }

    private void performPeriodicRefresh(IAdRefreshStatusListener refreshStatusListener) {
        // sync for account :)
        mAmazonAccountManager.syncAccountInfo(mNetworkTaskScheduler);
        AdRefreshTask adRefreshTask = createAdRefreshTask(NON_NETWORK_AWARE_EXEC,
                refreshStatusListener,
                new PeriodicRefreshStrategy(mCacheContext));

        mNetworkTaskScheduler.executeTask(adRefreshTask);
    }

    private void handleReactiveAdRefreshAction(final BlackbirdAd ad) {
        ReactiveRefreshStrategy refreshStrategy = new ReactiveRefreshStrategy(mCacheContext, ad);
        AdRefreshTask adRefreshTask = createAdRefreshTask(mNetworkController.getExecutor(),
                null,
                refreshStrategy);
        mNetworkTaskScheduler.executeTask(adRefreshTask);
    }

    /**
     * Create an {@link com.amazon.kso.blackbird.account.AmazonAccountInfo} from an
     * {@link com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext}
     * @param requestContext Request context sent from the client
     * @return AmazonAccountInfo instance
     */
    private AmazonAccountInfo convertAdRequestContextToAmazonAccountInfo(final AdRequestContext requestContext) {
        final LauncherAdRequestContext launcherContext = (LauncherAdRequestContext) requestContext;
        return new AmazonAccountInfo(launcherContext.getAccount(), launcherContext.getPfm(), launcherContext.getCor());
    }

    /**
     * Initializes a refresh task so all fields are set to the current state held by this
     * service.
     *
     * @param executor Executor to use
     * @param refreshStatusListener Update status on completion of refresh task
     * @param refreshStrategy Strategy used for ad refresh
     *
     * @return Initialized {@link AdRefreshTask} instance
     */
    private AdRefreshTask createAdRefreshTask(Executor executor,
                                              IAdRefreshStatusListener refreshStatusListener,
                                              IAdRefreshStrategy refreshStrategy) {

        return new AdRefreshTask(mNetworkTaskScheduler,
                executor,
                mDtContext,
                mCacheContext,
                refreshStatusListener,
                refreshStrategy);
    }

    private boolean hasNetworkConnectivityChanged(Intent intent) {
        return ("com.amazon.tv.networkmonitor.INTERNET_DOWN".equals(intent.getAction()) ||
                    "com.amazon.tv.networkmonitor.INTERNET_UP".equals(intent.getAction()));
    }

    // time or timezone changes
    private boolean hasTimeChanged(Intent intent) {
        return  (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()));
    }

}
