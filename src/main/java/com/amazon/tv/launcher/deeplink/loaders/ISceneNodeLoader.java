package com.amazon.tv.launcher.deeplink.loaders;

/**
 * Shared interface between all deeplink loaders.
 */
public interface ISceneNodeLoader
{
    /**
     * Start loading SceneNodes for provided input. Input can be different for each loader.
     *
     * @param input    Input according to loader's type. It can be different for different loaders.
     * @param listener Listener to be called when SceneNode is ready.
     */
    void startLoading(Object input, ISceneNodeLoaderListener listener);

    /**
     * Stop startLoading().
     */
    void stopLoading();
}
