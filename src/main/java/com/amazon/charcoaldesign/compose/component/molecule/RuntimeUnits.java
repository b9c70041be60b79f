package com.amazon.charcoaldesign.compose.component.molecule;

/**
 * Specifies the units the [Runtime] element displays.
 */
public enum RuntimeUnits {
    /**
     * Only seconds and minutes are offered. There is no hours unit.
     */
    SECONDS,
    MINUTES;
}
