/*
 * Scene node that, besides the usual id, label, tag and ref, carries another scene node to switch
 * to. That node is fixed at construction and returned by getSceneNodeToSwitch.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.sceneflow.scene.SceneNode;

public class GridRetryNode extends SceneNode {
    private final SceneNode mSceneNodeToSwitch;

    public GridRetryNode(String id, String label, String tag, String ref, SceneNode sceneNodeToSwitch) {
        super(id, label, tag, ref);
        this.mSceneNodeToSwitch = sceneNodeToSwitch;
    }

    public SceneNode getSceneNodeToSwitch() {
        return this.mSceneNodeToSwitch;
    }
}
