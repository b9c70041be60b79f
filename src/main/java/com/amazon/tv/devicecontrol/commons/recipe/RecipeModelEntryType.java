package com.amazon.tv.devicecontrol.commons.recipe;

/**
 * What one step of a recipe does: send its device function, or wait for its timeout.
 */
public enum RecipeModelEntryType {
    FUNCTION,
    DELAY,
    UNKNOWN
}
