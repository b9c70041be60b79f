/*
 * Overrides getFeatureFlagsStatus to return whatever getCompatibleMethod yields. Overrides
 * tryPowerOffFireTv to choose between two paths based on the request's force flag.
 * getRequiredVersion reports 49.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.List;
import java.util.Map;

public class Version49To28Compatibility extends VersionCompatibleServiceApi {

    public Version49To28Compatibility(final DeviceControlServiceApiContract mServiceApi,
                               final int serviceApiVersion) {
        super(mServiceApi, serviceApiVersion);
    }

    @Override
    int getRequiredVersion() {
        return 49;
    }

    @Override
    public Map<String, Boolean> getFeatureFlagsStatus(final List<String> requestFlagsNames) {
        return getCompatibleMethod("getFeatureFlagsStatus");
    }

    /**
     * A forced request goes to the inherited tryPowerOff with the same callback; any other request
     * reaches getCompatibleMethod by name. A null request throws NullPointerException at the
     * isForce check, before either path runs.
     */
    @Override
    public void tryPowerOffFireTv(final Dtos.PowerOffFireTvRequest powerOffFireTvRequest, final DeviceControlApi.Callback callback) {
        //if force param is true we should fallback to power off
        if (powerOffFireTvRequest.isForce()) {
            tryPowerOff(callback);
        } else {
            getCompatibleMethod("tryPowerOffFireTv");
        }
    }
}
