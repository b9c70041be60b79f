/*
 * Supplies an OdotMessageQueuer.IDeliveryOptionCreator straight from
 * FTVModuleBase.provideComradeStateOdotDeliveryOptionCreator, which takes no dependencies, so the
 * factory holds only the module.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.devicemessaging.OdotMessageQueuer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideComradeStateOdotDeliveryOptionCreatorFactory implements Factory<OdotMessageQueuer.IDeliveryOptionCreator> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideComradeStateOdotDeliveryOptionCreatorFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideComradeStateOdotDeliveryOptionCreatorFactory create(
      FTVModuleBase module) {
    return new FTVModuleBase_ProvideComradeStateOdotDeliveryOptionCreatorFactory(module);
  }

  public static OdotMessageQueuer.IDeliveryOptionCreator provideComradeStateOdotDeliveryOptionCreator(
      FTVModuleBase instance) {
    // A null from the module ends in NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideComradeStateOdotDeliveryOptionCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OdotMessageQueuer.IDeliveryOptionCreator get() {
    // Nothing is kept between calls: each get invokes the module method again.
    return provideComradeStateOdotDeliveryOptionCreator(module);
  }
}
