/*
 * Overrides both overloads of getSkillEnablements, the blocking one and the callback one, so that
 * each calls getCompatibleMethod under the same name instead of running inherited code;
 * getRequiredVersion reports 12.
 */
package com.amazon.tv.devicecontrol.api.versions;

import com.amazon.tv.devicecontrol.api.DeviceControlServiceApiContract;
import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.commons.Dtos;

import java.util.Collection;

public class Version12to11Compatibility extends VersionCompatibleServiceApi {
  public Version12to11Compatibility(final DeviceControlServiceApiContract mServiceApi,
      final int serviceApiVersion) {
    super(mServiceApi, serviceApiVersion);
  }

  @Override protected int getRequiredVersion() {
    return 12;
  }

  @Override public Dtos.AlexaSkillEnablement getSkillEnablements(
      final Collection<Dtos.AlexaSkill> alexaSkills) {
    // The helper's result is returned as the enablement value, with its type taken from this
    // method's return type.
    return getCompatibleMethod("getSkillEnablements");
  }

  @Override public void getSkillEnablements(final Collection<Dtos.AlexaSkill> alexaSkills,
      final DeviceControlApi.NetworkCallback<Dtos.AlexaSkillEnablement> callback) {
    // This body never invokes the callback and never reads the skill collection.
    getCompatibleMethod("getSkillEnablements");
  }
}
