/*
 * Builds a RemoteVoiceIconHelper by passing a Context and a DispatcherProvider, each taken from
 * its injected provider, to providesRemoteVoiceIconHelper on the FTVModuleBase instance. The
 * factory only stores its inputs. Each get resolves the Context, then the DispatcherProvider, and
 * calls the module; a null result throws a NullPointerException.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.common.coroutine.DispatcherProvider;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvidesRemoteVoiceIconHelperFactory implements Factory<RemoteVoiceIconHelper> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  /**
   * Named after the type it yields: get on this field returns a DispatcherProvider, not another
   * provider.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public FTVModuleBase_ProvidesRemoteVoiceIconHelperFactory(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoteVoiceIconHelper get() {
    return providesRemoteVoiceIconHelper(module, contextProvider.get(), dispatcherProvider.get());
  }

  public static FTVModuleBase_ProvidesRemoteVoiceIconHelperFactory create(FTVModuleBase module,
      Provider<Context> contextProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new FTVModuleBase_ProvidesRemoteVoiceIconHelperFactory(module, contextProvider, dispatcherProvider);
  }

  public static RemoteVoiceIconHelper providesRemoteVoiceIconHelper(FTVModuleBase instance,
      Context context, DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNull(instance.providesRemoteVoiceIconHelper(context, dispatcherProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
