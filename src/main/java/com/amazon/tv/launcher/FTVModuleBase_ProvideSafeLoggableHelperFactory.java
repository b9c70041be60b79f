/*
 * Supplies a SafeLoggableHelper from the FTVModuleBase instance, which takes no arguments, so the
 * factory holds only the module. Each get calls the module again and throws a NullPointerException
 * if it returns null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.SafeLoggableHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideSafeLoggableHelperFactory implements Factory<SafeLoggableHelper> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideSafeLoggableHelperFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public SafeLoggableHelper get() {
    return provideSafeLoggableHelper(module);
  }

  public static FTVModuleBase_ProvideSafeLoggableHelperFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideSafeLoggableHelperFactory(module);
  }

  public static SafeLoggableHelper provideSafeLoggableHelper(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideSafeLoggableHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
