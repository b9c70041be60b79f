/*
 * Hands out the IUrlInstructionBuilder that the held module returns from
 * provideIImageUrlInstructionBuilder, with no other dependencies. Each get call goes back to the
 * module, and the returned value is not cached here.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.IUrlInstructionBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory implements Factory<IUrlInstructionBuilder> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory(FTVModuleBase module) {
    this.module = module;
  }

  @Override
  public IUrlInstructionBuilder get() {
    return provideIImageUrlInstructionBuilder(module);
  }

  public static FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory create(
      FTVModuleBase module) {
    return new FTVModuleBase_ProvideIImageUrlInstructionBuilderFactory(module);
  }

  public static IUrlInstructionBuilder provideIImageUrlInstructionBuilder(FTVModuleBase instance) {
    // A null from the module triggers a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideIImageUrlInstructionBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
