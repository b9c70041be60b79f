package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.amazon.charcoaldesign.compose.component.atom.RatingBadge
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.ui.AsyncImageFromResource

/**
 * A Composable function that displays metadata related to the content rating. The display of this Composable is based on the type of [contentRating]
 * that is provided.
 *
 * @param contentRating The content rating that will be displayed by this Composable. A [ContentRating.ContentRatingDrawable]
 *                      is shown as an image, a [ContentRating.ContentRatingText] as a badge; anything else shows nothing.
 * @param badgeModifier The modifier to be applied to this Composable.
 * @param height The height of the image shown for a [ContentRating.ContentRatingDrawable].
 */
@Composable
fun MetadataContentRating(
    contentRating: ContentRating,
    badgeModifier: Modifier = Modifier,
    height: CharcoalSpacing = CharcoalSpacing.SpacingMedium
) {
    // Any ContentRating subtype not matched here renders nothing. A new subtype needs its own
    // branch or it will silently disappear.
    when (contentRating) {
        is ContentRating.ContentRatingDrawable -> {
            // FillHeight scales the image to the given height and keeps its aspect ratio, so the
            // width follows from the drawable.
            AsyncImageFromResource(
                resourceId = contentRating.resId,
                modifier = badgeModifier.height(height),
                contentDescription = contentRating.contentDescription,
                contentScale = ContentScale.FillHeight
            )
        }
        is ContentRating.ContentRatingText -> {
            // The badge gets badgeModifier without a height, so the height parameter has no effect
            // on text ratings.
            RatingBadge(
                rating = contentRating.displayText,
                modifier = badgeModifier,
                contentDescription = contentRating.contentDescription
            )
        }
        else -> { }
    }
}
