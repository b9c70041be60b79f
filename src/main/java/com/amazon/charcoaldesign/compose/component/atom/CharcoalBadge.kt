package com.amazon.charcoaldesign.compose.component.atom

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.R
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalShapeDp
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

/**
 * Displays audio described badge.
 *
 * @param modifier The [Modifier] to be applied to this badge.
 */
@Composable
fun AudioDescribedBadge(
    modifier: Modifier = Modifier
) {
    // The short badge label and the fuller spoken description are separate string resources.
    CharcoalBadge(
        text = stringResource(R.string.audio_described_badge_text),
        modifier = modifier,
        bordered = true,
        contentDescription = stringResource(R.string.audio_described_badge_content_description)
    )
}

/**
 * Displays generic content badge.
 *
 * This function displays a badge with a customizable background and border around the specified content.
 *
 * @param modifier The [Modifier] to be applied to this badge.
 * @param backgroundColor The [CharcoalColor] for the badge's background.
 * @param bordered Boolean indicating whether a border should be drawn around the badge.
 * @param borderColor The [CharcoalColor] for the badge's border.
 * @param contentDescription The content description for the badge.
 * @param content The content to be displayed inside the badge.
 */
@Composable
private fun CharcoalBadge(
    modifier: Modifier = Modifier,
    backgroundColor: CharcoalColor = CharcoalStyleColor.Transparent,
    bordered: Boolean = false,
    borderColor: CharcoalColor = CharcoalStyleColor.Gray50,
    contentDescription: String? = null,
    content: @Composable () -> Unit
) {
    // The badge modifier wraps the Box, so the content is centered inside the padded, drawn area.
    Box(
        modifier = modifier
            .charcoalBadge(
                backgroundColor = backgroundColor,
                bordered = bordered,
                borderColor = borderColor,
                contentDescription = contentDescription
            ),
        contentAlignment = Alignment.Center,
        content = { content() }
    )
}

/**
 * Displays a badge with text content.
 *
 * This composable function creates a badge with a text label and optional styling parameters.
 *
 * @param text The text content of the badge.
 * @param modifier The [Modifier] to be applied to this badge.
 * @param textColor The [CharcoalColor] for the badge's text.
 * @param backgroundColor The [CharcoalColor] for the badge's background.
 * @param bordered Boolean indicating whether a border should be drawn around the badge.
 * @param borderColor The [CharcoalColor] for the badge's border.
 * @param contentDescription Optional content description for accessibility.
 **/
@Composable
private fun CharcoalBadge(
    text: String,
    modifier: Modifier = Modifier,
    textColor: CharcoalColor = CharcoalStyleColor.Gray50,
    backgroundColor: CharcoalColor = CharcoalStyleColor.Transparent,
    bordered: Boolean = false,
    borderColor: CharcoalColor = CharcoalStyleColor.Gray50,
    contentDescription: String = text
) {
    // The description defaults to the text, so badges built through this overload always pass a
    // non-null description.
    CharcoalBadge(
        modifier = modifier,
        backgroundColor = backgroundColor,
        bordered = bordered,
        borderColor = borderColor,
        contentDescription = contentDescription
    ) {
        // Text is centered and uses CaptionMedium for every text badge. Only the color varies per
        // caller.
        CharcoalText(
            text = text,
            color = textColor,
            textAlign = TextAlign.Center,
            style = CharcoalTextStyle.CaptionMedium
        )
    }
}

/**
 * Displays closed caption badge.
 *
 * @param modifier The [Modifier] to be applied to this badge.
 */
@Composable
fun ClosedCaptionBadge(
    modifier: Modifier = Modifier
) {
    CharcoalBadge(
        text = stringResource(R.string.closed_caption_badge_text),
        modifier = modifier,
        bordered = true,
        contentDescription = stringResource(R.string.closed_caption_badge_content_description)
    )
}

/**
 * Displays dolby vision badge.
 *
 * @param modifier The [Modifier] to be applied to this badge.
 */
@Composable
fun DolbyVisionBadge(
    modifier: Modifier = Modifier.height(16.dp)
) {
    // The 16.dp height lives only in the default modifier. A caller passing its own modifier drops
    // it and must set a height for FillHeight to scale against.
    Image(
        painter = painterResource(R.drawable.ic_metadata_dolby_vision),
        contentDescription = stringResource(R.string.dolby_vision_badge_content_description),
        modifier = modifier,
        contentScale = ContentScale.FillHeight
    )
}

/**
 * Displays live badge.
 *
 * @param modifier The [Modifier] to be applied to this badge.
 */
