/*
 * Provides a WindowManager by taking a Context from its provider and passing it to the held
 * FTVModule's instance method, failing with NullPointerException if that method returns null.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidesWindowManagerFactory implements Factory<WindowManager> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvidesWindowManagerFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WindowManager get() {
    // The Context is requested on every call, so the WindowManager comes from whatever Context the
    // provider supplies at that moment; nothing is stored here.
    return providesWindowManager(module, contextProvider.get());
  }

  public static FTVModule_ProvidesWindowManagerFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvidesWindowManagerFactory(module, contextProvider);
  }

  public static WindowManager providesWindowManager(FTVModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesWindowManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
