/*
 * Overrides pushToRemote and restoreRemoteConfiguration so that each skips its inherited
 * implementation and calls getCompatibleMethod with its own method name; getRequiredVersion
 * reports 11 to the base class.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.List;

public class Version11to10Compatibility extends VersionCompatibleServiceApi {
  public Version11to10Compatibility(final DeviceControlServiceApiContract mServiceApi,
      final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override protected int getRequiredVersion() {
    return 11;
  }

  @Override public void pushToRemote(final Dtos.IrCodeSet irCodeSet,
      final List<Dtos.RemoteButtonFunction> buttonFunctions) {
    // Neither the IR code set nor the button function list is read here.
    getCompatibleMethod("pushToRemote");
  }

  @Override public void restoreRemoteConfiguration() {
    getCompatibleMethod("restoreRemoteConfiguration");
  }
}
