/*
 * Fetches the providers screen from MediaBrowse, records one ProviderMetadata entry and one app
 * item ref per listed provider, then fetches all those AppItems in one batch and attaches each to
 * its provider's entry. Work starts in the constructor, so a request is live as soon as it is
 * built. With an ObjectCallback the caller supplies the tables, the screen expiry goes to the
 * ProviderAppItemController singleton and each provider's comrade is updated. With a
 * ProviderCallback the request builds its own tables, the expiry goes to the given
 * ProviderMetadataController and, on non-user builds, a debug name table is kept.
 */
package com.amazon.tv.launcher.content;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;

import com.amazon.tv.launcher.util.ServiceControllerPriorityProvider;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.ProviderItem;
import com.amazon.tv.mediabrowse.model.ProviderScreen;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests ProviderScreen, and on return requests the AppItem for any provider given.
 */
public class ProviderRequest {

    /**
     * Told of the tables this request built, once the AppItem batch finishes, or of a failed
     * providers screen.
     */
    public interface ProviderCallback {
        /**
         * Receives the same map and list objects this request filled; the debug table is null on
         * user builds.
         */
        void onSuccess(Map<String, ProviderMetadata> providerToAppItem, List<String> appReferences,
                       Map<String, String> debugProviderIdToDisplayName);

        void onFailure();
    }

    private final ServiceController mServiceController;
    private final ServiceControllerPriorityProvider mPriorityFactory;

    /**
     * Kept from the screen so AppItemCallback can map each returned ref back to its provider; set
     * before the batch request is made.
     */
    private List<ProviderItem> mProviderItems;

    /**
     * Set only by the first constructor; after removeUserCallback clears it, screen and batch
     * results are no longer reported to it.
     */
    private ObjectCallback<Boolean> mUserCallback;

    /**
     * Non-null only in the self-building mode; its presence decides where the expiry goes and
     * whether comrades or the debug table are updated.
     */
    private ProviderCallback mProviderCallback;
    private ProviderMetadataController mProviderMetadataController;
    /** Filled only on non-user builds. */
    private Map<String, String> mDebugProviderIdToDisplayName;

    /**
     * Keyed by provider id; in the first mode these are the caller's own objects, so entries are
     * added to whatever the caller already holds.
     */
    private Map<String, ProviderMetadata> mProviderToAppItem;
    private List<String> mAppReferences;

    private static final String TAG = ProviderAppItemController.class.getSimpleName();

    public ProviderRequest(ServiceController serviceController,
                           ServiceControllerPriorityProvider priorityFactory,
                           Map<String, ProviderMetadata> providerToAppItem,
                           List<String> appReferences,
                           ObjectCallback<Boolean> userCallback) {
        mServiceController = serviceController;
        mPriorityFactory = priorityFactory;
        mUserCallback = userCallback;
        mProviderToAppItem = providerToAppItem;
        mAppReferences = appReferences;

        // Get the providers MediaBrowse screen
        mServiceController.requestCacheableObject("[reftype=mb/screen,refid=providers]",
                mPriorityFactory.getPriority(), new ProviderScreenCallback());
    }

    /**
     * Builds its own tables and hands them to providerCallback.
     */
    public ProviderRequest(ServiceController serviceController,
                           ServiceControllerPriorityProvider priorityFactory,
                           ProviderCallback providerCallback,
                           VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                           ProviderMetadataController providerMetadataController,
                           IMetricsReporter metricsReporter,
                           AppTransitionManager appTransitionManager,
                           ComradePokeManager comradePokeManager) {
        mServiceController = serviceController;
        mPriorityFactory = priorityFactory;
        mProviderCallback = providerCallback;
        mProviderMetadataController = providerMetadataController;
        mProviderToAppItem = new ArrayMap<>();
        mAppReferences = new ArrayList<>();
        if (!Utils.isUserBuild()) {
            mDebugProviderIdToDisplayName = new ArrayMap<>();
        }

        mServiceController.requestCacheableObject("[reftype=mb/screen,refid=providers]",
                mPriorityFactory.getPriority(), new ProviderScreenCallback());
    }

