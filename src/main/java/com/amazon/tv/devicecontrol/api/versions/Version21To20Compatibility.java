/*
 * Supplies the no-argument getSkillEnablements overloads by forwarding to the inherited overloads
 * that take a skill collection, passing an empty list. Callers of the short forms therefore take
 * the same path as callers who ask for no specific skills; getRequiredVersion reports 21.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.Collections;

/**
 * Version compatibility class.
 */
public class Version21To20Compatibility extends VersionCompatibleServiceApi {

  public Version21To20Compatibility(DeviceControlServiceApiContract mServiceApi, int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override int getRequiredVersion() {
    return 21;
  }

  @Override
  public Dtos.AlexaSkillEnablement getSkillEnablements() {
    // Collections.emptyList gives an immutable list, so any attempt by the receiving overload to
    // modify it throws UnsupportedOperationException.
    return getSkillEnablements(Collections.<Dtos.AlexaSkill>emptyList());
  }

  @Override
  public void getSkillEnablements(final DeviceControlApi.NetworkCallback<Dtos.AlexaSkillEnablement> callback) {
    getSkillEnablements(Collections.<Dtos.AlexaSkill>emptyList(), callback);
  }
}
