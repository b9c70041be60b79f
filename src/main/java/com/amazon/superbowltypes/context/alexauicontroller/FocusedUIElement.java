/*
 * Holds the scene and the element that currently have focus, and exposes them as a context entry
 * under a fixed name and namespace. Jackson maps the JSON keys "scene" and "element" into the
 * constructor and writes them back out through the getters. The constructor rejects a null for
 * either value with IllegalArgumentException, so every instance that is built or deserialized has
 * both values set.
 */
package com.amazon.superbowltypes.context.alexauicontroller;

import com.amazon.superbowltypes.context.IContext;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.Scene;
import com.fasterxml.jackson.annotation.JsonProperty;

public class FocusedUIElement implements IContext {

    public static final String NAME = "focusedUIElement";
    public static final String NAMESPACE = "Alexa.UIController";
    private static final String PROP_ELEMENT = "element";
    private static final String PROP_SCENE = "scene";
    private final Element mElement;
    private final Scene mScene;

    /**
     * Instantiates a new Focused UI element.
     *
     * @param scene   The current surface focused on current voice interaction
     * @param element The currently focused element within a surface
     */
    public FocusedUIElement(
            @JsonProperty(PROP_SCENE) Scene scene,
            @JsonProperty(PROP_ELEMENT) Element element) {
        // The checks run before any field is assigned, so a rejected call never leaves a
        // half-built object. Scene is checked first, so when both arguments are null the message
        // names the scene.
        if (scene == null) {
            throw new IllegalArgumentException("Scene cannot be null.");
        }
        if (element == null) {
            throw new IllegalArgumentException("Element cannot be null.");
        }
        mScene = scene;
        mElement = element;
    }

    @JsonProperty(PROP_ELEMENT)
    public Element getElement() {
        return mElement;
    }

    @JsonProperty(PROP_SCENE)
    public Scene getScene() {
        return mScene;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
