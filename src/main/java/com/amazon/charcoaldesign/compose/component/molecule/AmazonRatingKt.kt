/*
 * Draws a rating as a row of five stars followed by the rating count in gray. Each star covers two
 * rating points, so the rating is read on a 0–10 scale in half-star steps. Full stars and the
 * filled half of a half star take the rating's color, and empty parts are gray. The private star
 * composables are used only by AmazonRating.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.amazon.charcoaldesign.compose.R
import com.amazon.charcoaldesign.compose.foundation.layout.CharcoalSpacer
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.material.CharcoalIcon
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.material.icons.CharcoalIcons
import com.amazon.charcoaldesign.compose.material.icons.ratingStarEmpty
import com.amazon.charcoaldesign.compose.material.icons.ratingStarFilled
import com.amazon.charcoaldesign.compose.material.icons.ratingStarHalfFilledEnd
import com.amazon.charcoaldesign.compose.material.icons.ratingStarHalfFilledStart
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier

@Composable
fun AmazonRating(
    modifier: Modifier = Modifier,
    amazonRating: AmazonRating
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(CharcoalSpacing.Spacing4XSmall.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Five stars, each covering two rating points
        (1..<6).forEach { i ->
            val ratingAdjusted = amazonRating.amazonRating - (i * 2 - 2)
            // Star i starts after the 2(i-1) points covered by earlier stars. For rating 7, star 3
            // leaves 3 (full), star 4 leaves 1 (half) and star 5 leaves -1 (empty). Ratings above
            // 10 still show five full stars.
            if (ratingAdjusted >= 2) {
                FilledStar(amazonRating.color)
            } else if (ratingAdjusted == 1) {
                HalfStar(amazonRating.color)
            } else {
                EmptyStar()
            }
        }
        // Adds space between the last star and the count, on top of the row's own spacing.
        CharcoalSpacer(CharcoalModifier().padding(CharcoalSpacing.Spacing4XSmall))
        // The count fills the format argument of the rating-count string.
        CharcoalText(
            text = stringResource(R.string.mini_detail_rating_count, amazonRating.count),
            style = CharcoalTextStyle.ButtonMedium,
            color = CharcoalStyleColor.Gray50
        )
    }
}

@Composable
private fun EmptyStar() {
    CharcoalIcon(
        imageVector = CharcoalIcons.ratingStarEmpty,
        contentDescription = null,
        modifier = Modifier.height(CharcoalSpacing.SpacingSmall),
        tint = CharcoalStyleColor.Gray500
    )
}

@Composable
private fun FilledStar(color: AmazonRatingColor) {
    CharcoalIcon(
        imageVector = CharcoalIcons.ratingStarFilled,
        contentDescription = null,
        modifier = Modifier.height(CharcoalSpacing.SpacingSmall),
        tint = color.charcoalStyleColor
    )
}

@Composable
private fun HalfStar(color: AmazonRatingColor) {
    val iconHeight = CharcoalSpacing.SpacingSmall
    // Stacks two halves of the same height in a Box. The start half is tinted in the rating color
    // and the end half in the empty-star gray, so together they form one half-filled star.
    Box(modifier = Modifier) {
        CharcoalIcon(
            imageVector = CharcoalIcons.ratingStarHalfFilledStart,
            contentDescription = null,
            modifier = Modifier.height(iconHeight),
            tint = color.charcoalStyleColor
        )
        CharcoalIcon(
            imageVector = CharcoalIcons.ratingStarHalfFilledEnd,
            contentDescription = null,
            modifier = Modifier.height(iconHeight),
            tint = CharcoalStyleColor.Gray500
        )
    }
}
