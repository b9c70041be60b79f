/*
 * Supplies a Guava Function that FTVModule builds from a SaleRowUpdateReceiver and a Context. get
 * resolves the receiver, then the context, and passes both, with the module, to the static
 * provideSaleRowObservableFactory, which calls the module and rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.sale.SaleRowUpdateReceiver;
import com.google.common.base.Function;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The Function type is declared without type arguments, so receivers of this binding see it
 * untyped.
 */
public final class FTVModule_ProvideSaleRowObservableFactoryFactory implements Factory<Function> {
  private final FTVModule module;

  /**
   * The receiver is the same type that FTVModule_ProvideSaleRowUpdateReceiverFactory supplies, and
   * whether both see one object depends on how the graph scopes that binding.
   */
  private final Provider<SaleRowUpdateReceiver> receiverProvider;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvideSaleRowObservableFactoryFactory(FTVModule module,
      Provider<SaleRowUpdateReceiver> receiverProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.receiverProvider = receiverProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Function get() {
    return provideSaleRowObservableFactory(module, receiverProvider.get(), contextProvider.get());
  }

  public static FTVModule_ProvideSaleRowObservableFactoryFactory create(FTVModule module,
      Provider<SaleRowUpdateReceiver> receiverProvider, Provider<Context> contextProvider) {
    return new FTVModule_ProvideSaleRowObservableFactoryFactory(module, receiverProvider, contextProvider);
  }

  public static Function provideSaleRowObservableFactory(
      FTVModule instance, SaleRowUpdateReceiver receiver, Context context) {
    return Preconditions.checkNotNull(instance.provideSaleRowObservableFactory(receiver, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
