/*
 * Exposes only a static call that asks an FTVModuleBase for a RecentChannelItem and throws a
 * NullPointerException on null. The class is abstract and defines no get, so it cannot itself be
 * instantiated as a factory.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FTVModuleBase_ProvideRecentChannelItemFactory implements Factory<RecentChannelItem> {
  public static RecentChannelItem provideRecentChannelItem(FTVModuleBase module) {
    return Preconditions.checkNotNull(module.provideRecentChannelItem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
