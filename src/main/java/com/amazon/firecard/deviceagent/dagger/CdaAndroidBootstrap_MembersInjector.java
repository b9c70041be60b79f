/*
 * Assigns each dependency straight into the package-private fields of a CdaAndroidBootstrap. The
 * methods are static and take the target instance, so no injector object is needed, and they
 * depend on sharing the bootstrap's package.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;

import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.deviceagent.session.SharedPreferenceManager;

import dagger.MembersInjector;

public abstract class CdaAndroidBootstrap_MembersInjector implements MembersInjector<CdaAndroidBootstrap> {
  public static void injectContext(CdaAndroidBootstrap instance, Context context) {
    instance.context = context;
  }

  public static void injectSynchronizer(CdaAndroidBootstrap instance,
      CardAgentSynchronizer synchronizer) {
    instance.synchronizer = synchronizer;
  }

  public static void injectPreferences(CdaAndroidBootstrap instance,
      SharedPreferenceManager preferences) {
    instance.preferences = preferences;
  }
}
