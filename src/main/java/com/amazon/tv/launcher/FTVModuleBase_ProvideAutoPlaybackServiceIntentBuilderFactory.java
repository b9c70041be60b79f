/*
 * Supplies an IAutoPlaybackServiceIntentBuilder by resolving an
 * AutoPlaybackServiceIntentBuilderWithMbRef from its provider and passing it to the held
 * FTVModuleBase's provideAutoPlaybackServiceIntentBuilder. The get() path and the static helper
 * follow the same rule: a null result from the module is rejected with a NullPointerException
 * rather than handed back.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.AutoPlaybackServiceIntentBuilderWithMbRef;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FTVModuleBase_ProvideAutoPlaybackServiceIntentBuilderFactory implements Factory<IAutoPlaybackServiceIntentBuilder> {
  private final FTVModuleBase module;

  /**
   * Resolved again on every get() call, so the provider's scoping decides whether the builder
   * input is shared between calls.
   */
  private final Provider<AutoPlaybackServiceIntentBuilderWithMbRef> autoPlaybackServiceIntentWithMbRefProvider;

  public FTVModuleBase_ProvideAutoPlaybackServiceIntentBuilderFactory(FTVModuleBase module,
      Provider<AutoPlaybackServiceIntentBuilderWithMbRef> autoPlaybackServiceIntentWithMbRefProvider) {
    this.module = module;
    this.autoPlaybackServiceIntentWithMbRefProvider = autoPlaybackServiceIntentWithMbRefProvider;
  }

  @Override
  public IAutoPlaybackServiceIntentBuilder get() {
    return provideAutoPlaybackServiceIntentBuilder(module, autoPlaybackServiceIntentWithMbRefProvider.get());
  }

  public static FTVModuleBase_ProvideAutoPlaybackServiceIntentBuilderFactory create(
      FTVModuleBase module,
      Provider<AutoPlaybackServiceIntentBuilderWithMbRef> autoPlaybackServiceIntentWithMbRefProvider) {
    return new FTVModuleBase_ProvideAutoPlaybackServiceIntentBuilderFactory(module, autoPlaybackServiceIntentWithMbRefProvider);
  }

  public static IAutoPlaybackServiceIntentBuilder provideAutoPlaybackServiceIntentBuilder(
      FTVModuleBase instance, AutoPlaybackServiceIntentBuilderWithMbRef autoPlaybackServiceIntentWithMbRef) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so callers never receive null from this factory.
    return Preconditions.checkNotNull(instance.provideAutoPlaybackServiceIntentBuilder(autoPlaybackServiceIntentWithMbRef), "Cannot return null from a non-@Nullable @Provides method");
  }
}
