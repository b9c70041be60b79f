package com.amazon.tv.launcher.ui.purchase;

import dagger.MembersInjector;

/**
 * The controller factory's type is not visible outside this package, so it is passed as an Object
 * and cast here.
 */
public abstract class OffDeviceSubscriptionActivity_MembersInjector implements MembersInjector<OffDeviceSubscriptionActivity> {
  public static void injectSetControllerFactory(OffDeviceSubscriptionActivity instance,
      Object controllerFactory) {
    instance.setControllerFactory(
        (OffDeviceSubscriptionController.OffDeviceSubscriptionControllerFactory) controllerFactory);
  }
}
