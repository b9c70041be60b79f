/*
 * Hook through which the core hands a client controller the ads returned for a placement.
 */
package com.amazon.kso.blackbird.placementManager.controller;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;

import java.util.List;

@Keep
interface IClientControllerWrapperCallback {

    void processGetAdResponse(String placementName, List<BlackbirdAd> ads);

}
