package com.amazon.kso.blackbird.placementManager.controller;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;

import java.util.List;

/**
 * Interface to implement to receive a callback with ads from the Placement Controller, once an
 * asynchronous ad request has returned from the ad CORE side, with either a list of 1 or more ads,
 * or failure.
 *
 * Success will only return at least one ad of the same type with no nulls (e.g. all TileAds)
 * If an unknown type of ad is requested (e.g. not an ad Blackbird knows about), or a mix of ad types
 * are returned, failure will be reported.
 */
@Keep
public abstract class BaseAdCallback<T extends BlackbirdAd> {

    /**
     * Passes the given name straight through; mPlacementName is not consulted.
     */
    private static final String TAG = "BaseAdCallback";
    private String mPlacementName;

    /**
     * Gets the placement name associated with this callback
     *
     * @return  the placement name
     */
    public String getPlacementName() {
        return mPlacementName;
    }

    /**
     * Call to notify your callback class that ad could not be retrieved.
     * This is a wrapper around onFailure.
     */
    public final void notifyFailure(String placementName) {
        onFailure(placementName);
    }

    /**
     * Call to notify your callback class with a non-empty list of fetched ads.
     * This is a wrapper around onSuccess to ensure we always only call it with a non-null, non-zero-length param.
     */
    public final void notifySuccess(List<BlackbirdAd> adsList) {
        // Rejects null, empty and null-containing lists before the callback sees them, so
        // onSuccess can rely on at least one non-null ad.
        if ((adsList == null)
                || (adsList.isEmpty())
                || (adsList.contains(null))) {
            throw new IllegalArgumentException();
        }
        try {
            // Erasure makes this cast unchecked, so a mismatched ad type only throws once
            // onSuccess reads an element as T; that exception lands in the catch below.
            onSuccess((List<T>) (List) adsList);
        } catch (ClassCastException e) {
            Log.e(TAG, "Requested type in callback but that type was not returned!", e);
            // The guard above ensures get(0) exists; the placement name comes from the ad, not
            // from mPlacementName.
            onFailure(adsList.get(0).getPlacementName());
        }
    }

    /**
     * Sets the placement name associated with this callback
     *
     * @param name  The placement name.
     */
    public void setPlacementName(String name) {
        mPlacementName = name;
    }

    /**
     * @param placementName - The name of the placement for which an ad was attempted and failed.
     */
    public abstract void onFailure(String placementName);

    /**
     * @param ads - Java List of ads of the requested type (which is the generic)
     */
    public abstract void onSuccess(List<T> ads);
}
