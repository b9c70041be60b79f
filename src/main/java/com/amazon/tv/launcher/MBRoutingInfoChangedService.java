/*
 * Handles a queued notice that media-browse routing attributes changed, running each work item on
 * the JobIntentService background thread. For each item it posts an account refresh to the main
 * thread, decides whether to clear media-browse caches, updates request contexts for each changed
 * attribute, reloads the endpoint config cache, and may force a subscription sync. The cache
 * decision runs before the cache reload, so it compares against the catalog token cached before
 * this change. All collaborators arrive through the @Inject setters during onCreate, so every
 * field is null until injection has run.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.karma.Contract;
import com.amazon.tv.launcher.content.ComradeStateSyncController;
import com.amazon.tv.launcher.content.ComradeStateSyncPredicate;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.EndpointConfigCache;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.launcher.util.HomescreenPreloadingManager;
import com.amazon.tv.launcher.util.RequestContextUtil;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.mediabrowse.util.MediaBrowseCacheController;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MBRoutingInfoChangedService extends JobIntentService {
    /**
     * Bound to the main looper because onHandleWork runs on a background thread; work posted here
     * runs later on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private LauncherLibrarySettings mLauncherLibrarySettings;
    private RequestContextUtil mRequestContextUtil;
    private SupportedFeatures mSupportedFeatures;
    private UserIdentityManager mUserIdentityManager;
    private UserAccountManager mUserAccountManager;
    private IEndpointConfig mEndpointConfig;
    private EndpointConfigCache mEndpointConfigCache;
    private IMetricsReporter mMetrics;
    private MediaBrowseCacheController mMediaBrowseCacheController;
    private ComradeStateSyncController mComradeStateSyncController;
    private ComradeStateSyncPredicate mComradeStateSyncPredicate;
    private TieredSubscriptionsUploadFeature mTieredSubscriptionsUploadFeature;
    private HomescreenPreloadingManager mHomePreloadingManager;

    private static final String TAG = Utils.safeTag(MBRoutingInfoChangedService.class.getSimpleName());

    /**
     * Puts the given work into this service's job queue.
     * @param context {@link Context}
     * @param work the work to be put in the queue
     */
    void enqueueWork(Context context, Intent work) {
        // Job id 1 must stay the same on every call, because JobIntentService expects one job id
        // per service class.
        MBRoutingInfoChangedService.enqueueWork(context, MBRoutingInfoChangedService.class, 1, work);
    }

    @Inject
    public MBRoutingInfoChangedService() {
    }

    @Override
    public void onCreate() {
        // Injection must come first so the fields are set before any work reaches onHandleWork;
        // otherwise the handlers below would dereference null collaborators.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleWork(Intent workIntent) {
        Log.i(TAG, "Service started");
        // Runs asynchronously on the main thread, so this account update has no ordering guarantee
        // relative to the cache, request-context and sync steps that follow on this thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mUserAccountManager.onUserAccountChanged(mLauncherLibrarySettings.getAmazonAccount());
            }
        });

        // Precondition: the work intent carries the receiver's intent under "receiverIntentKey",
        // and that intent carries a serialized attribute list. Both shouldClearCache and the loop
        // below iterate the list, so it must be non-null.
        Intent intent = workIntent.getParcelableExtra("receiverIntentKey");
        // Get the list of attributes changed
        List<Contract.Attribute> attributeChangedList = (List<Contract.Attribute>) intent.getSerializableExtra("MB_ATTRIBUTES_CHANGED_LIST_EXTRA");

        // Evaluated once, before any request context changes and before
        // mEndpointConfigCache.load(), so both comparisons see the state from before this change.
        if (shouldClearCache(attributeChangedList)) {
            Log.i(TAG, "Clearing MB related cache.");
            mMetrics.recordCounterMetric(LauncherMetrics.Launcher.LauncherCacheBustingEvent);
            mMediaBrowseCacheController.clearCaches();
        }

        // Attributes are handled in list order, and a duplicate entry repeats its action.
        for (Contract.Attribute currentAttribute : attributeChangedList) {
            switch (currentAttribute) {
                // A catalog token change does a full reset and preload, not just a context update.
                // The preloads are cancelled first, so work started under the old token is stopped
                // before new preloads begin.
                case CATALOG_TOKEN:
                    // cancel any ongoing preloading tasks
                    mHomePreloadingManager.cancelHomeScreenPreloads();
                    // reset the request context and preload with the new catalog token
                    mRequestContextUtil.resetRequestContextAndPreload(getApplicationContext(), mUserAccountManager.getAmazonAccount(), mUserIdentityManager.getActiveProfileID(),
                            Locale.getDefault(), null);
                    break;
                // GEO_CONTEXT falls through to MB_ENDPOINT, so both rebuild the request contexts
                // the same way.
                case GEO_CONTEXT:
                case MB_ENDPOINT:
                    updateRequestContext(MBRoutingInfoChangedService.this);
                    break;
                // Any other attribute is only logged. Processing continues with the next entry.
                default:
                    Log.e(TAG, "Unexpected attribute change notified" + currentAttribute);
                    break;
            }
        }

        // Reload the cached endpoint config
        mEndpointConfigCache.load();

        // Checked after every work item, whatever attributes changed. The feature's current state
        // decides whether forceSync runs.
        if (mComradeStateSyncPredicate.canSync(mTieredSubscriptionsUploadFeature.getCurrentState())) {
            Log.i(TAG, "Force sync comrade subscriptions data upon account change");
            mComradeStateSyncController.forceSync(getApplicationContext());
        }
    }
    /*
    * Returns true if the cache needs to be cleared: either the catalog token changed while a catalog token is cached,
    * or the MB endpoint changed and differs from the current MB server url.
    * */
    private boolean shouldClearCache(List<Contract.Attribute> attributeChangedList) {
        // Stays null when no server URL controller exists, and a null old endpoint never triggers
        // a clear. Example: with [CATALOG_TOKEN, MB_ENDPOINT] and no cached catalog token, the
        // first test fails and the endpoint branch still runs. If the old URL is "a" and the new
        // one is "b", the method returns true.
        String oldCachedMbEndpoint = null;

        if (attributeChangedList.contains(Contract.Attribute.CATALOG_TOKEN) && (mEndpointConfigCache.getCatalogToken() != null)) {
            Log.i(TAG, "Catalog token changed.");
            return true;
        } else if (attributeChangedList.contains(Contract.Attribute.MB_ENDPOINT)) {
            if (MediaBrowseServerUrlController.getInstance() != null) {
                oldCachedMbEndpoint = MediaBrowseServerUrlController.getInstance().getCurrentServerUrl();
            }
            String newMbEndpoint = mEndpointConfig.getMbEndpoint();

            // A null new endpoint against a non-null old one counts as a change, because
            // equals(null) is false.
            if ((oldCachedMbEndpoint != null) && !oldCachedMbEndpoint.equals(newMbEndpoint)) {
                Log.i(TAG, "MB endpoint changed.");
                return true;
            }
        }
        return false;
    }

    /**
     * Called with the service itself as the context. It pulls the service controller from the
     * MBSystem singleton, and the marketplace and country of residence from UserLocationManager
     * statics, at call time.
     */
    private void updateRequestContext(Context context) {
        mRequestContextUtil.setRequestContexts(context,
                MBSystem.getInstance().getServiceController(),
                false,
                mUserAccountManager.getAmazonAccount(),
                mUserIdentityManager.getActiveProfileID(),
                Locale.getDefault(),
                UserLocationManager.getPreferredMarketplace(),
                UserLocationManager.getCountryOfResidence(),
                null);
    }

    @Inject
    void setLauncherLibrarySettings(LauncherLibrarySettings launcherLibrarySettings) {
        mLauncherLibrarySettings = launcherLibrarySettings;
    }

    @Inject
    void setSupportedFeatures(SupportedFeatures supportedFeatures) {
        mSupportedFeatures = supportedFeatures;
    }

    @Inject
    void setUserIdentityManager(UserIdentityManager userIdentityManager) {
        mUserIdentityManager = userIdentityManager;
    }

    @Inject
    void setEndpointConfig(IEndpointConfig endpointConfig) {
        mEndpointConfig = endpointConfig;
    }

    @Inject
    void setEndpointConfigCache(EndpointConfigCache endpointConfigCache) {
        mEndpointConfigCache = endpointConfigCache;
    }

    @Inject
    void setUserAccountManager(UserAccountManager accountManager) {
        mUserAccountManager = accountManager;
    }

    @Inject
    void setRequestContextUtil(RequestContextUtil requestContextUtil) {
        mRequestContextUtil = requestContextUtil;
    }

    @Inject
    void setMetrics(IMetricsReporter metrics) {
        mMetrics = metrics;
    }

    @Inject
    void setMediaBrowseCacheController(MediaBrowseCacheController mediaBrowseCacheController) {
        mMediaBrowseCacheController = mediaBrowseCacheController;
    }

    @Inject
    void setComradeStateSyncController(ComradeStateSyncController comradeStateSyncController) {
        mComradeStateSyncController = comradeStateSyncController;
    }

    @Inject
    void setComradeStateSyncPredicate(ComradeStateSyncPredicate comradeStateSyncPredicate) {
        mComradeStateSyncPredicate = comradeStateSyncPredicate;
    }

    @Inject
    void setTieredSubscriptionsUploadFeature(TieredSubscriptionsUploadFeature tieredSubscriptionsUploadFeature) {
        mTieredSubscriptionsUploadFeature = tieredSubscriptionsUploadFeature;
    }

    @Inject
    void setHomePreloadingManager(HomescreenPreloadingManager homescreenPreloadingManager) {
        mHomePreloadingManager = homescreenPreloadingManager;
    }
}
