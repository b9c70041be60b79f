package com.amazon.charcoaldesign.compose.style;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor;

/**
 * Charcoal color palette.
 */
public enum CharcoalStyleColor implements CharcoalColor {
    /**
     * Compose's marker for "no color set", not a drawable color.
     */
    Unspecified(Color.Companion.getUnspecified_0d7_KjU()),
    /**
     * ARGB int 0 has alpha 0, so it is fully transparent black rather than Unspecified.
     */
    Transparent(ColorKt.Color(0)),

    /**
     * Literals are 0xAARRGGBB; for example 0xFFF0F0F0 is fully opaque, with red, green and blue
     * each F0.
     */
    Gray50(ColorKt.Color(0xFFF0F0F0L)),
    Gray100(ColorKt.Color(0xFFDADADAL)),
    Gray200(ColorKt.Color(0xFFC2C2C2L)),
    Gray300(ColorKt.Color(0xFF8F8F8FL)),
    Gray400(ColorKt.Color(0xFF5A5A5AL)),
    Gray500(ColorKt.Color(0xFF4A4A4AL)),
    Gray600(ColorKt.Color(0xFF3A3A3AL)),
    Gray700(ColorKt.Color(0xFF2A2A2AL)),
    Gray800(ColorKt.Color(0xFF1A1A1AL)),
    Gray900(ColorKt.Color(0xFF0F0F0FL)),

    Red500(ColorKt.Color(0xFFFF0909L)),
    Red800(ColorKt.Color(0xFF841421L)),

    Green500(ColorKt.Color(0xFF6DD400L)),

    Blue500(ColorKt.Color(0xFF00CAFFL)),

    Yellow100(ColorKt.Color(0xFFFFF0DAL)),
    Yellow500(ColorKt.Color(0xFFF7B500L)),
    Yellow700(ColorKt.Color(0xFF56544FL)),

    Orange500(ColorKt.Color(0xFFFA6400L)),

    Pink500(ColorKt.Color(0xFFFB4F93L));


    /**
     * Packed Compose color value.
     */
    private final long color;

    /**
     * Color value.  The components correspond to the alpha, red, green and blue channels,
     * respectively.
     *
     * @return the long value of this CharcoalColor.
     */
    @Override
    public long getColor_0d7_KjU() {
        return this.color;
    }
    CharcoalStyleColor(long color){
        this.color = color;
    }
}
