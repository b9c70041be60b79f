/*
 * Each constant names one fixed text style that is built by createTextStyle from a type scale
 * step, a font weight and the AmazonEmberDisplay family, so every style here shares one family and
 * the Gray900 colour set inside createTextStyle. Callers pick a constant and read its textStyle,
 * and the groups (Header, Button, Body, Subtitle, Caption, Hint) differ only in the scale step,
 * the weight and, for Hint, italics.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle

/**
 * Every TextStyle is created once, when the enum class is first used, and that same instance is
 * then handed to all callers.
 */
enum class CharcoalTextStyle(val textStyle: TextStyle) {

    // Headers
    Header1Light(createTextStyle(CharcoalTypeScale.F700, CharcoalFontWeight.Light, CharcoalFontFamily.AmazonEmberDisplay)),
    /**
     * Header1 offers only the Light and Regular weights at F700; there is no Medium or Bold.
     */
    Header1Regular(createTextStyle(CharcoalTypeScale.F700, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),

    Header2Light(createTextStyle(CharcoalTypeScale.F600, CharcoalFontWeight.Light, CharcoalFontFamily.AmazonEmberDisplay)),
    Header2Regular(createTextStyle(CharcoalTypeScale.F600, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    Header2Bold(createTextStyle(CharcoalTypeScale.F600, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay)),

    Header3Light(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Light, CharcoalFontFamily.AmazonEmberDisplay)),
    Header3Regular(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    Header3Medium(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Medium, CharcoalFontFamily.AmazonEmberDisplay)),
    Header3Bold(createTextStyle(CharcoalTypeScale.F500, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay)),

    Header4Light(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Light, CharcoalFontFamily.AmazonEmberDisplay)),
    Header4Regular(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    Header4Medium(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Medium, CharcoalFontFamily.AmazonEmberDisplay)),
    Header4Bold(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay)),

    Header5Light(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Light, CharcoalFontFamily.AmazonEmberDisplay)),
    Header5Regular(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    Header5Medium(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Medium, CharcoalFontFamily.AmazonEmberDisplay)),
    Header5Bold(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay)),

    // Buttons
    ButtonRegular(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    ButtonMedium(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Medium, CharcoalFontFamily.AmazonEmberDisplay)),

    // Body
    BodyRegular(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    BodyMedium(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Medium, CharcoalFontFamily.AmazonEmberDisplay)),
    BodyBold(createTextStyle(CharcoalTypeScale.F300, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay)),

    // Subtitle
    SubtitleRegular(createTextStyle(CharcoalTypeScale.F200, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    SubtitleMedium(createTextStyle(CharcoalTypeScale.F200, CharcoalFontWeight.Medium, CharcoalFontFamily.AmazonEmberDisplay)),
    SubtitleBold(createTextStyle(CharcoalTypeScale.F200, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay)),

    // Caption
    CaptionRegular(createTextStyle(CharcoalTypeScale.F100, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay)),
    CaptionMedium(createTextStyle(CharcoalTypeScale.F100, CharcoalFontWeight.Medium, CharcoalFontFamily.AmazonEmberDisplay)),
    CaptionBold(createTextStyle(CharcoalTypeScale.F100, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay)),

    // Hint
    HintRegular(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Regular, CharcoalFontFamily.AmazonEmberDisplay, FontStyle.Italic)),
    HintBold(createTextStyle(CharcoalTypeScale.F400, CharcoalFontWeight.Bold, CharcoalFontFamily.AmazonEmberDisplay, FontStyle.Italic)),
    /**
     * The semicolon ends the constant list and is required before any members are added to this
     * enum.
     */
    ;
}
