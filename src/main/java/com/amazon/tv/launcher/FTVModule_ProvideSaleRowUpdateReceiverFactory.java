/*
 * Supplies a SaleRowUpdateReceiver by passing a Context from its provider to
 * FTVModule.provideSaleRowUpdateReceiver. get resolves the context on each call and goes through
 * the static method, which rejects a null result.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.sale.SaleRowUpdateReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModule_ProvideSaleRowUpdateReceiverFactory implements Factory<SaleRowUpdateReceiver> {
  private final FTVModule module;

  private final Provider<Context> contextProvider;

  public FTVModule_ProvideSaleRowUpdateReceiverFactory(FTVModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaleRowUpdateReceiver get() {
    // No receiver is kept here: each call returns what the module gives for the current context,
    // and a null result raises NullPointerException.
    return provideSaleRowUpdateReceiver(module, contextProvider.get());
  }

  public static FTVModule_ProvideSaleRowUpdateReceiverFactory create(FTVModule module,
      Provider<Context> contextProvider) {
    return new FTVModule_ProvideSaleRowUpdateReceiverFactory(module, contextProvider);
  }

  public static SaleRowUpdateReceiver provideSaleRowUpdateReceiver(FTVModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSaleRowUpdateReceiver(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
