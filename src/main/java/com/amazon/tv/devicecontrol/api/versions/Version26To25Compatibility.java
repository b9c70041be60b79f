/*
 * Overrides the callback forms of pushToRemote and restoreRemoteConfiguration, and sends each by
 * its own name to getCompatibleMethod rather than to inherited code; getRequiredVersion reports
 * 26. The callback-less forms in Version11to10Compatibility pass the same two names.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.List;

/**
 * Version compatibility class.
 */
public class Version26To25Compatibility extends VersionCompatibleServiceApi {

  public Version26To25Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override int getRequiredVersion() {
    return 26;
  }

  @Override
  public void pushToRemote(final Dtos.IrCodeSet irCodeSet,
                           final List<Dtos.RemoteButtonFunction> buttonFunctions,
                           final DeviceControlApi.Callback callback) {
    // This body never invokes the callback.
    getCompatibleMethod("pushToRemote");
  }

  @Override
  public void restoreRemoteConfiguration(final DeviceControlApi.Callback callback) {
    getCompatibleMethod("restoreRemoteConfiguration");
  }
}
