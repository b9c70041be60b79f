package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * This has the same shape as PageComponentLoadedEvent, but is for a loaded search result
 * component.
 */
public class SearchResultComponentLoadedEvent {

    private final SceneNode mSceneNode;

    /**
     * Construct a new event.
     * @param sceneNode The scene node of the loaded component.
     */
    public SearchResultComponentLoadedEvent(SceneNode sceneNode) {
        mSceneNode = sceneNode;
    }

    public SceneNode getSceneNode() {
        return mSceneNode;
    }
}
