/*
 * Finds the first SceneNode, in level order, that a SceneNodeMatcher accepts. findNode seeds the
 * instance queue through the check helper, then dequeues nodes and checks each child in turn;
 * every node that fails is queued for expansion.
 */
package com.amazon.tv.sceneflow.scene.traverse;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * SceneNodeFinder that implements a classic "Breadth First Search"
 */
public class SceneNodeBFSFinder implements SceneNodeFinder {

    // Nodes whose children still have to be visited
    private final Queue<SceneNode> mQueue = new LinkedList<>();

    private boolean breathFirstSearchCheck(final SceneNode node, SceneNodeMatcher matcher, Set<SceneNode> cycleDetector) {
        // A node in the exclusion set is never matched, yet it is still queued, so its children
        // are still searched.
        final boolean matches = cycleDetector != null && cycleDetector.contains(node) ? false : matcher.match(node);
        if (!matches) {
            mQueue.add(node);
        }
        return matches;
    }

    @Override
    public synchronized SceneNode findNode(final SceneNode root, final SceneNodeMatcher matcher, final Set<SceneNode> cycleDetector) {
        // The queue belongs to the instance and outlives each call, so it is emptied first;
        // synchronized keeps concurrent searches from sharing it.
        mQueue.clear();
        if (breathFirstSearchCheck(root, matcher, cycleDetector)) {
            return root;
        }

        while (!mQueue.isEmpty()) {
            final SceneNode v = mQueue.remove();

            final List<SceneNode> children = v.getChildren();

            for (int i = 0; i < v.getChildren().size(); i++) {
                final SceneNode child = children.get(i);
                if (breathFirstSearchCheck(child, matcher, cycleDetector)) {
                    return child;
                }
            }
        }
        return null;
    }
}
