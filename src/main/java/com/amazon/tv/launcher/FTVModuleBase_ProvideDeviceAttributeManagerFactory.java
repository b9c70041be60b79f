/*
 * Supplies a DeviceAttributeManager to Dagger's dependency graph by asking the FTVModuleBase
 * module for one, built from a Context taken from the context provider on each get call.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.admanager.attributes.DeviceAttributeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideDeviceAttributeManagerFactory
  implements Factory<DeviceAttributeManager>
{
  private final FTVModuleBase module;
  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideDeviceAttributeManagerFactory(FTVModuleBase module, Provider<Context> contextProvider)
  {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FTVModuleBase_ProvideDeviceAttributeManagerFactory create(FTVModuleBase module, Provider<Context> contextProvider)
  {
    return new FTVModuleBase_ProvideDeviceAttributeManagerFactory(module, contextProvider);
  }

  /**
   * Callers can use this static form without a factory instance; a null from the module becomes a
   * NullPointerException carrying the message below.
   */
  public static DeviceAttributeManager provideDeviceAttributeManager(FTVModuleBase module, Context context)
  {
    return (DeviceAttributeManager)Preconditions.checkNotNull(module.provideDeviceAttributeManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceAttributeManager get()
  {
    // The Context is fetched on every call, and nothing is cached here.
    return provideDeviceAttributeManager(this.module, (Context)this.contextProvider.get());
  }
}
