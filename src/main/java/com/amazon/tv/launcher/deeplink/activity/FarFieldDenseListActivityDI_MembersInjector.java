/*
 * Helper that passes an AlexaClient to a FarFieldDenseListActivityDI through its package-visible
 * injected setter.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;

import dagger.MembersInjector;

public abstract class FarFieldDenseListActivityDI_MembersInjector implements MembersInjector<FarFieldDenseListActivityDI> {
  public static void injectSetAlexaClient(FarFieldDenseListActivityDI instance,
      AlexaClient alexaClient) {
    instance.setAlexaClient(alexaClient);
  }
}
