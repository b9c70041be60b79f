/*
 * Supplies the base deep-link activity with a far-field linear list loader built from shared
 * Dependencies services and an injected AlexaClient.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.deeplink.loaders.FarFieldLinearListDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;

import javax.inject.Inject;

public class FarFieldListActivityDI extends BaseDeepLinkActivityDI {
    private AlexaClient mAlexaClient;

    /**
     * The loader receives whatever mAlexaClient holds when this runs, which is null if
     * setAlexaClient has not been called yet.
     */
    @Override
    public IDeepLinkLoader createLoader() {
        return new FarFieldLinearListDeepLinkLoader(this, Dependencies.get().getMediaBrowse(),
                Dependencies.get().getIdsToRefListConverter(), Dependencies.get().getMetrics(), mAlexaClient);
    }

    @Inject
    void setAlexaClient(AlexaClient alexaClient) {
        this.mAlexaClient = alexaClient;
    }
}
