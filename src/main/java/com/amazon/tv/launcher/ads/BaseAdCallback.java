package com.amazon.tv.launcher.ads;

import android.util.Log;

import com.amazon.kso.blackbird.service.BlackbirdAd;

/**
 * T is the ad subtype that onSuccess expects. A response of another type is routed to onFailure.
 */
public abstract class BaseAdCallback<T extends BlackbirdAd>{
    private static final String TAG = BaseAdCallback.class.getSimpleName();

    private String mPlacementName;

    /**
     * Notifies the callback that the ad request has succeeded.
     *
     * @param ad The BlackbirdAd for the successful request
     */
    public final void notifySuccess(BlackbirdAd ad) {
        // AdController never passes null here, because it fails the callback for a null ad first.
        if (ad == null) {
            throw new IllegalArgumentException();
        }

        // This cast is unchecked because of erasure. A type mismatch surfaces as a
        // ClassCastException when onSuccess is entered, and that exception becomes onFailure. A
        // ClassCastException thrown from inside onSuccess does the same.
        T result = (T) ad;
        try {
            onSuccess(result);
        } catch (ClassCastException e) {
            Log.e(TAG, "Requested type in callback but that type was not returned!", e);
            onFailure(ad.getPlacementName());
        }
    }

    /**
     * Notifies the callback that the ad request has failed
     */
    public final void notifyFailure(String placementName) {
        onFailure(placementName);
    }

    /**
     * On invocation, the callback receives the appropriate
     * BlackbirdAd that corresponds to the request that was initiated
     *
     * @param ad The BlackbirdAd for the successful request
     */
    abstract public void onSuccess(T ad);

    /**
     * On invocation, the callback should use the passed in
     * placementName to determine an alternate method to call.
     */
    abstract public void onFailure(String placementName);

    /**
     * Used by the @AdController to associate this callback with
     * the correct placementName
     * @param placementName
     */
    public void setPlacementName(String placementName) {
        // Set by requestAd before the callback is registered.
        mPlacementName = placementName;
    }

    /**
     * Returns the placementName associated with this callback.
     */
    public String getPlacementName() {
        return mPlacementName;
    }
}
