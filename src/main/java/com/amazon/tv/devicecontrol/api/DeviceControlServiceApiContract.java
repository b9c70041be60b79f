/*
 * Combines the commons DeviceControlApi sub-interfaces into one contract and adds logging,
 * listener re-registration and release. DeviceControlJavaServiceApi installs an implementation of
 * it and layers version adapters over it.
 */
package com.amazon.tv.devicecontrol.api;

import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

public interface DeviceControlServiceApiContract extends
        DeviceControlApi.SetupApi,
        DeviceControlApi.ExecutorsApi,
        DeviceControlApi.ActivityApi,
        DeviceControlApi.DcsCloudApi,
        DeviceControlApi.DiscoveryApi,
        DeviceControlApi.StateApi,
        DeviceControlApi.DeviceApi,
        DeviceControlApi.LearnApi,
        DeviceControlApi.MetadataApi,
        DeviceControlApi.SignalMonitorApi,
        DeviceControlApi.DeviceCapabilitiesApi,
        DeviceControlApi.FeatureFlagApi {

    @SuppressWarnings("unused")
    void log(final String message);

    @SuppressWarnings("unused")
    void logError(final String message);

    /**
     * The Java service wrapper calls this after each connection, once the adapter chain is set.
     */
    void reRegisterListeners();

    @SuppressWarnings("unused")
    void release();
}
