/*
 * Declares callbacks that refresh the data provider or hand over a new child, root or other scene
 * node.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import com.amazon.tv.sceneflow.scene.SceneNode;

public interface INodeUpdateListener {
    void onDataProviderRefresh();

    void onAddNewChildNode(SceneNode sceneNode);

    void onNewRootNode(SceneNode sceneNode);

    void onNewNode(SceneNode sceneNode);
}
