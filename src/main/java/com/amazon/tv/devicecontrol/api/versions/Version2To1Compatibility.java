/*
 * Overrides startDiscoveryWithMetadata so that its String result comes from getCompatibleMethod
 * under that name rather than from inherited code. getRequiredVersion reports 2, the lowest number
 * among these classes.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.Definitions;
import com.amazon.tv.devicecontrol.commons.DiscoveryContract;

/**
 * Version compatibility class.
 */
public class Version2To1Compatibility extends VersionCompatibleServiceApi {

  public Version2To1Compatibility(final DeviceControlServiceApiContract mServiceApi,
      final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override int getRequiredVersion() {
    return 2;
  }

  @Override public String startDiscoveryWithMetadata(final Definitions.DiscoveryProtocol protocol,
      final DiscoveryContract.DiscoveryCallback callback) {
    // Neither the protocol nor the discovery callback is read here.
    return getCompatibleMethod("startDiscoveryWithMetadata");
  }
}
