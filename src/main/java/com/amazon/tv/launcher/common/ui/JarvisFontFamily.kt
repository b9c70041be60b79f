/*
 * Wraps each named platform typeface in a Compose FontFamily, one property per weight variant,
 * with every lookup done during construction from the given Context. All variants are created with
 * the NORMAL style, so the weight comes from the named font itself rather than from a style flag.
 * Names come from string resources, except for the heavy variant, whose name is a literal.
 */
package com.amazon.tv.launcher.common.ui

import android.content.Context
import android.graphics.Typeface

import androidx.compose.ui.text.font.FontFamily

/**
 * Each family costs one Typeface.create call at construction time, so building a new instance
 * repeats every lookup.
 */
@Suppress("MemberVisibilityCanBePrivate")
class JarvisFontFamily(
    context: Context,
) {
    /** Amazon Ember Display - Regular **/
    val amazonEmberDisplayRegular: FontFamily = FontFamily(
        typeface = Typeface.create(
            context.getString(R.string.amazon_ember_display_regular),
            Typeface.NORMAL
        ),
    )

    /** Amazon Ember Display - Light **/
    val amazonEmberDisplayLight: FontFamily = FontFamily(
        typeface = Typeface.create(context.getString(R.string.amazon_ember_display_light), Typeface.NORMAL)
    )

    /** Amazon Ember Display - Medium **/
    val amazonEmberDisplayMedium: FontFamily = FontFamily(
        typeface = Typeface.create(
            context.getString(R.string.amazon_ember_display_medium),
            Typeface.NORMAL
        ),
    )

    /** Amazon Ember Display - Bold **/
    private val amazonEmberDisplayBold: FontFamily = FontFamily(
        typeface = Typeface.create(context.getString(R.string.amazon_ember_display_bold), Typeface.NORMAL),
    )

    /** Amazon Ember - Heavy **/
    val amazonEmberHeavy: FontFamily = FontFamily(typeface = Typeface.create("amazon-ember-heavy", Typeface.NORMAL))
}
