/*
 * Helper that gives a BaseDeepLinkActivityDI its menu remap check through the injected setter; the
 * activity then reads it in onKeyDown.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;

import dagger.MembersInjector;

public abstract class BaseDeepLinkActivityDI_MembersInjector implements MembersInjector<BaseDeepLinkActivityDI> {
  public static void injectSetMenuButtonRemapFeatureCheck(BaseDeepLinkActivityDI instance,
      MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
    instance.setMenuButtonRemapFeatureCheck(menuButtonRemapFeatureCheck);
  }
}
