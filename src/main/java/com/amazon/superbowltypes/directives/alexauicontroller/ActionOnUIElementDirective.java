/*
 * Carries a UI-controller directive that names a scene, an action and the element the action
 * applies to, under fixed name and namespace constants. The three values are set once in the
 * constructor and read back through getters that use the same @JsonProperty keys, so a JSON object
 * with scene, action and element keys maps onto the same fields in both directions.
 */
package com.amazon.superbowltypes.directives.alexauicontroller;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Defines a response to trigger an action on an element in a UI scene.
 */
public class ActionOnUIElementDirective implements IDirective {
    public static final String NAME = "ActionOnUIElementDirective";
    public static final String NAMESPACE = "Alexa.UIController";

    private static final String PROP_SCENE = "scene";
    private static final String PROP_ACTION = "action";
    private static final String PROP_ELEMENT = "element";

    private final Scene mScene;
    private final UIAction mUIAction;
    private final Element mElement;

    /**
     * No argument is checked, so any of the three may be null, and the matching getter then
     * returns null.
     */
    public ActionOnUIElementDirective(
            @JsonProperty(PROP_SCENE) Scene scene,
            @JsonProperty(PROP_ACTION) UIAction action,
            @JsonProperty(PROP_ELEMENT) Element element) {
        mScene = scene;
        mUIAction = action;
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

    @JsonProperty(PROP_ACTION)
    public UIAction getUIAction() {
        return mUIAction;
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
