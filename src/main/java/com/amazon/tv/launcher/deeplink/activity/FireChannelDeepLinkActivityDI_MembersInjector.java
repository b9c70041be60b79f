/*
 * Static helpers that inject the three collaborators of FireChannelDeepLinkActivityDI through its
 * package-private setters, one field per helper. A field left unset is still null when onStart or
 * createLoader reads it.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.podium.session.SessionManager;
import com.amazon.tv.launcher.ads.AdsContextHelper;
import com.amazon.tv.launcher.util.SceneflowTagSelector;

import dagger.MembersInjector;

public abstract class FireChannelDeepLinkActivityDI_MembersInjector implements MembersInjector<FireChannelDeepLinkActivityDI> {

    public static void injectSetAdsContextHelper(FireChannelDeepLinkActivityDI instance, AdsContextHelper adsContextHelper) {
        instance.setAdsContextHelper(adsContextHelper);
    }

    public static void injectSetSceneflowTagSelector(FireChannelDeepLinkActivityDI instance, SceneflowTagSelector sceneflowTagSelector) {
        instance.setSceneflowTagSelector(sceneflowTagSelector);
    }

    public static void injectSetSessionManager(FireChannelDeepLinkActivityDI instance, SessionManager sessionManager) {
        instance.setSessionManager(sessionManager);
    }
}
