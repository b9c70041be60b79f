package com.amazon.alexa.router.common;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Converts an {@link android.os.Binder} into a service interface.
 *
 * This class returns the service interface that the {@link BaseClient} can use
 * to make calls to the bound service.
 *
 */
public interface BinderConverter<T extends IInterface> {
  /**
   * This is called on every onServiceConnected. The result replaces the client's current service.
   */
  public T convertBinderToService(IBinder remote);
}
