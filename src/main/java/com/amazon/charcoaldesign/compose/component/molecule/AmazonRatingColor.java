package com.amazon.charcoaldesign.compose.component.molecule;

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor;

/**
 * A color for use with the [AmazonRating] element.
 */
public enum AmazonRatingColor {
    /**
     * WHITE is backed by Gray50 and YELLOW by Yellow500. Change that mapping here so every rating
     * picks it up.
     */
    WHITE(CharcoalStyleColor.Gray50),
    YELLOW(CharcoalStyleColor.Yellow500);

    private final CharcoalStyleColor charcoalStyleColor;

    AmazonRatingColor(CharcoalStyleColor charcoalStyleColor) {
        this.charcoalStyleColor = charcoalStyleColor;
    }

    /**
     * Charcoal color variable associated with the given [AmazonRatingColor].
     */
    public final CharcoalStyleColor getCharcoalStyleColor() {
        return charcoalStyleColor;
    }
}
