package com.amazon.tv.sceneflow.scene.traverse;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Set;

/**
 * Implementation of a {@link SceneNodeFinder} will provide the means by which to search
 * through a collection of {@link SceneNode} objects.
 */
public interface SceneNodeFinder {

    /**
     * Attempt to find a given {@link SceneNode} based on the parameters
     *
     * @param root the (sub)tree to begin the search from
     * @param matcher the criteria object to use to match the desired node
     * @param checked a set of nodes that must not be matched, may be null
     * @return the matching node if found otherwise null
     */
    SceneNode findNode(SceneNode root, SceneNodeMatcher matcher, Set<SceneNode> checked);
}
