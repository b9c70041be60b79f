package com.amazon.tv.launcher.deeplink.loaders;

import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Shared Interface between loaders that indicates loading status.
 */
public interface ISceneNodeLoaderListener
{
    /**
     * Gets called when Loader is ready to provide a node.
     *
     * @param node newly created Node.
     */
    void onSuccess(SceneNode node);

    /**
     * Gets called when Loader isn't able to create a node.
     */
    void onFailure();
}
