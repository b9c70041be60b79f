package com.amazon.tv.devicecontrol.api;

/**
 * Told the outcome of {@link DeviceControlServiceApi#getService}: the connected API, or that the
 * device control service is not on the device.
 */
public interface DeviceControlServiceCallback {
    void onServiceConnected(DeviceControlServiceApi instance);

    void onServiceDoesNotExist();
}
