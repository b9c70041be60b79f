/*
 * Holds a scene and the list of elements it contains, mapped to the JSON keys "scene" and
 * "elements". Jackson reads those keys into the constructor and writes them back out through the
 * getters. Code can also build an instance with the nested Builder, whose build call goes through
 * the same constructor checks. The NAME and NAMESPACE constants are declared here, but this class
 * does not implement IContext.
 */
package com.amazon.superbowltypes.context.alexauicontroller;

import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Scene;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class UIElements {

    public static final String NAME = "uiElements";
    public static final String NAMESPACE = "Alexa.UIController";
    private static final String PROP_ELEMENTS = "elements";
    private static final String PROP_SCENE = "scene";
    private final List<ElementWithChildren> mElements;
    private final Scene mScene;

    /**
     * Instantiates new UI elements.
     *
     * @param scene    The current surface focused on current voice interaction
     * @param elements A List of UI elements contained in a Scene
     */
    public UIElements(
            @JsonProperty(PROP_SCENE) final Scene scene,
            @JsonProperty(PROP_ELEMENTS) final List<ElementWithChildren> elements) {
        if (scene == null) {
            throw new IllegalArgumentException("Scene cannot be null");
        }
        if (elements == null) {
            throw new IllegalArgumentException("Elements cannot be null");
        }
        mScene = scene;
        // The list is stored as passed and not copied. Later changes made through the caller's
        // reference, or through a Builder that handed the list over, show up in getElements.
        mElements = elements;
    }

    @JsonProperty(PROP_ELEMENTS)
    public List<ElementWithChildren> getElements() {
        return mElements;
    }

    @JsonProperty(PROP_SCENE)
    public Scene getScene() {
        return mScene;
    }

    /**
     * Builder with fluent setters that return the Builder.
     */
    public static class Builder {

        private List<ElementWithChildren> mElements;
        private Scene mScene;

        /**
         * The list is created on the first add only. A Builder that never adds elements and never
         * calls setUIElements passes null, and build then throws, so an empty list has to be set
         * explicitly.
         */
        public Builder addUIElement(final ElementWithChildren simpleElement) {
            if (mElements == null) {
                mElements = new ArrayList<ElementWithChildren>();
            }
            // Null entries are appended without any check.
            mElements.add(simpleElement);
            return this;
        }

        /**
         * Throws IllegalArgumentException if setScene was never called, or if no elements were
         * added or set.
         */
        public UIElements build() {
            return new UIElements(
                    mScene,
                    mElements
            );
        }

        public Builder setScene(Scene mScene) {
            this.mScene = mScene;
            return this;
        }

        /**
         * Replaces anything added so far. Later addUIElement calls append to this same list
         * object, so it must accept add. Passing null makes the next add start a fresh list.
         */
        public Builder setUIElements(List<ElementWithChildren> elements) {
            mElements = elements;
            return this;
        }
    }
}
