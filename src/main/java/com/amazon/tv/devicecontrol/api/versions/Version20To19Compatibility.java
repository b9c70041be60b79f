/*
 * Overrides the refreshDeviceConfiguration overloads that take a vendor alias and a display id, in
 * both the callback form and the boolean form, and sends both to getCompatibleMethod under one
 * name; getRequiredVersion reports 20.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.ConfigurationContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

/**
 * Version compatibility class.
 */
public class Version20To19Compatibility extends VersionCompatibleServiceApi {

  public Version20To19Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override int getRequiredVersion() {
    return 20;
  }

  @Override
  public void refreshDeviceConfiguration(
          final String vendorAlias,
      final Long displayId,
      final DeviceControlApi.NetworkCallback<ConfigurationContract.DeviceConfiguration> callback) {

    // This body uses none of the vendor alias, the display id or the callback.
    getCompatibleMethod("refreshDeviceConfiguration");
  }

  @Override public boolean refreshDeviceConfiguration(
          final String vendorAlias,
          final Long displayId) {
    // The boolean result is whatever the helper returns for this name.
    return getCompatibleMethod("refreshDeviceConfiguration");
  }

}
