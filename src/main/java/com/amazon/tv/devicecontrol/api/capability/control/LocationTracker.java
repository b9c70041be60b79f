package com.amazon.tv.devicecontrol.api.capability.control;

import com.amazon.tv.devicecontrol.api.capability.control.request.StartLocationSignalRequest;

/**
 * Describes functionality supported on the LocationTracker interface.
 * LocationTracker implements the {@link #startLocatorSignal} which
 * is used to localize this device.
 */
public interface LocationTracker extends ControllableCapability{

    /**
     * Sends a localization signal to a device that supports Location tracking. This
     * operation signals the device to start the localization process.
     *
     * @param startLocationSignalRequest Request containing all the parameters for the operation request
     */
    void startLocatorSignal(StartLocationSignalRequest startLocationSignalRequest);
}
