package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.material.CharcoalIcon
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.material.icons.CharcoalIcons
import com.amazon.charcoaldesign.compose.material.icons.imdbLogo
import com.amazon.charcoaldesign.compose.material.icons.ratingStarFilled
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

/**
 * Shows the IMDb logo, a star for star ratings, and the rating text in one row, all in Gray50.
 */
@Composable
fun ImdbRating(
    modifier: Modifier = Modifier,
    imdbRating: ImdbRating
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(CharcoalSpacing.Spacing3XSmall.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One height and one color are shared by both icons so the logo and star line up and match
        // the text.
        val iconSpacing = CharcoalSpacing.SpacingSmall
        val iconColor = CharcoalStyleColor.Gray50
        // The logo has no content description, so accessibility services read only the rating
        // text.
        CharcoalIcon(
            icon = CharcoalIcons.imdbLogo,
            contentDescription = null,
            modifier = Modifier.height(iconSpacing),
            color = iconColor
        )
        // Only ImdbStarRating gets the star; other variants show the logo and text alone.
        if (imdbRating is ImdbRating.ImdbStarRating) {
            CharcoalIcon(
                icon = CharcoalIcons.ratingStarFilled,
                contentDescription = null,
                modifier = Modifier.height(iconSpacing),
                color = iconColor
            )
        }
        CharcoalText(
            text = imdbRating.getDisplayString(LocalContext.current),
            color = iconColor,
            style = CharcoalTextStyle.ButtonMedium
        )
    }
}
