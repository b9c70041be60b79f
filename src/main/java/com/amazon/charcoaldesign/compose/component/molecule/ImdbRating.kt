/*
 * Models two rating forms behind a sealed interface and turns each into a localized string through
 * string resources. The newInstance factories return null when any input is null, so callers can
 * skip the rating when data is missing. The composable draws the logo, adds a star icon only for
 * the star form, and then shows the formatted text. Because the interface is sealed, the is-check
 * in the composable sees every implementation declared here.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.amazon.charcoaldesign.compose.R
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.material.CharcoalIcon
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.material.icons.CharcoalIcons
import com.amazon.charcoaldesign.compose.material.icons.imdbLogo
import com.amazon.charcoaldesign.compose.material.icons.ratingStarFilled
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

sealed interface ImdbRating {
    /**
     * Receives a Context because the text comes from string resources, which follow the current
     * locale.
     */
    fun getDisplayString(context: Context): String

    /**
     * Rating out of 10
     * @property rating (0.0 - 10.0)
     */
    data class ImdbOutOfTenRating(val rating: String) : ImdbRating {
        override fun getDisplayString(context: Context): String {
            // The rating string goes into the format unchanged, with no parsing or range check.
            return context.getString(R.string.imdb_rating_format, rating)
        }

        companion object {
            /**
             * Returns null for null input, and otherwise wraps the string as-is.
             */
            fun newInstance(rating: String?): ImdbOutOfTenRating? {
                return if (rating != null) ImdbOutOfTenRating(rating) else null
            }
        }
    }

    /**
     * Star rating with the number of ratings
     * @property ratingCount shown in thousands ("K") when above 1000
     */
    data class ImdbStarRating(val rating: String, val ratingCount: Int) : ImdbRating {
        override fun getDisplayString(context: Context): String {
            val count =
                if (ratingCount > 1000) "${ratingCount / 1000}K" else ratingCount.toString()
            return context.getString(R.string.imdb_star_rating_format, rating, count)
        }

        companion object {
            /**
             * Both values must be non-null, and a missing count alone yields null.
             */
            fun newInstance(rating: String?, ratingCount: Int?): ImdbStarRating? {
                return if (rating != null && ratingCount != null)
                    ImdbStarRating(
                        rating,
                        ratingCount
                    )
                else null
            }
        }
    }
}

@Composable
fun ImdbRating(
    modifier: Modifier = Modifier,
    imdbRating: ImdbRating
) {
    // spacedBy puts Spacing3XSmall between each pair of children, so the gap adjusts when the star
    // is absent.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(CharcoalSpacing.Spacing3XSmall.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons share this height and tint so they line up with each other and match the text
        // color.
        val iconSpacing = CharcoalSpacing.SpacingSmall
        val iconColor = CharcoalStyleColor.Gray50
        // Always drawn, with a null contentDescription, so accessibility services treat it as
        // decorative and the text carries the information.
        CharcoalIcon(
            imageVector = CharcoalIcons.imdbLogo,
            contentDescription = null,
            modifier = Modifier.height(iconSpacing),
            tint = iconColor
        )
        // Only the star form gets the star icon, while the out-of-ten form shows the logo followed
        // directly by text.
        if (imdbRating is ImdbRating.ImdbStarRating) {
            CharcoalIcon(
                imageVector = CharcoalIcons.ratingStarFilled,
                contentDescription = null,
                modifier = Modifier.height(iconSpacing),
                tint = iconColor
            )
        }
        // Reads LocalContext.current during composition, so the string resolves against the
        // current configuration.
        CharcoalText(
            text = imdbRating.getDisplayString(LocalContext.current),
            color = iconColor,
            style = CharcoalTextStyle.ButtonMedium
        )
    }
}
