/*
 * Builds a DirectiveClient by passing a Context from the injected provider to the module's
 * provideDirectiveClient. The provider is resolved only when get() runs, not at construction, so
 * the context is looked up each time a client is requested rather than when the factory is
 * created.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.alexa.router.capabilityagent.directive.DirectiveClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideDirectiveClientFactory implements Factory<DirectiveClient> {
  private final FTVModuleBase module;
  /**
   * Resolved once per get(); its binding's scope decides whether the same Context is reused.
   */
  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideDirectiveClientFactory(FTVModuleBase module,
                                                     Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DirectiveClient get() {
    // A null from the module becomes a NullPointerException, so code that asks for a client can
    // rely on a non-null value.
    return Preconditions.checkNotNull(
        module.provideDirectiveClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FTVModuleBase_ProvideDirectiveClientFactory create(FTVModuleBase module,
                                                                   Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideDirectiveClientFactory(module, contextProvider);
  }

  /** Proxies {@link FTVModuleBase#provideDirectiveClient(Context)}. */
  public static DirectiveClient provideDirectiveClient(FTVModuleBase instance,
                                                       Context applicationContext) {
    // For callers that already hold a Context: it skips the provider and applies the same null
    // check.
    return Preconditions.checkNotNull(
        instance.provideDirectiveClient(applicationContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
