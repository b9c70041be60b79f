/*
 * Keeps a map from provider name to ProviderMetadata, with its AppItem, plus a list of app refs,
 * both filled in place by a ProviderRequest. initialize must supply the ServiceController before
 * anything else. updateComrades and getAppItemForProvider clear both collections and start a new
 * high-priority request when the expiry time has passed, then report through the callback once the
 * request finishes. While the data has not expired, they answer at once from the map. The
 * singleton and its collections have no synchronization.
 */
package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.launcher.util.CachedPriorityProvider;
import com.amazon.tv.launcher.util.IncrementingPriorityProvider;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProviderAppItemController {

	private static ProviderAppItemController sInstance;
	private ServiceController mServiceController;
	private static final String TAG = ProviderAppItemController.class.getSimpleName();

	/**
	 * Expiry time in epoch milliseconds, compared with System.currentTimeMillis. Starting at 0
	 * means every lookup refetches until setAppMapExpire moves it into the future.
	 */
	private long mAppMapExpire = 0;

	/**
	 * Both collections are passed by reference to each ProviderRequest, which fills them in place.
	 * That is why they are cleared rather than replaced before a new request.
	 */
	private Map<String, ProviderMetadata> mProviderToAppItem = new HashMap<String, ProviderMetadata>();
	private List<String> mAppReferences = new ArrayList<String>();
	/**
	 * Holds the latest request from updateComrades or getAppItemForProvider, so that
	 * removeCallback can detach its callback.
	 */
	private ProviderRequest mProviderRequest;

	public static ProviderAppItemController getInstance() {
		if (sInstance == null) {
			sInstance = new ProviderAppItemController();
		}
		return sInstance;
	}

	/**
	 * Needs to be called before any other methods.
	 */
	public void initialize(ServiceController serviceController) {
		mServiceController = serviceController;
	}

	/**
	 * Starts the initial provider request without a callback.
	 */
	public void makeInitialRequest() {
		// Uses a cached medium-priority provider with no callback. The request is not stored in
		// mProviderRequest, so removeCallback does not reach it.
		new ProviderRequest(mServiceController, new CachedPriorityProvider(mServiceController,
				ServiceRequestPriority.MEDIUM), this.mProviderToAppItem, this.mAppReferences, null);
	}

	/**
	 * Updates the entire ProviderToAppItem map. Will only update if the current
	 * map is not valid.
	 */
	public void updateComrades(final ObjectCallback<Boolean> successCallback) {
		// validate cache
		if (this.mAppMapExpire < System.currentTimeMillis()) {
			if (this.mServiceController != null) {
				this.mProviderToAppItem.clear();
				this.mAppReferences.clear();
				this.mProviderRequest = new ProviderRequest(mServiceController, new IncrementingPriorityProvider(
						mServiceController, ServiceRequestPriority.HIGH), mProviderToAppItem, mAppReferences,
						new ObjectCallback<Boolean>() {

							@Override
							public void onCallback(Boolean result) {
								// A null result counts as failure, the same as false.
								if (result != null && result) {
									successCallback.onCallback(true);
								} else {
									successCallback.onCallback(false);
									Log.e(TAG, "Provider To App Item Map update failed!");
								}
							}
						});
			} else {
				// Without initialize the callback hears false and no request is made.
				successCallback.onCallback(false);
				Log.e(TAG, "You need to call initialize!");
			}
		} else {
			// Map still valid: the callback hears true at once, without a request.
			successCallback.onCallback(true);
		}

	}

	/**
	 * If the map hasn't been created yet, it will populate it. Otherwise, it
	 * will pull from the cached map.
	 */
	public void getAppItemForProvider(final ObjectCallback<AppItem> userCallback, final String provider) {
		if (this.mServiceController == null) {
			// On this path userCallback is never invoked.
			Log.e(TAG, "You need to call initialize!");
		} else {
			boolean makeRequest = false;

			ProviderMetadata providerMetadata = mProviderToAppItem.get(provider);

			// first validate the cache against the expiration date.
			if (mAppMapExpire < System.currentTimeMillis()) {
				makeRequest = true;
			}
			// next validate that the ProviderMetadata's AppItem is not null
			else if (providerMetadata == null || providerMetadata.getAppItem() == null) {
				invalidateCache();
				makeRequest = true;
			}
			if (makeRequest) {
				this.mProviderToAppItem.clear();
				this.mAppReferences.clear();

				this.mProviderRequest = new ProviderRequest(mServiceController, new IncrementingPriorityProvider(
						mServiceController, ServiceRequestPriority.HIGH), mProviderToAppItem, mAppReferences,
						new ObjectCallback<Boolean>() {

							@Override
							public void onCallback(Boolean result) {
								if (result != null && result) {
									ProviderMetadata updatedMetadata = mProviderToAppItem.get(provider);
									// May still be null if the refreshed map has no entry for this
									// provider.
									userCallback.onCallback(updatedMetadata != null ? updatedMetadata.getAppItem() : null);
								} else {
									Log.e(TAG, "Provider To App Item Map update failed!");
									userCallback.onCallback(null);
								}
							}
						});
			} else {
				// A cache hit is answered at once, before this method returns.
				userCallback.onCallback(providerMetadata.getAppItem());
			}
		}
	}

	/**
	 * Detaches the user callback from the pending provider request.
	 */
	public void removeCallback() {
		// Detaches only the most recent request's callback; later results still fill the shared
		// collections.
		if (this.mProviderRequest != null) {
			this.mProviderRequest.removeUserCallback();
			this.mProviderRequest = null;
		}
	}

	private void invalidateCache() {
		// remove the providers screen from the caches
		MediaBrowseCacheContext.getInstance().removeFromCaches("[reftype=mb/screen,refid=providers]");
	}

	/**
	 * A value at or before the current time makes the next lookup refetch.
	 */
	void setAppMapExpire(long expire) {
		this.mAppMapExpire = expire;
	}
}
