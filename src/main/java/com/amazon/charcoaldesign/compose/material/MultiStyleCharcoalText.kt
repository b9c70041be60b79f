/*
 * Renders a list of CharcoalTextSegment as one CharcoalText by turning each segment into a span of
 * an AnnotatedString. Segments are appended in list order. Each span takes the segment's color and
 * style fields, falling back field by field to defaultStyle, which is also passed as the style of
 * the whole text.
 */
package com.amazon.charcoaldesign.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

@Composable
 fun MultiStyleCharcoalText(
    textSegments: List<CharcoalTextSegment>,
    modifier: Modifier = Modifier,
    defaultStyle: CharcoalTextStyle = CharcoalTextStyle.BodyRegular,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // An empty list yields an empty string. For example, a segment with only a color gets that
    // color plus the font size, weight, family, style, spacing and decoration of defaultStyle.
    val annotatedString = buildAnnotatedString {
        textSegments.forEach { segment ->
            val spanStyle = SpanStyle(
                color = segment.color?.color ?: defaultStyle.textStyle.color,
                fontSize = segment.style?.textStyle?.fontSize ?: defaultStyle.textStyle.fontSize,
                fontStyle = segment.style?.textStyle?.fontStyle ?: defaultStyle.textStyle.fontStyle,
                fontWeight = segment.style?.textStyle?.fontWeight ?: defaultStyle.textStyle.fontWeight,
                fontFamily = segment.style?.textStyle?.fontFamily ?: defaultStyle.textStyle.fontFamily,
                letterSpacing = segment.style?.textStyle?.letterSpacing ?: defaultStyle.textStyle.letterSpacing,
                textDecoration = segment.style?.textStyle?.textDecoration ?: defaultStyle.textStyle.textDecoration
            )

            // pop(index) in finally closes this span even if append throws, so later segments
            // never nest inside it.
            val index = pushStyle(spanStyle)
            try {
                append(segment.text)
            } finally {
                pop(index)
            }
        }
    }
    CharcoalText(
        annotatedString,
        modifier = modifier,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = defaultStyle
    )
}
