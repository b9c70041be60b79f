package com.amazon.tv.sceneflow.scene;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.google.common.base.Preconditions;

import java.util.Map;

/**
 * Class to store a reference to an ObjectMapper that has been initialized to
 * handle the registered types for both SceneNodes and SceneNodePresenters.
 * The keys used to register SceneNodes and SceneNodePresenters are used as
 * the subtype names by the Jackson ObjectMapper to determine which class to
 * map a JSON document into at runtime.
 */
public class SceneFlowObjectMapper {
    /**
     * Set once by init and shared by every caller until clear() resets it. init must run before
     * any presenter is parsed.
     */
    static private ObjectMapper sSceneFlowObjectMapper = null;

    public static void clear() {
        sSceneFlowObjectMapper = null;
    }

    /**
     * Throws IllegalStateException instead of returning null when init has not run.
     */
    public static ObjectMapper getSceneFlowObjectMapper() {
        Preconditions
                .checkState(
                        sSceneFlowObjectMapper != null,
                        "SceneFlowObjectMapper not initialized. Did you call SceneFlowLibrary.init()?");
        return sSceneFlowObjectMapper;
    }

    /**
     * @param sceneNodeTypes
     *            is a map between key (custom scene node type-name) and a class
     *            that implements it.
     * @param sceneNodePresenterTypes
     *            is a map between key (custom scene nodepresenter type-name)
     *            and a class that implements it.
     * @param objectMapper
     *            is an ObjectMapper to be initialized to handle SceneGraphs.
     * @throws IllegalArgumentException
     *             If sceneNodeTypes or sceneNodePresenterTypes is null.
     * @throws IllegalStateException
     *             SceneFlowObjectMapper has already been initialized.
     * 
     */

    public static void init(Map<String, Class<?>> sceneNodeTypes, Map<String, Class<?>> sceneNodePresenterTypes, ObjectMapper objectMapper) {
        if (sceneNodeTypes == null || sceneNodePresenterTypes == null) {
            throw (new IllegalArgumentException());
        }

        // A second init throws until clear() is called.
        if (sSceneFlowObjectMapper != null) {
            throw (new IllegalStateException(
                    "SceneFlowObjectMapper already initialized"));
        }

        sSceneFlowObjectMapper = objectMapper;
        // Register core SceneNode implementations first.
        sSceneFlowObjectMapper.registerSubtypes(new NamedType(
                SceneNode.class, "SceneNode"));
        sSceneFlowObjectMapper.registerSubtypes(new NamedType(
                SceneNodeStub.class, "SceneNodeStub"));

        // Each map key becomes the Jackson subtype name that a JSON document uses to pick this
        // class. Custom node types are registered after the core ones.
        for (Map.Entry<String, Class<?>> entry : sceneNodeTypes.entrySet()) {
            String property = entry.getKey();
            Class<?> value = entry.getValue();

            sSceneFlowObjectMapper.registerSubtypes(new NamedType(value, property));
        }

        // Register Core SceneNodePresenter Implementations
        sSceneFlowObjectMapper.registerSubtypes(new NamedType(
                ScenePresenter.class, "ScenePresenter"));
        sSceneFlowObjectMapper.registerSubtypes(new NamedType(
                SceneNodePresenter.class, "SceneNodePresenter"));

        for (Map.Entry<String, Class<?>> entry : sceneNodePresenterTypes.entrySet()) {
            String property = entry.getKey();
            Class<?> value = entry.getValue();

            sSceneFlowObjectMapper.registerSubtypes(new NamedType(value,property));
        }

        sSceneFlowObjectMapper.registerSubtypes(new NamedType(
                SceneNodePresenterStyles.class, "SceneNodePresenterStyle"));
    }
}
