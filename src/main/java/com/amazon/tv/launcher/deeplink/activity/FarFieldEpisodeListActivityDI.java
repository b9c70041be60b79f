/*
 * Activity for a far-field episode list; createLoader builds a new
 * FarFieldEpisodeListDeepLinkLoader per call from the injected AlexaClient, media-browse and
 * metrics objects taken from Dependencies, and a fresh scene node loader.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.deeplink.loaders.FarFieldEpisodeListDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.ResourceSceneNodeLoader;
import com.amazon.tv.launcher.util.SceneCreatorImpl;

import javax.inject.Inject;

/**
 * Activity to show a far-field episode list.
 */
public class FarFieldEpisodeListActivityDI extends BaseDeepLinkActivityDI {

    private AlexaClient mAlexaClient;

    @Override
    public IDeepLinkLoader createLoader() {
        // Dependencies.get() is looked up on every call, so whatever it holds at that moment is
        // used.
        return new FarFieldEpisodeListDeepLinkLoader(this,
                Dependencies.get().getMediaBrowse(),
                Dependencies.get().getMetrics(),
                mAlexaClient,
                new ResourceSceneNodeLoader(this, new SceneCreatorImpl()));
    }

    @Inject
    void setAlexaClient(AlexaClient alexaClient) {
        mAlexaClient = alexaClient;
    }

}
