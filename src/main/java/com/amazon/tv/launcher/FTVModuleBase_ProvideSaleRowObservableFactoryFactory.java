/*
 * Supplies the Function built by the module's sale-row provider method: the constructor or create
 * stores the module and Context provider, and each get call asks the provider for a Context and
 * passes both to the static helper.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideSaleRowObservableFactoryFactory implements Factory<Function> {
  private final FTVModuleBase module;

  private final Provider<Context> contextProvider;

  public FTVModuleBase_ProvideSaleRowObservableFactoryFactory(FTVModuleBase module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Function get() {
    // Nothing is cached, so every call fetches a Context and calls the module method again.
    return provideSaleRowObservableFactory(module, contextProvider.get());
  }

  public static FTVModuleBase_ProvideSaleRowObservableFactoryFactory create(FTVModuleBase module,
      Provider<Context> contextProvider) {
    return new FTVModuleBase_ProvideSaleRowObservableFactoryFactory(module, contextProvider);
  }

  public static Function provideSaleRowObservableFactory(FTVModuleBase instance,
      Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSaleRowObservableFactory(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
