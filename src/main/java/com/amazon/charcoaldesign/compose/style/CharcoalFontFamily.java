/*
 * Maps each font style the design uses to a Compose FontFamily, built once when the enum class
 * initialises. Four constants wrap a single Android Typeface looked up by name. AmazonEmberDisplay
 * instead combines four weighted system fonts, so Compose can pick one by FontWeight. Callers read
 * the result through getFontFamily.
 */
package com.amazon.charcoaldesign.compose.style;

import android.graphics.Typeface;

import androidx.compose.ui.text.font.AndroidTypeface_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;

import java.util.Objects;

public enum CharcoalFontFamily {
    /**
     * requireNonNull throws NullPointerException with the given message if the Typeface lookup
     * returns null. Because this runs during the enum's static initialisation, that failure
     * surfaces as an ExceptionInInitializerError on first use of any constant.
     */
    AmazonEmberRg(
        AndroidTypeface_androidKt.FontFamily(Objects.requireNonNull(
            Typeface.create("amazon-ember-regular", Typeface.NORMAL),
            "create(AMAZON_EMBER_REGULAR, Typeface.NORMAL) must not be null"))
    ),
    AmazonEmberDisplay(FontFamilyKt.FontFamily(
        CharcoalTypographyKt.createSystemFont("amazon-ember-display", CharcoalFontWeight.Light),
        CharcoalTypographyKt.createSystemFont("amazon-ember-display", CharcoalFontWeight.Regular),
        CharcoalTypographyKt.createSystemFont("amazon-ember-display", CharcoalFontWeight.Medium),
        CharcoalTypographyKt.createSystemFont("amazon-ember-display", CharcoalFontWeight.Bold)
    )),
    AmazonEmberDisplayLight(AndroidTypeface_androidKt.FontFamily(Objects.requireNonNull(
        Typeface.create("amazon-ember-display-light",Typeface.NORMAL),
        "create(AMAZON_EMBER_DISP\u2026Y_LIGHT, Typeface.NORMAL) must not be null"
    ))),
    AmazonEmberDisplayMedium(AndroidTypeface_androidKt.FontFamily(Objects.requireNonNull(
        Typeface.create("amazon-ember-display-medium",Typeface.NORMAL),
        "create(AMAZON_EMBER_DISP\u2026_MEDIUM, Typeface.NORMAL) must not be null"
    ))),
    /**
     * Unlike the other single-typeface constants, this one requests the Typeface.BOLD style rather
     * than NORMAL.
     */
    AmazonEmberDisplayBold(AndroidTypeface_androidKt.FontFamily(Objects.requireNonNull(
        Typeface.create("amazon-ember-display-bold",Typeface.BOLD),
        "create(AMAZON_EMBER_DISPLAY_BOLD, Typeface.BOLD) must not be null"
    )));

    private final FontFamily fontFamily;
    public final FontFamily getFontFamily() {
        return fontFamily;
    }


    CharcoalFontFamily(FontFamily fontFamily) {
        this.fontFamily = fontFamily;
    }

}
