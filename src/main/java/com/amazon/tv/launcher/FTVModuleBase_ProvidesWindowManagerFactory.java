/*
 * Obtains a WindowManager by giving a Context from the injected provider to
 * FTVModuleBase.providesWindowManager; the constructor only stores the module and the provider,
 * and both are used on each get.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidesWindowManagerFactory implements Factory<WindowManager> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvidesWindowManagerFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WindowManager get() {
    return providesWindowManager(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvidesWindowManagerFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvidesWindowManagerFactory(module, contextProvider);
  }

  public static WindowManager providesWindowManager(FTVModuleBase instance, Context context) {
    // checkNotNull passes a non-null result through and otherwise throws a NullPointerException
    // with this message, so the failure is reported where the binding is resolved.
    return Preconditions.checkNotNull(instance.providesWindowManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
