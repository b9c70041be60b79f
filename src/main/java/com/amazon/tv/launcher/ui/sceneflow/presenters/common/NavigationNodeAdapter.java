package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Map;

import javax.inject.Inject;

/**
 * Items are keyed by their SceneNode id, returned as a string.
 */
public class NavigationNodeAdapter extends KeyBasedArrayObjectAdapter {

    /**
     * Default constructor for navigation node adapter, injected by dagger
     */
    @Inject
    public NavigationNodeAdapter() {
    }

    /**
     * Return the string id at a given position of the adapter
     * @param pos position of the item for which we want the ID
     * @return  id of the item in string format
     */
    @Override
    public String getStringId(int pos) {
        // Every item must be a SceneNode. Any other type throws ClassCastException here and in
        // updateItem.
        return ((SceneNode) get(pos)).getId();
    }

    public void setPresenterSelector(NavigationItemPresenterSelector presenterSelector) {
        super.setPresenterSelector(presenterSelector);
    }

    /**
     * Add additional properties to the scene node
     * @param item  the scene node to update
     * @param additionalProperties  properties to add to the scene node
     */
    @Override
    protected void updateItem(Object item, Map<String, Object> additionalProperties) {
        ((SceneNode) item).addAdditionalProperties(additionalProperties);
    }
}
