package com.amazon.alexa.uicontrollermanager.api.uistate.model.uielements.element;

/**
 * Lists the actions a UI element can accept, such as select or scrolling.
 */
public enum UiSupportedAction {
    SELECT,
    EXPAND,
    SCROLL_LEFT,
    SCROLL_RIGHT,
    SCROLL_UP,
    SCROLL_DOWN,
    SCROLL_FORWARD,
    SCROLL_BACKWARD,

}
