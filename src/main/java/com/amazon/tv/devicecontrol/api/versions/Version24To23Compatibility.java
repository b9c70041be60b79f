/*
 * Overrides getDefaultDeviceConfiguration for a device id so that it returns whatever
 * getCompatibleMethod yields for that name, rather than running inherited code; getRequiredVersion
 * reports 24.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.ConfigurationContract;

public class Version24To23Compatibility extends VersionCompatibleServiceApi {

  public Version24To23Compatibility(final DeviceControlServiceApiContract serviceApiContract,
      final int apiVersion) {
    super(serviceApiContract, apiVersion);
  }

  @Override public ConfigurationContract.Configuration getDefaultDeviceConfiguration(long deviceId) {
    // The device id is not read.
    return getCompatibleMethod("getDefaultDeviceConfiguration");
  }

  @Override int getRequiredVersion() {
    return 24;
  }
}
