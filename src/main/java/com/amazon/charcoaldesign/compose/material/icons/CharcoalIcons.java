package com.amazon.charcoaldesign.compose.material.icons;

/**
 * Single shared instance; the private constructor prevents any other.
 */
public final class CharcoalIcons {
    public static final CharcoalIcons INSTANCE = new CharcoalIcons();

    private CharcoalIcons() {
    }
}
