/*
 * Overrides the blocking and callback forms of getCableMsosForZip and of getDeviceConfigurations,
 * sending each to getCompatibleMethod with its method name instead of running inherited code;
 * getRequiredVersion reports 8. The blocking forms return the helper's result as a list of
 * CableMso entries or of device configurations.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.ConfigurationContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.List;

/**
 * Version compatibility class.
 */
public class Version8To7Compatibility extends VersionCompatibleServiceApi {
  public Version8To7Compatibility(final DeviceControlServiceApiContract mServiceApi,
      final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

    @Override
    public List<Dtos.CableMso> getCableMsosForZip(final String zip) {
        // The zip string is not read.
        return getCompatibleMethod("getCableMsosForZip");
    }

    @Override
    public void getCableMsosForZip(final String zip,
                                   final DeviceControlApi.NetworkCallback<List<Dtos.CableMso>> callback) {
        getCompatibleMethod("getCableMsosForZip");
    }

    @Override
    public List<ConfigurationContract.DeviceConfiguration> getDeviceConfigurations(final Dtos.DeviceConfigurationRequest request) {
        // The configuration request is not read; the returned list is whatever the helper yields.
        return getCompatibleMethod("getDeviceConfigurations");
    }

    @Override
    public void getDeviceConfigurations(final Dtos.DeviceConfigurationRequest request,
                                        final DeviceControlApi.NetworkCallback<List<ConfigurationContract.DeviceConfiguration>> callback) {
        // This callback form leaves its callback unused in this body.
        getCompatibleMethod("getDeviceConfigurations");
    }

    @Override
  protected int getRequiredVersion() {
    return 8;
  }
}
