/*
 * Lists the palette as named Compose colors read through CharcoalColor; each hex literal is
 * 0xAARRGGBB.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.graphics.Color

import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

/**
 * Charcoal color palette.
 */
enum class CharcoalStyleColor(
    /**
     * Color value.  The components correspond to the alpha, red, green and blue channels,
     * respectively.
     */
    override val color: Color
) : CharcoalColor {
    /**
     * This is Compose's sentinel for no color, unlike Transparent, which is a real color: Color(0)
     * has every channel, alpha included, at zero.
     */
    Unspecified(Color.Unspecified),
    Transparent(Color(0)),

    /**
     * Grays run from lightest (50) to darkest (900); every hex color starts with FF, so all are
     * fully opaque.
     */
    Gray50(Color(0xFFF0F0F0)),
    Gray100(Color(0xFFDADADA)),
    Gray200(Color(0xFFC2C2C2)),
    Gray300(Color(0xFF8F8F8F)),
    Gray400(Color(0xFF5A5A5A)),
    Gray500(Color(0xFF4A4A4A)),
    Gray600(Color(0xFF3A3A3A)),
    Gray700(Color(0xFF2A2A2A)),
    Gray800(Color(0xFF1A1A1A)),
    Gray900(Color(0xFF0F0F0F)),

    Red500(Color(0xFFFF0909)),
    Red800(Color(0xFF841421)),

    Green500(Color(0xFF6DD400)),

    Blue500(Color(0xFF00CAFF)),

    Yellow100(Color(0xFFFFF0DA)),
    Yellow500(Color(0xFFF7B500)),
    Yellow700(Color(0xFF56544F)),

    Orange500(Color(0xFFFA6400)),

    Pink500(Color(0xFFFB4F93));
}
