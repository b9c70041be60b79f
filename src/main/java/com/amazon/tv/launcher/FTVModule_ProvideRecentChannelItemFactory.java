/*
 * Being abstract and having no get, this class is never instantiated. Callers use its static
 * method, which returns FTVModule.provideRecentChannelItem and throws NullPointerException if that
 * value is null.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FTVModule_ProvideRecentChannelItemFactory implements Factory<RecentChannelItem> {
  public static RecentChannelItem provideRecentChannelItem(FTVModule instance) {
    return Preconditions.checkNotNull(instance.provideRecentChannelItem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
