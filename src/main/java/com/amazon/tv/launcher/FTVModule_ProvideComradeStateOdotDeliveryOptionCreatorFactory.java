/*
 * Hands out FTVModule's OdotMessageQueuer.IDeliveryOptionCreator and takes no dependency other
 * than the module instance itself.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModule_ProvideComradeStateOdotDeliveryOptionCreatorFactory implements Factory<OdotMessageQueuer.IDeliveryOptionCreator> {
  private final FTVModule module;

  public FTVModule_ProvideComradeStateOdotDeliveryOptionCreatorFactory(FTVModule module) {
    this.module = module;
  }

  @Override
  public OdotMessageQueuer.IDeliveryOptionCreator get() {
    // With no providers to resolve, get is just the module call, repeated on every get, so whether
    // callers share one creator depends on the module method.
    return provideComradeStateOdotDeliveryOptionCreator(module);
  }

  public static FTVModule_ProvideComradeStateOdotDeliveryOptionCreatorFactory create(
      FTVModule module) {
    return new FTVModule_ProvideComradeStateOdotDeliveryOptionCreatorFactory(module);
  }

  public static OdotMessageQueuer.IDeliveryOptionCreator provideComradeStateOdotDeliveryOptionCreator(
      FTVModule module) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideComradeStateOdotDeliveryOptionCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
