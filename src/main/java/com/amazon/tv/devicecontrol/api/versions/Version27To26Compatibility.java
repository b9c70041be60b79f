/*
 * Overrides registering and unregistering a device capability listener, and sends both to
 * getCompatibleMethod by their own names instead of running inherited code; getRequiredVersion
 * reports 27.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

public class Version27To26Compatibility extends VersionCompatibleServiceApi {

  public Version27To26Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override
  int getRequiredVersion() {
    return 27;
  }

  @Override
  public String registerDeviceCapabilityListener(
          final DeviceControlApi.DeviceCapabilitiesApi.DeviceCapabilityListener
                  deviceCapabilityListener) {
    // The listener id returned to the caller is whatever the helper yields; the listener itself is
    // not kept.
    return getCompatibleMethod("registerDeviceCapabilityListener");
  }

  @Override
  public void unregisterDeviceCapabilityListener(String listenerId) {
    getCompatibleMethod("unregisterDeviceCapabilityListener");
  }
}
