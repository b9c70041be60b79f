/*
 * Entry point that checks its two required maps and passes them, together with a Jackson mapper,
 * to SceneFlowObjectMapper.init.
 */
package com.amazon.tv.sceneflow;

import com.amazon.tv.sceneflow.scene.SceneFlowObjectMapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

public class SceneFlowLibrary {
    /**
     * Throws IllegalArgumentException for a null scene-node map first, then for a null presenter
     * map; the ObjectMapper is forwarded unchecked, even when null.
     */
    public static void init(HashMap sceneNodeHashMap, HashMap nodePresenterHashMap, ObjectMapper syncRepositoryObjectMapper) {
        if (sceneNodeHashMap == null) {
            throw new IllegalArgumentException("Caller passed null sceneNodeMap to SceneFlowLibrary.init().");
        } else if (nodePresenterHashMap == null) {
            throw new IllegalArgumentException("Caller passed null sceneNodePresenterMap to SceneFlowLibrary.init().");
        } else {
            SceneFlowObjectMapper.init(sceneNodeHashMap, nodePresenterHashMap, syncRepositoryObjectMapper);
        }
    }
}
