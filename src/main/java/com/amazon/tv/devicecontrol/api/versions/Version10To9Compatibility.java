/*
 * Sends tryActivate with options to the base class helper getCompatibleMethod under a descriptive
 * name, rather than running the inherited implementation. The constructor passes the service
 * contract and its version straight to VersionCompatibleServiceApi, and getRequiredVersion reports
 * 10.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.Definitions;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

public class Version10To9Compatibility extends VersionCompatibleServiceApi {

  public Version10To9Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override protected int getRequiredVersion() {
    return 10;
  }

  @Override public void tryActivate(Definitions.ActivityType activityType,
      DeviceControlApi.Callback callback, String[] options) {
    // The activity type, callback and options are not read here; only the name string reaches the
    // helper.
    getCompatibleMethod("tryActivate Activity with options");
  }
}