    /**
     * Lets the owner drop interest in this request; the MediaBrowse calls already issued still run
     * and still fill the tables.
     */
    void removeUserCallback() {
        mUserCallback = null;
    }

    private class ProviderScreenCallback extends RedirectAwareCallback<ProviderScreen> {

        public ProviderScreenCallback() {
            super(mServiceController);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, ProviderScreen bindable) {
            // This is set only when the screen returns successfully.
            if (mProviderCallback != null) {
                mProviderMetadataController.setAppMapExpire(bindable.getExpirationTime());
            } else {
                ProviderAppItemController.getInstance()
                        .setAppMapExpire(bindable.getExpirationTime());
            }
            // if the screen returned with providers to add to home screen.
            if (!bindable.getProviders().isEmpty()) {
                mProviderItems = bindable.getProviders();
                // For each provider in the providerScreen, make a request for the AppItem.
                for (ProviderItem providerItem : bindable.getProviders()) {
                    // Refs are appended in provider order; the whole list, including any refs the
                    // caller's list already held, is sent as one batch below.
                    mAppReferences.add(providerItem.getAppItemRef());

                    // Only the first mode pushes the name, treatment and trial text into the
                    // shared comrade for the provider.
                    if (mProviderCallback == null) {
                        UserAccountManager mgr = UserAccountManager.getInstance();
                        mgr.getComrade(providerItem.getProvider()).updateFromProviderScreen(providerItem.getDisplayName(), providerItem.getTreatment(), providerItem.getTrialString());
                    } else if (mDebugProviderIdToDisplayName != null) {
                        mDebugProviderIdToDisplayName.put(providerItem.getProvider(), providerItem.getDisplayName());
                    }

                    // The AppItem starts null and is filled by AppItemCallback; a provider id
                    // listed twice keeps only its last entry.
                    mProviderToAppItem.put(providerItem.getProvider(), new ProviderMetadata(
                            providerItem.getProvider(), providerItem.getDisplayName(), null));
                }
                // Request the AppItem from the ref given in the response.
                mServiceController.requestCacheableObjects(mAppReferences,
                        mPriorityFactory.getPriority(),
                        new AppItemCallback());
            } else if (mUserCallback != null) {
                // An empty screen ends the request without a batch: the first mode reports false,
                // the second reports success with its still-empty tables.
                mUserCallback.onCallback(false);
            } else if (mProviderCallback != null) {
                mProviderCallback.onSuccess(mProviderToAppItem, mAppReferences, mDebugProviderIdToDisplayName);
            }
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
            // Whichever callback this request was built with is told of the failure; no AppItems
            // are requested.
            if (mUserCallback != null) {
                mUserCallback.onCallback(false);
            }
            if (mProviderCallback != null) {
                mProviderCallback.onFailure();
            }
            Log.e(TAG, "Failed to get screen: " + originalRef + ", resultCode: " + resultCode);
        }
    }

    private class AppItemCallback extends RedirectAwareCallback<AppItem> {

        public AppItemCallback() {
            super(mServiceController);
        }

        @Override
        protected void onReceiveSuccessResult(String originalRef, AppItem bindable) {
            // Linear scan: every provider whose ref equals the returned one gets this AppItem, so
            // providers sharing a ref share the item.
            for (ProviderItem providerItem : mProviderItems) {
                // Attach the AppItem to the provider whose ref requested it.
                if (originalRef.equals(providerItem.getAppItemRef())) {
                    // The entry exists because the screen callback put one for each provider in
                    // mProviderItems.
                    mProviderToAppItem.get(providerItem.getProvider()).setAppItem(bindable);
                }
            }
        }

        @Override
        public void onFinish() {
            // Reports once for the whole batch rather than per item; providers whose AppItem never
            // arrived keep a null item.
            super.onFinish();
            if (mUserCallback != null) {
                mUserCallback.onCallback(true);
            }
            if (mProviderCallback != null) {
                mProviderCallback.onSuccess(mProviderToAppItem, mAppReferences, mDebugProviderIdToDisplayName);
            }
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
            // A failed item is only logged; its provider's entry keeps a null AppItem.
            Log.e(TAG, "Failed to get AppItem: " + originalRef + ", resultCode: " + resultCode);
        }
    }
}
