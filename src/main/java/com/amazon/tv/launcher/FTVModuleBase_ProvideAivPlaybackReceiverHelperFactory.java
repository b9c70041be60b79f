/*
 * Supplies the nested AivPlaybackReceiver.IAivPlaybackReceiverHelper type by calling
 * provideAivPlaybackReceiverHelper on the held FTVModuleBase whenever get() runs. A null return
 * throws NullPointerException.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.AivPlaybackReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FTVModuleBase_ProvideAivPlaybackReceiverHelperFactory implements Factory<AivPlaybackReceiver.IAivPlaybackReceiverHelper> {
  private final FTVModuleBase module;

  public FTVModuleBase_ProvideAivPlaybackReceiverHelperFactory(FTVModuleBase module) {
    this.module = module;
  }

  public static FTVModuleBase_ProvideAivPlaybackReceiverHelperFactory create(FTVModuleBase module) {
    return new FTVModuleBase_ProvideAivPlaybackReceiverHelperFactory(module);
  }

  /**
   * Static so the helper can be obtained from a module instance without constructing the factory;
   * the declared return type is the nested interface, not AivPlaybackReceiver itself.
   */
  public static AivPlaybackReceiver.IAivPlaybackReceiverHelper provideAivPlaybackReceiverHelper(FTVModuleBase instance) {
    return Preconditions.checkNotNull(instance.provideAivPlaybackReceiverHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AivPlaybackReceiver.IAivPlaybackReceiverHelper get() {
    return provideAivPlaybackReceiverHelper(module);
  }
}
