/*
 * Supplies the base deep-link activity with a far-field season list loader that combines shared
 * Dependencies services, an injected AlexaClient and a resource scene-node loader.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.deeplink.loaders.FarFieldSeasonListDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.ResourceSceneNodeLoader;
import com.amazon.tv.launcher.util.SceneCreatorImpl;

import javax.inject.Inject;

public class FarFieldSeasonListActivityDI extends BaseDeepLinkActivityDI {

    private AlexaClient mAlexaClient;

    /**
     * Each call builds a fresh ResourceSceneNodeLoader and SceneCreatorImpl tied to this activity,
     * and passes mAlexaClient as it stands at call time.
     */
    @Override
    public IDeepLinkLoader createLoader() {
        return new FarFieldSeasonListDeepLinkLoader(this, Dependencies.get().getMediaBrowse(), Dependencies.get().getMetrics(), mAlexaClient,
                new ResourceSceneNodeLoader(this, new SceneCreatorImpl()));
    }

    @Inject
    void setAlexaClient(AlexaClient alexaClient) {
        this.mAlexaClient = alexaClient;
    }
}
