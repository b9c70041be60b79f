package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.ConfigurationContract;

import java.util.List;

public class Version5To4Compatibility extends VersionCompatibleServiceApi {
  /**
   * Wraps the given service contract.
   *
   * @param mServiceApi The device control service contract.
   * @param serviceApiVersion      The service contract version.
   */
  public Version5To4Compatibility(final DeviceControlServiceApiContract mServiceApi,
      final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  /**
   * The list type is inferred from this method's return type, and the list is whatever
   * getCompatibleMethod yields.
   */
  @Override public List<ConfigurationContract.ActivityConfiguration> getAllActivities() {
    return getCompatibleMethod("getAllActivities");
  }

  @Override
  int getRequiredVersion() {
    return 5;
  }
}
