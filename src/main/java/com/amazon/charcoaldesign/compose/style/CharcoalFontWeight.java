/*
 * Maps each named weight to a Compose FontWeight on the standard numeric scale, from 300 for Light
 * to 700 for Bold; CharcoalFontFamily passes these when building the display family.
 */
package com.amazon.charcoaldesign.compose.style;

import androidx.compose.ui.text.font.FontWeight;

/**
 * An enum that declares the font weights.
 */
public enum CharcoalFontWeight {

    Light(new FontWeight(300)),
    Regular(new FontWeight(400)),
    Medium(new FontWeight(500)),
    Bold(new FontWeight(700));

    private final FontWeight fontWeight;
    public final FontWeight getFontWeight(){
        return this.fontWeight;
    }
    CharcoalFontWeight(FontWeight fontWeight){
        this.fontWeight = fontWeight;
    }
}
