/*
 * Overrides both refreshDeviceConfiguration overloads that take only a display id, the callback
 * form and the boolean form, and sends each to getCompatibleMethod under the same name.
 * getRequiredVersion is package-private here and reports 19.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.ConfigurationContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

/**
 * Version compatibility class.
 */
public class Version19To16Compatibility extends VersionCompatibleServiceApi {

  public Version19To16Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override int getRequiredVersion() {
    return 19;
  }

  @Override
  public void refreshDeviceConfiguration(final Long displayId,
      final DeviceControlApi.NetworkCallback<ConfigurationContract.DeviceConfiguration> callback) {

    getCompatibleMethod("refreshDeviceConfiguration");
  }

  @Override public boolean refreshDeviceConfiguration(final Long displayId) {
    // The display id is not read; the helper's result is returned as the boolean.
    return getCompatibleMethod("refreshDeviceConfiguration");
  }

}
