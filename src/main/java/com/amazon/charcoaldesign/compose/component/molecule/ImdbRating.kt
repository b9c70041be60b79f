package com.amazon.charcoaldesign.compose.component.molecule

import android.content.Context
import com.amazon.charcoaldesign.compose.R

interface ImdbRating {
    fun getDisplayString(context: Context): String

    /**
     * Rating out of 10
     * @property rating (0.0 - 10.0)
     */
    data class ImdbOutOfTenRating(val rating: String) : ImdbRating {
        override fun getDisplayString(context: Context): String {
            return context.getString(R.string.imdb_rating_format, rating)
        }

        companion object {
            /**
             * Returns null when there is no rating, so callers can skip the rating.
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
            fun newInstance(rating: String?, ratingCount: Int?): ImdbStarRating? {
                // Both values are required. A missing rating or count gives null rather than a
                // partial rating.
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
