package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

/**
 * A non-focusable presenter that never filters out any of its children.
 */
public class PassthroughNodePresenter extends SceneNodePresenter {
    public PassthroughNodePresenter() {
        super();
        mFocusable = false;
    }

    @Override
    public boolean shouldFilterChild(final SceneNode child, final SceneNode parent) {
        // Returning false keeps every child, whatever the child or parent is.
        return false;
    }
}
