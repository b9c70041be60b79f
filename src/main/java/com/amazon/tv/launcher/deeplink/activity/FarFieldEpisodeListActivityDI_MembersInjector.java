/*
 * Helper that gives a FarFieldEpisodeListActivityDI its AlexaClient by calling the activity's
 * package-visible injected setter.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;

import dagger.MembersInjector;

public abstract class FarFieldEpisodeListActivityDI_MembersInjector implements MembersInjector<FarFieldEpisodeListActivityDI> {
  public static void injectSetAlexaClient(FarFieldEpisodeListActivityDI instance,
      AlexaClient alexaClient) {
    instance.setAlexaClient(alexaClient);
  }
}
