/*
 * Field injectors for StartupRefreshService. Each static method assigns one of its two injected
 * fields directly on the given instance.
 */
package com.amazon.firecard.deviceagent;

import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.deviceagent.session.SharedPreferenceManager;

import dagger.MembersInjector;

public abstract class CardDeviceAgentApplication_StartupRefreshService_MembersInjector implements MembersInjector<CardDeviceAgentApplication.StartupRefreshService> {
  /**
   * Direct assignment works because the fields are package-private and this class is in the same
   * package.
   */
  public static void injectPrefManager(CardDeviceAgentApplication.StartupRefreshService instance, SharedPreferenceManager prefManager) {
    instance.prefManager = prefManager;
  }

  public static void injectSynchronizer(CardDeviceAgentApplication.StartupRefreshService instance, CardAgentSynchronizer synchronizer) {
    instance.synchronizer = synchronizer;
  }
}
