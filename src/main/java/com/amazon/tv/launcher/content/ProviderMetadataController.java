/*
 * Caches a table of provider id to ProviderMetadata fetched through ProviderRequest objects and
 * answers lookups from it: the provider app item, competitor signup lists, buy-box logging flags
 * and provider/package validation. Lookups that may need data go through
 * getProviderMetadataForProvider, which answers from the cache while the entry exists and has not
 * expired, and otherwise starts a fetch through requestCallback. Each fetch clears the table,
 * builds a new ProviderRequest and registers it as in flight. ProviderRequestCallback installs the
 * result on success, or retries up to MAX_RETRY_COUNT times on failure. The retry counter and the
 * table are shared controller state, so subclasses of the callback must call super to keep them
 * consistent.
 */
package com.amazon.tv.launcher.content;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProviderMetadataController {
    /**
     * Number of re-requests allowed after the first failure; given the counter checks below, a
     * caller sees failure only on the fourth consecutive failed fetch.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private static final String TAG = "ProviderMetadataController";

    private final ServiceController mServiceController;
    private final AppTransitionManager mAppTransitionManager;
    private final ComradePokeManager mComradePokeManager;

    /**
     * Wall-clock time in milliseconds after which the table counts as stale; 0 forces a refetch,
     * because any current time is larger.
     */
    private long mAppMapExpire = 0;
    /**
     * Table keyed by provider id; it is emptied whenever a fetch starts and replaced as a whole
     * when a fetch succeeds.
     */
    Map<String, ProviderMetadata> mProviderToAppItem;
    /**
     * Created only on non-user builds, so reads are guarded by the same build check; onSuccess
     * replaces it with whatever the fetch returned.
     */
    private Map<String, String> mDebugProviderIdToDisplayName;
    /**
     * Consecutive failure count shared by every request callback of this controller; it is reset
     * to 0 on success or once retries are exhausted.
     */
    int mRetryCount = 0;
    /**
     * In-flight requests: a request is added when its callback is bound to it and removed when
     * that callback reports success or failure.
     */
    private final Set<ProviderRequest> mProviderRequests;
    private List<String> mAppReferences;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private final IMetricsReporter mMetricsReporter;


    public ProviderMetadataController(final ServiceController serviceController,
                                   final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                                   final IMetricsReporter metricsReporter,
                                   final AppTransitionManager appTransitionManager,
                                   final ComradePokeManager comradePokeManager) {
        mServiceController = serviceController;
        mProviderToAppItem = new ArrayMap<>();
        mAppReferences = new ArrayList<>();
        mProviderRequests = new HashSet<>();
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mMetricsReporter = metricsReporter;
        mAppTransitionManager = appTransitionManager;
        mComradePokeManager = comradePokeManager;

        if (!Utils.isUserBuild()) {
            mDebugProviderIdToDisplayName = new ArrayMap<>();
        }
    }

    /**
     * Answers from the cached table, calling back synchronously, when the entry exists and has not
     * expired. A missing entry first drops the cached providers screen from the media-browse
     * caches and then refetches once that removal finishes. An entry that is present but expired
     * is refetched without touching the cache. The callback gets null only when the provider is
     * still absent after a fetch, or when retries are exhausted.
     */
    private void getProviderMetadataForProvider(final ObjectCallback callback, final String providerId) {
        if (mServiceController == null) {
            Log.e(TAG, "You need to call initialize!");
            return;
        }

        final ProviderMetadata providerMetadata = mProviderToAppItem.get(providerId);
        if (mAppMapExpire < System.currentTimeMillis() || providerMetadata == null) {
            if (providerMetadata == null) {
                invalidateCache(new ICacheContext.Callback() {
                    @Override
                    public void onFinished() {
                        sendNewComradeRequest(callback, providerId);
                    }
                });
            } else {
                sendNewComradeRequest(callback, providerId);
            }
        } else {
            Log.i(TAG, "Comrade has the provider metadata already");
            callback.onCallback(providerMetadata);
        }
    }

    private boolean isProviderMetadataReceived() {
        return mProviderToAppItem != null && !mProviderToAppItem.isEmpty();
    }

    private void sendNewComradeRequest(final ObjectCallback callback, final String providerId) {
        Log.i(TAG, "Comrade needs to send new request");
        requestCallback(new ProviderRequestCallback() {
            @Override
            public void onFailure() {
                // This check runs before super.onFailure increments the counter, so with
                // MAX_RETRY_COUNT 3 it sees 0, 1, 2 and then 3. Only the fourth failure delivers
                // null, and super then resets the counter to 0.
                if (mRetryCount >= MAX_RETRY_COUNT) {
                    callback.onCallback(null);
                }

                // Retries pass this same anonymous callback back into requestCallback, so this
                // override applies on every attempt.
                super.onFailure();
            }

            @Override
            public void onSuccess(final Map<String, ProviderMetadata> providerToAppItem,
                                  final List<String> appReferences,
                                  final Map<String, String> debugProviderIdToDisplayName) {
                // The superclass call must come first because it installs the new table; the
                // lookup below then reads fresh data, and an id absent from that table yields
                // null.
                super.onSuccess(providerToAppItem, appReferences, debugProviderIdToDisplayName);

                final ProviderMetadata metadata = mProviderToAppItem.get(providerId);
                callback.onCallback(metadata);
            }
        });
    }

    /**
     * Uses the same lookup as the validation path but unwraps the metadata to its app item; null
     * is passed through when no metadata was obtained.
     */
    public void getAppItemForProvider(final ObjectCallback callback, final String providerId) {
        getProviderMetadataForProvider(new ObjectCallback() {
            @Override
            public void onCallback(Object obj) {
                final ProviderMetadata response = (ProviderMetadata) obj;

                if (response == null) {
                    callback.onCallback(null);
                } else {
                    callback.onCallback(response.getAppItem());
                }
            }
        }, providerId);
    }


    /**
     * Synchronous read of the current table that never fetches. It returns an empty list for
     * unknown ids, and also while a fetch is running, because starting a fetch clears the table.
     */
    public List<String> getCompetitorSignupList(final String providerId) {
        final ProviderMetadata providerMetadata = mProviderToAppItem.get(providerId);
        if (providerMetadata == null) {
            return Collections.emptyList();
        } else {
            return providerMetadata.getCompetitorSignupList();
        }
    }

    /**
     * On user builds the debug map is never created, so null is returned instead of reading it.
     */
    public String getDebugDisplayNameForProviderId(String providerId) {
        if (!Utils.isUserBuild()) {
            return mDebugProviderIdToDisplayName.get(providerId);
        }
        return null;
    }

    /**
     * Returns the live set itself, so anything done through it changes the controller's in-flight
     * bookkeeping.
     */
    Set<ProviderRequest> getProviderInflightRequests() {
        return mProviderRequests;
    }

    /**
     * Removes the providers screen entry from the shared media-browse caches and reports
     * completion through the given callback.
     */
    void invalidateCache(final ICacheContext.Callback callback) {
        final MediaBrowseCacheContext mbCacheContext = MediaBrowseCacheContext.getInstance();
        mbCacheContext.removeFromCaches("[reftype=mb/screen,refid=providers]", callback);
    }

    /**
     * Zeroing the expiry first marks the table stale, so later lookups fetch again unless
     * something sets a later expiry through setAppMapExpire.
     */
    public void makeInitialRequest() {
        setAppMapExpire(0);
        requestCallback(new ProviderRequestCallback());
    }

    void requestCallback(final ProviderRequestCallback callback) {
        // Because the table is cleared before the request, readers such as getCompetitorSignupList
        // and validateProviderMetadata see an empty table until onSuccess installs the new one.
        mProviderToAppItem.clear();
        mAppReferences.clear();

        if (!Utils.isUserBuild()) {
            mDebugProviderIdToDisplayName.clear();
        }

        Log.i(TAG, "Comrade request provider table");

        // Each attempt gets a new ProviderRequest with HIGH base priority and a back-reference to
        // this controller. Binding the request to the callback also registers it in
        // mProviderRequests, so completion can unregister it.
        final ProviderRequest request = new ProviderRequest(mServiceController, new IncrementingPriorityProvider(mServiceController, ServiceRequestPriority.HIGH),
                callback, mVideoRatingRestrictionHelper, this, mMetricsReporter, mAppTransitionManager, mComradePokeManager);
        callback.setProviderRequest(request);
    }

    void setAppMapExpire(long appMapExpire) {
        mAppMapExpire = appMapExpire;
    }

    /**
     * Reads the current table only; returns false when the provider is absent, including while a
     * fetch is running.
     */
    public boolean shouldLogBuyBoxApperance(final String providerId) {
        final ProviderMetadata providerMetadata = mProviderToAppItem.get(providerId);

        return providerMetadata != null && providerMetadata.shouldLogBuyBoxAppearance();
    }


    /**
     * While the table is unexpired this reports true without fetching. Otherwise it refetches and
     * reports true on success or false once retries are exhausted; failures that are still being
     * retried report nothing.
     */
    public void updateComrades(final ObjectCallback successCallback) {
        if (mAppMapExpire < System.currentTimeMillis()) {
            if (mServiceController != null) {
                requestCallback(new ProviderRequestCallback() {
                    @Override
                    public void onFailure() {
                        if (mRetryCount >= MAX_RETRY_COUNT) {
                            successCallback.onCallback(false);
                        }
                        super.onFailure();
                    }

                    @Override
                    public void onSuccess(final Map<String, ProviderMetadata> providerToAppItem,
                                          final List<String> appReferences,
                                          final Map<String, String> debugProviderIdToDisplayName) {
                        super.onSuccess(providerToAppItem, appReferences, debugProviderIdToDisplayName);
                        successCallback.onCallback(true);
                    }
                });
            } else {
                // A null service controller reports false at once and starts no fetch.
                successCallback.onCallback(false);
                Log.e(TAG, "You need to call initialize!");
            }
        } else {
            successCallback.onCallback(true);
        }
    }

    /**
     * Resolves the provider's metadata, fetching if needed, and reports a Boolean verdict.
     * packageName must be non-null, because equals is called on it whenever the entry exists.
     */
    public void validateProviderAndPackageName(final ObjectCallback callback, final String providerId, final String packageName) {
        Log.i(TAG, "Comrade check package name");

        final ObjectCallback objectCallback = new ObjectCallback() {
            @Override
            public void onCallback(Object obj) {
                final ProviderMetadata providerMetadata = (ProviderMetadata) obj;
                Boolean validityResult = validateProviderMetadata(providerMetadata, providerId, packageName);

                callback.onCallback(validityResult);
            }
        };

        getProviderMetadataForProvider(objectCallback, providerId);
    }

    /**
     * Checks run in order, and the first one that fails records its own counter metric: empty
     * table, then missing provider id, then package mismatch. Example: a table with entries but
     * none for providerId fails the second check and records ComradeIntentCheckProviderNotFound.
     */
    private boolean validateProviderMetadata(final ProviderMetadata providerMetadata, final String providerId, final String packageName) {
        boolean result = false;

        if (!isProviderMetadataReceived()) {
            Log.e(TAG, "Comrade Intent is checked with an empty table, provider id: " + Util.redact(providerId) + ", packageName: " + Util.redact(packageName));
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentCheckWithEmptyTable);
        } else if (providerMetadata == null) {
            Log.e(TAG, "Comrade Intent provider Id is not found in table, provider id: " + Util.redact(providerId) + ", packageName: " + Util.redact(packageName));
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentCheckProviderNotFound);
        } else if (!packageName.equals(providerMetadata.getAppPackage())) {
            Log.e(TAG, "Comrade Intent package name is not found in table, provider id: " + Util.redact(providerId) + ", packageName: " + Util.redact(packageName));
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentCheckPackageNameNotFound);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Base callback for a fetch. Subclasses override it to notify their callers but call super, so
     * the table, the retry counter and the in-flight set stay consistent.
     */
    class ProviderRequestCallback implements ProviderRequest.ProviderCallback {
        private ProviderRequest mProviderRequest;

        @Override
        public void onSuccess(final Map<String, ProviderMetadata> providerToAppItem,
                              final List<String> appReferences,
                              final Map<String, String> debugProviderIdToDisplayName) {
            Log.i(TAG, "Comrade Provider To App Item Map is received, list size: " + providerToAppItem.size());

            mProviderRequests.remove(mProviderRequest);
            mProviderToAppItem = providerToAppItem;
            mAppReferences = appReferences;
            mDebugProviderIdToDisplayName = debugProviderIdToDisplayName;
            // Success ends the failure streak, so a later failure starts counting from zero again.
            mRetryCount = 0;
        }

        public void setProviderRequest(ProviderRequest request) {
            mProviderRequest = request;
            mProviderRequests.add(mProviderRequest);
        }

        @Override
        public void onFailure() {
            Log.e(TAG, "Comrade Provider To App Item Map update failed!");

            mProviderRequests.remove(mProviderRequest);
            // Increment, then compare: counts 1, 2 and 3 retry by reissuing this same callback,
            // while count 4 resets the counter to 0 and stops retrying.
            mRetryCount++;
            if (mRetryCount <= MAX_RETRY_COUNT) {
                requestCallback(this);
            } else  {
                mRetryCount = 0;
            }
        }
    }
}
