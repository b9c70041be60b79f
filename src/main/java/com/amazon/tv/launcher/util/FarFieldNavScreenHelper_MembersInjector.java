/*
 * Static helpers that perform setter injection on an already constructed FarFieldNavScreenHelper.
 * Each one forwards a single value to the matching setter, and the helper's factory calls all
 * three right after construction.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;

import dagger.MembersInjector;

/**
 * Abstract and used only through its static methods, so no instance of it is ever created here.
 */
public abstract class FarFieldNavScreenHelper_MembersInjector implements MembersInjector<FarFieldNavScreenHelper> {
  public static void injectSetItemSelectorFactory(
      FarFieldNavScreenHelper instance,
      MBItemLaunchExecutorSelectorFactory itemSelectorFactory) {
    instance.setItemSelectorFactory(itemSelectorFactory);
  }

  public static void injectSetReferenceItemExecutorHelper(
      FarFieldNavScreenHelper instance,
      ReferenceItemExecutorHelper referenceItemExecutorHelper) {
    instance.setReferenceItemExecutorHelper(referenceItemExecutorHelper);
  }

  public static void injectSetPvChannelDeeplinkFeature(
      FarFieldNavScreenHelper instance,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
    instance.setPvChannelDeeplinkFeature(pvChannelDeeplinkFeature);
  }
}
