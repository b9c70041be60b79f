/*
 * Overrides the four volume burst calls, start and stop for both up and down, and sends each to
 * getCompatibleMethod with its own method name instead of running the inherited code;
 * getRequiredVersion reports 28.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

public class Version28To27Compatibility extends VersionCompatibleServiceApi {

    public Version28To27Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
        super(mServiceApi, serviceApiVersion);
    }

    @Override
    int getRequiredVersion() {
        return 28;
    }



    @Override
    public void startVolumeUpBurst(DeviceControlApi.Callback callback) {
        // None of the four burst overrides invokes its callback in its own body.
        getCompatibleMethod("startVolumeUpBurst");
    }

    @Override
    public void startVolumeDownBurst(DeviceControlApi.Callback callback) {
        getCompatibleMethod("startVolumeDownBurst");
    }

    @Override
    public void stopVolumeUpBurst(DeviceControlApi.Callback callback) {
        getCompatibleMethod("stopVolumeUpBurst");
    }

    @Override
    public void stopVolumeDownBurst(DeviceControlApi.Callback callback) {
        getCompatibleMethod("stopVolumeDownBurst");
    }

}
