/*
 * Static helpers that inject a SceneflowTagSelector and a raw Lazy EventBus into
 * NavMenuScreenDeepLinkActivityDI through its package-private setters. The event bus goes on to
 * the activity's handler rather than a field.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.launcher.util.SceneflowTagSelector;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class NavMenuScreenDeepLinkActivityDI_MembersInjector implements MembersInjector<NavMenuScreenDeepLinkActivityDI> {

    public static void injectSetEventBus(NavMenuScreenDeepLinkActivityDI instance, Lazy eventBus) {
        instance.setEventBus(eventBus);
    }

    public static void injectSetSceneflowTagSelector(NavMenuScreenDeepLinkActivityDI instance, SceneflowTagSelector sceneflowTagSelector) {
        instance.setSceneflowTagSelector(sceneflowTagSelector);
    }
}
