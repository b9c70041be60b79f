/*
 * Overrides both forms of getIrDeviceProfilesForCodeSetIds and of refreshIrDeviceProfiles so that
 * each sends its method name to getCompatibleMethod instead of running inherited code;
 * getRequiredVersion reports 6. The blocking forms return the helper's result as a profile list or
 * as a boolean.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.List;

public class Version6To5Compatibility extends VersionCompatibleServiceApi {
  public Version6To5Compatibility(
      final DeviceControlServiceApiContract mServiceApi,
      final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override
  public Dtos.IrDeviceProfileList getIrDeviceProfilesForCodeSetIds(final List<Long> setIds) {
    return getCompatibleMethod("getIrDeviceProfilesForCodeSetIds");
  }

  @Override
  public void getIrDeviceProfilesForCodeSetIds(final List<Long> setIds,
      final DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
    // Both overloads of each method pass the same name, and the callback forms leave their
    // callbacks unused.
    getCompatibleMethod("getIrDeviceProfilesForCodeSetIds");
  }

  @Override
  public boolean refreshIrDeviceProfiles(final List<Long> setIds) {
    return getCompatibleMethod("refreshIrDeviceProfiles");
  }

  @Override
  public void refreshIrDeviceProfiles(final List<Long> setIds,
      final DeviceControlApi.NetworkCallback<Dtos.IrDeviceProfileList> callback) {
    getCompatibleMethod("refreshIrDeviceProfiles");

  }

  @Override
  protected int getRequiredVersion() {
    return 6;
  }


}
