/*
 * Overrides cleanupConfiguration so that the call goes to getCompatibleMethod by name instead of
 * to inherited code, and leaves its callback unused in that body; getRequiredVersion reports 3.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

/**
 * Version compatibility class.
 */
public class Version3To2Compatibility extends VersionCompatibleServiceApi {

  public Version3To2Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

    @Override public void cleanupConfiguration(DeviceControlApi.Callback callback) {
        getCompatibleMethod("cleanupConfiguration");
    }

    @Override
  int getRequiredVersion() {
    return 3;
  }
}
