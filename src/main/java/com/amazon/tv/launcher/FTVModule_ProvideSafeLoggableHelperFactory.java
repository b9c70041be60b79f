/*
 * Supplies a SafeLoggableHelper from FTVModule.provideSafeLoggableHelper using only the module
 * instance. Both get and the static method end in that module call.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.SafeLoggableHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideSafeLoggableHelperFactory implements Factory<SafeLoggableHelper> {
  private final FTVModule module;

  public FTVModule_ProvideSafeLoggableHelperFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public SafeLoggableHelper get() {
    return provideSafeLoggableHelper(module);
  }

  public static FTVModule_ProvideSafeLoggableHelperFactory create(FTVModule module) {
    return new FTVModule_ProvideSafeLoggableHelperFactory(module);
  }

  public static SafeLoggableHelper provideSafeLoggableHelper(FTVModule instance) {
    // Every call reaches the module again, so whether one helper is shared depends on the module
    // method, not on this class. A null result raises NullPointerException.
    return Preconditions.checkNotNull(instance.provideSafeLoggableHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
