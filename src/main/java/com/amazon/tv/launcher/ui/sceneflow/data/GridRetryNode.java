package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Node that holds the scene node to switch to when a grid retry happens.
 */
public class GridRetryNode extends SceneNode {
    private final SceneNode mSceneNodeToSwitch;

    public GridRetryNode(String str, String str2, String str3, String str4, SceneNode sceneNode) {
        super(str, str2, str3, str4);
        this.mSceneNodeToSwitch = sceneNode;
    }

    public SceneNode getSceneNodeToSwitch() {
        return this.mSceneNodeToSwitch;
    }
}
