/*
 * Static setter that assigns the Lazy PackageEventHandler straight to PackageEventService's
 * package-visible injected field.
 */
package com.amazon.firecard.deviceagent.service;

import com.amazon.firecard.deviceagent.session.PackageEventHandler;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class PackageEventService_MembersInjector implements MembersInjector<PackageEventService> {
  public static void injectPackageEventHandler(PackageEventService instance,
      Lazy<PackageEventHandler> packageEventHandler) {
    instance.packageEventHandler = packageEventHandler;
  }
}
