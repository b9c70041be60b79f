/*
 * Supplies the base deep-link activity with a Prime Video screen loader built from the application
 * context, shared Dependencies services and an injected SceneflowTagSelector.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.PrimeVideoScreenLoader;
import com.amazon.tv.launcher.util.SceneflowTagSelector;

import javax.inject.Inject;

public class PrimeVideoScreenDeepLinkActivityDI extends BaseDeepLinkActivityDI {

    private SceneflowTagSelector mSceneflowTagSelector;

    /**
     * The loader gets mSceneflowTagSelector as it stands when this runs, which is null before
     * setSceneflowTagSelector has been called.
     */
    @Override
    public IDeepLinkLoader createLoader() {
        return new PrimeVideoScreenLoader(getApplicationContext(),
                Dependencies.get().getMediaBrowse(),
                Dependencies.get().getMetrics(),
                mSceneflowTagSelector);
    }

    @Inject
    void setSceneflowTagSelector(SceneflowTagSelector sceneflowTagSelector) {
        this.mSceneflowTagSelector = sceneflowTagSelector;
    }
}
