/*
 * Builds OffDeviceSubscriptionControllerFactory instances for dependency injection. newInstance
 * passes its eleven arguments, in the same order, to the factory's constructor and returns the
 * result typed as Object. The class holds no state and cannot be instantiated, so the static
 * newInstance is the only way to use it.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.os.Handler;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.utils.AmazonMarketplace;

import java.util.concurrent.Executor;

/**
 * The factory's type is not visible outside this package, so the new instance is returned as an
 * Object.
 */
public final class OffDeviceSubscriptionController_OffDeviceSubscriptionControllerFactory_Factory {
  /**
   * Private, so the class serves only as a holder for newInstance.
   */
  private OffDeviceSubscriptionController_OffDeviceSubscriptionControllerFactory_Factory() {}

  /**
   * The connection and read timeouts are plain ints passed through unchecked. A caller must cast
   * the returned Object back to the factory type, as OffDeviceSubscriptionActivity_MembersInjector
   * does before calling setControllerFactory.
   */
  public static Object newInstance(DeviceInfo deviceInfo, UserAccountManager userAccountManager,
      UserLocationManager userLocationManager, ResourceMgr resourceMgr,
      AuthenticatedHttpFactory httpFactory, Executor backgroundExecutor, Handler uiThreadHandler,
      int connectionTimeoutMs, int readTimeoutMs, IEndpointConfig endpointConfig,
      AmazonMarketplace amazonMarketplace) {
    return new OffDeviceSubscriptionController.OffDeviceSubscriptionControllerFactory(deviceInfo,
        userAccountManager, userLocationManager, resourceMgr, httpFactory, backgroundExecutor,
        uiThreadHandler, connectionTimeoutMs, readTimeoutMs, endpointConfig, amazonMarketplace);
  }
}
