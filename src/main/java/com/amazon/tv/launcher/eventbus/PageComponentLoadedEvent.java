package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Event posted when a page component has loaded.
 */
public class PageComponentLoadedEvent {

    private final SceneNode mSceneNode;

    /**
     * Construct a new event.
     * @param sceneNode The scene node of the loaded component.
     */
    public PageComponentLoadedEvent(SceneNode sceneNode) {
        // The node is stored as given. A null node is accepted and returned by the getter.
        mSceneNode = sceneNode;
    }

    public SceneNode getSceneNode() {
        return mSceneNode;
    }
}
