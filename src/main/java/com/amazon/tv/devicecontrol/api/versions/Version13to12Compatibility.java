/*
 * Overrides the getter and the saver for a device configuration request keyed by device type, so
 * that each goes to getCompatibleMethod under its own name rather than to inherited code;
 * getRequiredVersion reports 13.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.Definitions;
import com.amazon.tv.devicecontrol.commons.Dtos;

public class Version13to12Compatibility extends VersionCompatibleServiceApi {

  public Version13to12Compatibility(final DeviceControlServiceApiContract mServiceApi,
      final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override public Dtos.DeviceConfigurationRequest getDeviceConfigurationRequestUsedFor(
      final Definitions.DeviceType deviceType) {
    // Returns whatever the helper yields as the configuration request; the device type is not
    // read.
    return getCompatibleMethod("getDeviceConfigurationRequestUsedFor");
  }

  @Override
  public void saveDeviceConfigurationRequestFor(final Definitions.DeviceType deviceType,
      final Dtos.DeviceConfigurationRequest request) {
    getCompatibleMethod("saveDeviceConfigurationRequestFor");
  }

  @Override protected int getRequiredVersion() {
    return 13;
  }
}
