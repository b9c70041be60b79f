/*
 * Two composable overloads wrap Material Text and turn Charcoal design-system wrapper values into
 * the plain Compose parameters it expects. Color is unwrapped through its color property, and the
 * type scale supplies both font size and line height. Nullable weight and family become null
 * through safe calls, which lets Material Text fall back to the style. The chosen
 * CharcoalTextStyle provides the base TextStyle, and Material Text merges the explicit values over
 * it when they are specified.
 */
package com.amazon.charcoaldesign.compose.material

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import com.amazon.charcoaldesign.compose.style.CharcoalFontFamily
import com.amazon.charcoaldesign.compose.style.CharcoalFontWeight
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.style.CharcoalTypeScale
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

/**
 * AnnotatedString overload. It forwards inlineContent so that placeholders in the annotated text
 * can be filled by composables, and by default passes an empty map. With no arguments, color and
 * type scale come from their Unspecified wrappers and BodyRegular is the base style. Any change to
 * how a parameter is mapped here has to be made in the String overload too, since the two bodies
 * repeat the same mapping.
 */
@Composable
fun CharcoalText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: CharcoalColor = CharcoalStyleColor.Unspecified,
    typeScale: CharcoalTypeScale = CharcoalTypeScale.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: CharcoalFontWeight? = null,
    fontFamily: CharcoalFontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: CharcoalTextStyle = CharcoalTextStyle.BodyRegular,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
) = Text(
    text = text,
    modifier = modifier,
    color = color.color,
    fontSize = typeScale.fontSize,
    fontStyle = fontStyle,
    fontWeight = fontWeight?.fontWeight,
    fontFamily = fontFamily?.fontFamily,
    letterSpacing = letterSpacing,
    textDecoration = textDecoration,
    textAlign = textAlign,
    lineHeight = typeScale.lineHeight,
    overflow = overflow,
    softWrap = softWrap,
    maxLines = maxLines,
    inlineContent = inlineContent,
    onTextLayout = onTextLayout,
    style = style.textStyle
)

/**
 * String overload with the same parameter mapping as the AnnotatedString version. It takes no
 * inlineContent, so Material Text's own default applies to it. The defaults match the other
 * overload, so a call gives the same styling whichever text type is passed.
 */
@Composable
fun CharcoalText(
    text: String,
    modifier: Modifier = Modifier,
    color: CharcoalColor = CharcoalStyleColor.Unspecified,
    typeScale: CharcoalTypeScale = CharcoalTypeScale.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: CharcoalFontWeight? = null,
    fontFamily: CharcoalFontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: CharcoalTextStyle = CharcoalTextStyle.BodyRegular,
) = Text(
    text = text,
    modifier = modifier,
    color = color.color,
    fontSize = typeScale.fontSize,
    fontStyle = fontStyle,
    fontWeight = fontWeight?.fontWeight,
    fontFamily = fontFamily?.fontFamily,
    letterSpacing = letterSpacing,
    textDecoration = textDecoration,
    textAlign = textAlign,
    lineHeight = typeScale.lineHeight,
    overflow = overflow,
    softWrap = softWrap,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
    style = style.textStyle
)
