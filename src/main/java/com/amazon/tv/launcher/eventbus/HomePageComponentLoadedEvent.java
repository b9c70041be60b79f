/*
 * Wraps a SceneNode for TabFullyDrawn and HomeActivity_vNext, both handled on the posting thread;
 * the node is kept as passed.
 */
package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.sceneflow.scene.SceneNode;

public class HomePageComponentLoadedEvent {
    private final SceneNode mSceneNode;

    public HomePageComponentLoadedEvent(SceneNode sceneNode) {
        this.mSceneNode = sceneNode;
    }

    public SceneNode getSceneNode() {
        return this.mSceneNode;
    }
}
