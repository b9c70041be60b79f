/*
 * Sets a receiver's service through its @Inject setter, supplying the service that the receiver's
 * onReceive later enqueues work on.
 */
package com.amazon.tv.launcher;

import dagger.MembersInjector;

public abstract class MBRoutingInfoChangedReceiver_MembersInjector implements MembersInjector<MBRoutingInfoChangedReceiver> {
  public static void injectSetMBRoutingInfoChangeService(MBRoutingInfoChangedReceiver instance,
      MBRoutingInfoChangedService service) {
    instance.setMBRoutingInfoChangeService(service);
  }
}
