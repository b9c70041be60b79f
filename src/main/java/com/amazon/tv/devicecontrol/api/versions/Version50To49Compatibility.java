/*
 * Overrides getDeviceConnectedTo so that the request goes to getCompatibleMethod by name rather
 * than to inherited code. getRequiredVersion reports 50, the highest number among these classes.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.Dtos;

public class Version50To49Compatibility extends VersionCompatibleServiceApi {

    public Version50To49Compatibility(final DeviceControlServiceApiContract mServiceApi,
                               final int serviceApiVersion) {
        super(mServiceApi, serviceApiVersion);
    }

    @Override
    int getRequiredVersion() {
        return 50;
    }

    @Override
    public void getDeviceConnectedTo(final Dtos.GetDeviceConnectedToRequest request, final DeviceControlApi.OperationCallback<Dtos.DeviceInfo> callback) {
        // This body uses neither the request nor the operation callback.
        getCompatibleMethod("getDeviceConnectedTo");
    }



}
