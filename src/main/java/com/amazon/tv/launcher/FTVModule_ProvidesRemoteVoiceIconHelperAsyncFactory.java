/*
 * Creates a RemoteVoiceIconHelper for injection by taking a Context from its provider and passing
 * it to the held FTVModule's instance method, rejecting a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvidesRemoteVoiceIconHelperAsyncFactory implements Factory<RemoteVoiceIconHelper> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvidesRemoteVoiceIconHelperAsyncFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteVoiceIconHelper get() {
    // A Context is fetched on each call and nothing is cached, so every get() runs the module
    // method again.
    return providesRemoteVoiceIconHelperAsync(module, contextProvider.get());
  }

  public static FTVModule_ProvidesRemoteVoiceIconHelperAsyncFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvidesRemoteVoiceIconHelperAsyncFactory(module, contextProvider);
  }

  public static RemoteVoiceIconHelper providesRemoteVoiceIconHelperAsync(FTVModule instance,
      Context context) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesRemoteVoiceIconHelperAsync(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
