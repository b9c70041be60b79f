package com.amazon.charcoaldesign.compose.component.atom;

/**
 * The available directions.
 */
public enum CharcoalDirection {
    /**
     * Declaration order fixes ordinals: Vertical is 0, Horizontal is 1.
     */
    Vertical,
    Horizontal
}
