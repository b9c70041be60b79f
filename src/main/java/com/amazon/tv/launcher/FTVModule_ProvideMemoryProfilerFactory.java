/*
 * Supplies a MemoryProfiler from the static FTVModule.provideMemoryProfiler, feeding it a Context
 * and RemoteSettings resolved from providers on each get(). Unlike the module-instance factories,
 * it stores no FTVModule. A null result raises NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.MemoryProfiler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideMemoryProfilerFactory implements Factory<MemoryProfiler> {
  /**
   * Both providers stay unresolved until get() and are queried again on every call, Context first
   * because arguments are evaluated left to right.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  public FTVModule_ProvideMemoryProfilerFactory(Provider<Context> contextProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.contextProvider = contextProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public MemoryProfiler get() {
    return provideMemoryProfiler(contextProvider.get(), remoteSettingsProvider.get());
  }

  public static FTVModule_ProvideMemoryProfilerFactory create(Provider<Context> contextProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    return new FTVModule_ProvideMemoryProfilerFactory(contextProvider, remoteSettingsProvider);
  }

  /**
   * Needs only the two resolved values, so it can be called with no factory or module object at
   * all.
   */
  public static MemoryProfiler provideMemoryProfiler(Context context,
      RemoteSettings remoteSettings) {
    return Preconditions.checkNotNull(FTVModule.provideMemoryProfiler(context, remoteSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