@Composable
fun LiveBadge(
    modifier: Modifier = Modifier
) {
    // Not bordered and given no description, so screen readers get the live text itself. The red
    // fill gives it its look instead of an outline.
    CharcoalBadge(
        text = stringResource(R.string.live_badge_text),
        modifier = modifier,
        textColor = CharcoalStyleColor.Gray50,
        backgroundColor = CharcoalStyleColor.Red500
    )
}

/**
 * Displays a rating badge.
 *
 * @param rating The rating to be displayed on the badge.
 * @param modifier The [Modifier] to be applied to this badge.
 * @param contentDescription Accessibility description of what this badge represents
 */
@Composable
fun RatingBadge(
    rating: String,
    modifier: Modifier = Modifier,
    contentDescription: String = rating
) {
    // The rating is shown as text. If no description is given, the same string is announced.
    CharcoalBadge(
        text = rating,
        modifier = modifier,
        bordered = true,
        contentDescription = contentDescription
    )
}

/**
 * Displays signed language badge.
 *
 * @param modifier The [Modifier] to be applied to this badge.
 */
@Composable
fun SignedLanguageBadge(
    modifier: Modifier = Modifier
) {
    CharcoalBadge(
        text = stringResource(R.string.signed_language_badge_text),
        modifier = modifier,
        bordered = true,
        contentDescription = stringResource(R.string.signed_language_badge_content_description)
    )
}

/**
 * Displays video quality badge.
 *
 * @param quality The [VideoQuality] to be indicated by this badge.
 * @param modifier The [Modifier] to be applied to this badge.
 */
@Composable
fun VideoQualityBadge(
    quality: VideoQuality,
    modifier: Modifier = Modifier
) {
    // Both the label and the spoken description come from the quality value's resource ids.
    CharcoalBadge(
        text = stringResource(quality.badgeTextRes),
        modifier = modifier,
        bordered = true,
        contentDescription = stringResource(quality.contentDescriptionRes)
    )
}

/**
 * Displays x-ray badge.
 *
 * @param modifier The [Modifier] to be applied to this badge.
 */
@Composable
fun XRayBadge(
    modifier: Modifier = Modifier
) {
    CharcoalBadge(
        text = stringResource(R.string.x_ray_badge_text),
        modifier = modifier,
        bordered = true,
        contentDescription = stringResource(R.string.x_ray_badge_content_description)
    )
}

/**
 * Draws a badge.
 *
 * @param backgroundColor Badge background color.
 * @param bordered Flag to draw a border around the badge. False draws no border.
 * @param borderColor Badge border color when [bordered] is true.
 * @param contentDescription Optional content description for accessibility.
 * @param horizontalPadding Horizontal padding between the background and the content.
 * @param verticalPadding Vertical padding between the background and the content.
 */
fun Modifier.charcoalBadge(
    backgroundColor: CharcoalColor = CharcoalStyleColor.Transparent,
    bordered: Boolean = false,
    borderColor: CharcoalColor = CharcoalStyleColor.Gray50,
    contentDescription: String? = null,
    horizontalPadding: CharcoalSpacing = CharcoalSpacing.Spacing2XSmall,
    verticalPadding: CharcoalSpacing = CharcoalSpacing.Spacing4XSmall
): Modifier = this
    .drawBehind {
        // This is drawn before the padding below, so the rounded background fills the whole badge,
        // padding included. The corner radius comes from BadgeCornerDp, converted to pixels at
        // draw time for the current density.
        drawRoundRect(
            color = backgroundColor.color,
            cornerRadius = CornerRadius(CharcoalShapeDp.BadgeCornerDp.dp.toPx()),
        )
    }.then(
        if (bordered) {
            // The border also sits before the padding, so it traces the outer edge of the badge.
            // Its shape comes from BadgeShape rather than BadgeCornerDp, so the two must stay in
            // step for the outline to match the background corners.
            Modifier.border(
                width = 0.5.dp,
                color = borderColor.color,
                shape = CharcoalStyleShape.BadgeShape.shape
            )
        } else {
            // The empty Modifier makes then() a no-op, so unbordered badges carry no border at all
            // rather than a transparent one.
            Modifier
        }
    ).padding(
        horizontal = horizontalPadding.dp,
        vertical = verticalPadding.dp
    ).semantics(mergeDescendants = false) {
        // A null description sets nothing. With mergeDescendants = false, child text keeps its own
        // semantics node instead of being folded into this one.
        contentDescription?.let {
            this.contentDescription = it
        }
    }
