/*
 * Static helper that injects a SceneflowTagSelector, the only field this activity injects, into a
 * PrimeVideoScreenDeepLinkActivityDI through its package-private setter.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.launcher.util.SceneflowTagSelector;

import dagger.MembersInjector;

public abstract class PrimeVideoScreenDeepLinkActivityDI_MembersInjector implements MembersInjector<PrimeVideoScreenDeepLinkActivityDI> {

    public static void injectSetSceneflowTagSelector(PrimeVideoScreenDeepLinkActivityDI instance, SceneflowTagSelector sceneflowTagSelector) {
        instance.setSceneflowTagSelector(sceneflowTagSelector);
    }
}
