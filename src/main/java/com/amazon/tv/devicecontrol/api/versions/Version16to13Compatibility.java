/*
 * Overrides only tryInputScroll, sending it to getCompatibleMethod by name instead of the
 * inherited code, and reports 16 as its required version; that body never invokes the callback.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

public class Version16to13Compatibility extends VersionCompatibleServiceApi {

  public Version16to13Compatibility( DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override protected int getRequiredVersion() {
    return 16;
  }

  @Override
  public void tryInputScroll(final DeviceControlApi.Callback callback) {
    getCompatibleMethod("tryInputScroll");
  }
}
