/*
 * Dagger members injector that assigns the synchronizer field of a PackageEventHandler instance
 * directly.
 */
package com.amazon.firecard.deviceagent.session;

import dagger.MembersInjector;

public abstract class PackageEventHandler_MembersInjector implements MembersInjector<PackageEventHandler> {
  public static void injectSynchronizer(PackageEventHandler instance,
      CardAgentSynchronizer synchronizer) {
    instance.synchronizer = synchronizer;
  }
}
