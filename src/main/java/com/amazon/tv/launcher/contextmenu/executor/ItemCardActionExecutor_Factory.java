/*
 * Builds ItemCardActionExecutor instances from a ParentalControlsManager provider, which is read
 * only when get() runs, once per call, so each get() yields a new executor. Because Dagger's
 * Factory extends Provider, an instance can fill the ItemCardActionExecutor provider slot of
 * ContextMenuExecutorSelectorFactory_Factory.
 */
package com.amazon.tv.launcher.contextmenu.executor;

import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemCardActionExecutor_Factory implements Factory<ItemCardActionExecutor> {
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  public ItemCardActionExecutor_Factory(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
  }

  @Override
  public ItemCardActionExecutor get() {
    return newInstance(parentalControlsManagerProvider.get());
  }

  public static ItemCardActionExecutor_Factory create(
      Provider<ParentalControlsManager> parentalControlsManagerProvider) {
    return new ItemCardActionExecutor_Factory(parentalControlsManagerProvider);
  }

  public static ItemCardActionExecutor newInstance(
      ParentalControlsManager parentalControlsManager) {
    return new ItemCardActionExecutor(parentalControlsManager);
  }
}
