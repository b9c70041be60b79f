/*
 * Creates the service through its no-argument constructor, leaving every field unset until member
 * injection runs.
 */
package com.amazon.tv.launcher;

import dagger.internal.Factory;

public abstract class MBRoutingInfoChangedService_Factory implements Factory<MBRoutingInfoChangedService> {
  public static MBRoutingInfoChangedService newInstance() {
    return new MBRoutingInfoChangedService();
  }
}
