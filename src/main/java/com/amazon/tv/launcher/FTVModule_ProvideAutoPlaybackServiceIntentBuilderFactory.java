/*
 * Supplies an IAutoPlaybackServiceIntentBuilder to the Dagger graph by passing an
 * AutoPlaybackServiceIntentBuilderWithMbRef, fetched from its provider, to the module's instance
 * method. The factory object only holds the module and the provider. Each get() resolves the
 * dependency and forwards it to the static provide method, which rejects a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.AutoPlaybackServiceIntentBuilderWithMbRef;
import com.amazon.tv.launcher.util.IAutoPlaybackServiceIntentBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A creator for instance of {@link IAutoPlaybackServiceIntentBuilder}.
 */
public final class FTVModule_ProvideAutoPlaybackServiceIntentBuilderFactory
    implements Factory<IAutoPlaybackServiceIntentBuilder> {
  private final FTVModule module;

  /**
   * Resolved again on every get(), so whether the module sees a shared or a fresh builder is
   * decided by the provider passed in, not here.
   */
  private final Provider<AutoPlaybackServiceIntentBuilderWithMbRef>
      autoPlaybackServiceIntentWithMbRefProvider;

  public FTVModule_ProvideAutoPlaybackServiceIntentBuilderFactory(
      FTVModule module, Provider<AutoPlaybackServiceIntentBuilderWithMbRef>
      autoPlaybackServiceIntentWithMbRefProvider) {
    this.module = module;
    this.autoPlaybackServiceIntentWithMbRefProvider =
        autoPlaybackServiceIntentWithMbRefProvider;
  }

  public static FTVModule_ProvideAutoPlaybackServiceIntentBuilderFactory create(
      FTVModule module, Provider<AutoPlaybackServiceIntentBuilderWithMbRef>
        autoPlaybackServiceIntentWithMbRefProvider) {
    return new FTVModule_ProvideAutoPlaybackServiceIntentBuilderFactory(
        module, autoPlaybackServiceIntentWithMbRefProvider);
  }

  /**
   * Usable without a factory object when the caller already has both values; a null from the
   * module raises NullPointerException with the message below instead of being returned.
   */
  public static IAutoPlaybackServiceIntentBuilder provideAutoPlaybackServiceIntentBuilder(
      FTVModule instance,
      AutoPlaybackServiceIntentBuilderWithMbRef autoPlaybackServiceIntentWithMbRef) {
    return Preconditions.checkNotNull(
        instance.provideAutoPlaybackServiceIntentBuilder(autoPlaybackServiceIntentWithMbRef),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IAutoPlaybackServiceIntentBuilder get() {
    return provideAutoPlaybackServiceIntentBuilder(
        module, autoPlaybackServiceIntentWithMbRefProvider.get());
  }
}
