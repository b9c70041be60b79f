/*
 * Overrides registerSignalSettledCallback so that it reaches getCompatibleMethod by name instead
 * of the inherited code. getRequiredVersion reports 22, and the constructor passes the contract
 * and version to the base unchanged.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;

public class Version22To21Compatibility extends VersionCompatibleServiceApi {

  public Version22To21Compatibility(final DeviceControlServiceApiContract serviceApiContract,
      final int apiVersion) {
    super(serviceApiContract, apiVersion);
  }

  @Override int getRequiredVersion() {
    return 22;
  }

  @Override public void registerSignalSettledCallback(String inputSourceId,
      final String durationInMs,
      final int signalSettledOptions,
      final DeviceControlApi.SignalMonitorApi.SignalSettledCallback callback) {
    // The input source, duration string, option flags and callback are all left unread here.
    getCompatibleMethod("registerSignalSettledCallback");
  }
}
