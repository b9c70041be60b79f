/*
 * Client hooks that PlacementController hands to the core through setClientCallback.
 */
package com.amazon.kso.blackbird.placementManager.controller;

import androidx.annotation.Keep;

@Keep
public interface IPlacementControllerCallback {
    void onServiceConnected();
    void onRequestAd();
}
