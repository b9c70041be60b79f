/*
 * Thin base for client controllers. Each concrete method forwards straight to the
 * GenericPlacementController held in mPlacementControllerCore. Event reporting is left abstract,
 * so a subclass can prepare events before it calls the protected forwarding helpers.
 */
package com.amazon.kso.blackbird.placementManager.controller;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.List;

@Keep
public abstract class ClientPlacementControllerBase {

    /**
     * Package-private and never assigned here, so a subclass must set it before any method is
     * called; PlacementController does this in its constructor.
     */
    GenericPlacementController mPlacementControllerCore;

    public void cancelCallback(BaseAdCallback callback) {
        mPlacementControllerCore.cancelCallback(callback);
    }

    public GenericPlacementController getPlacementControllerCore() {
        return mPlacementControllerCore;
    }

    public boolean isInitialized() {
        return mPlacementControllerCore.isInitialized();
    }

    public void preBindServer() {
        mPlacementControllerCore.preBindServer();
    }

    /**
     * Subclasses decide how an event is prepared and dispatched, then call
     * reportEventToCoreController to pass it on.
     */
    public abstract void reportEvent(BaseEvent event);

    protected void reportEventToCoreController(BaseEvent event) {
        mPlacementControllerCore.reportEvent(event);
    }

    public abstract void reportEvents(List<BaseEvent> events);

    protected void reportEventsToCoreController(List<BaseEvent> events) {
        mPlacementControllerCore.reportEvents(events);
    }

    public void requestAd(String placementName, BaseAdCallback callback) {
        mPlacementControllerCore.requestAd(placementName, callback);
    }

    protected void setClientControllerWrapperCallback(IClientControllerWrapperCallback callback) {
        mPlacementControllerCore.setClientControllerWrapperCallback(callback);
    }

    public void setRequestContext(AdRequestContext context) {
        mPlacementControllerCore.setRequestContext(context);
    }

    public void unbindFromBlackbird() {
        mPlacementControllerCore.unbindFromBlackbird();
    }

}
