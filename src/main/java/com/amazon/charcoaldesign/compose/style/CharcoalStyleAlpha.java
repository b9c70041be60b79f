package com.amazon.charcoaldesign.compose.style;

import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalAlpha;

/**
 * Available styles into alpha term values.
 */
public enum CharcoalStyleAlpha implements CharcoalAlpha {
    Alpha0(0f),
    /**
     * Just above zero, so it never equals Alpha0 while still looking transparent.
     */
    Alpha0_01(0.0001f),
    Alpha50(0.5f),
    Alpha75(0.75f),
    Alpha100(1f);

    private final float alpha;
    /**
     * The Alpha value.  From 0.0 to 1.0, where 0.0 represents fully transparent,
     * and 1.0 represents fully opaque.
     *
     * @return the alpha value
     */
    @Override
    public float getAlpha() {
        return alpha;
    }
    CharcoalStyleAlpha(float alpha) {
        this.alpha = alpha;
    }
}
