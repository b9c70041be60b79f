package com.amazon.tv.sceneflow.scene.traverse;

import com.amazon.tv.sceneflow.scene.SceneNode;

import org.apache.commons.lang3.StringUtils;

/**
 * Simple matcher that can be configured to search for a specific {@link SceneNode#getTag()}
 */
public class SceneNodeTagMatcher implements SceneNodeMatcher {

    private String mTag;

    /**
     * mTag stays null until setTag runs.
     */
    public SceneNodeTagMatcher() {}

    public SceneNodeTagMatcher(final String tag) {
        setTag(tag);
    }
    /**
     * Does the {@link SceneNode} match the desired criteria
     *
     * @param node the node to check
     * @return true if the desired criteria is matched
     */
    @Override
    public boolean match(final SceneNode node) {
        // Null-safe: with no tag set, this matches nodes whose tag is null.
        return StringUtils.equals(node.getTag(), mTag);
    }

    public void setTag(final String tag) {
        mTag = tag;
    }
}
