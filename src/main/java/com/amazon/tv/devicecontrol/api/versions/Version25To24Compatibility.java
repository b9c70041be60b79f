/*
 * Overrides registerEarconModeListener so that its String result comes from getCompatibleMethod
 * under that name instead of from inherited code; getRequiredVersion reports 25.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

import java.util.Collection;

public class Version25To24Compatibility extends VersionCompatibleServiceApi {

  public Version25To24Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override
  int getRequiredVersion() {
    return 25;
  }

  @Override
  public String registerEarconModeListener(
          final DeviceControlApi.ModeListener changeListener,
          final Collection<String> earconModes ) {

    // The listener and the earcon mode collection are not stored or registered here.
    return getCompatibleMethod("registerEarconModeListener");
  }
}
