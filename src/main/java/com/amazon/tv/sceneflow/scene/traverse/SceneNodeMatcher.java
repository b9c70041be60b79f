package com.amazon.tv.sceneflow.scene.traverse;

import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Implementation of a {@link SceneNodeMatcher} decides whether a {@link SceneNode}
 * meets a given criteria.
 */
public interface SceneNodeMatcher {

    /**
     * Does the {@link SceneNode} match the desired criteria
     *
     * @param node the node to check
     * @return true if the desired criteria is matched
     */
    boolean match(SceneNode node);
}
