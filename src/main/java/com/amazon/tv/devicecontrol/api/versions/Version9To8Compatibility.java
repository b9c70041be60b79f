/*
 * Overrides both forms of getDeviceConfigurationsForOobe and sends each to getCompatibleMethod
 * instead of running inherited code. getRequiredVersion reports 9, and the blocking form returns
 * the helper's result as a list of OobeDeviceConfiguration entries.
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
public class Version9To8Compatibility extends VersionCompatibleServiceApi {
  public Version9To8Compatibility(final DeviceControlServiceApiContract mServiceApi,
                           final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

    @Override
    protected int getRequiredVersion() {
        return 9;
    }

    @Override
    public List<ConfigurationContract.OobeDeviceConfiguration> getDeviceConfigurationsForOobe(final Dtos.DeviceConfigurationRequest request) {
        // The configuration request is not read here.
        return getCompatibleMethod("getDeviceConfigurationsForOobe");
    }

    @Override
    public void getDeviceConfigurationsForOobe(final Dtos.DeviceConfigurationRequest request,
                                               final DeviceControlApi.NetworkCallback<List<ConfigurationContract.OobeDeviceConfiguration>> callback) {
        // Unlike the blocking form, this form passes getDeviceConfigurationsForOobeAsync as its
        // name, and it leaves the callback unused.
        getCompatibleMethod("getDeviceConfigurationsForOobeAsync");
    }
 }
