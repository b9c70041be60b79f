/*
 * Wraps the scene identifier held by ActionOnUIElementDirective. The constructor throws
 * IllegalArgumentException on a null id, so getSceneId never returns null, though an empty string
 * is accepted.
 */
package com.amazon.superbowltypes.directives.alexauicontroller;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Scene {
    private static final String PROP_SCENE_ID = "sceneId";

    private final String mSceneId;

    public Scene(@JsonProperty(PROP_SCENE_ID) String sceneId) {
        if (sceneId == null) {
            throw new IllegalArgumentException("SceneId cannot be null.");
        }
        mSceneId = sceneId;
    }

    @JsonProperty(PROP_SCENE_ID)
    public String getSceneId() {
        return mSceneId;
    }
}
