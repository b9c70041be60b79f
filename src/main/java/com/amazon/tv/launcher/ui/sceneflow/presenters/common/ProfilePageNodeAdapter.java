/*
 * Adapter for the profile page row, holding SceneNodes. A key-based update is applied by merging
 * the update map into the node's additional properties. Each position's string key is the node's
 * id, so both casts expect every stored item to be a SceneNode.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Map;

import javax.inject.Inject;

/**
 * Adapter for profile page node.
 */
public class ProfilePageNodeAdapter extends KeyBasedArrayObjectAdapter {

    @Inject
    public ProfilePageNodeAdapter() {
    }

    /**
     * Updates @link{SceneNode} to add additional properties.
     */
    @Override
    protected void updateItem(Object o, Map<String, Object> map) {
        ((SceneNode) o).addAdditionalProperties(map);
    }

    @Override
    public String getStringId(int position) {
        return ((SceneNode) get(position)).getId();
    }

    /**
     * Narrows the inherited setter so that only a ProfilePageItemPresenterSelector can be
     * installed.
     */
    public void setPresenterSelector(ProfilePageItemPresenterSelector presenterSelector) {
        super.setPresenterSelector(presenterSelector);
    }
}
