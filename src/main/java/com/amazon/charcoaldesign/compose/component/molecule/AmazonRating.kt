/*
 * Holds a rating with its count and star color. newInstance returns null when either value is
 * missing, the rating is negative or the count is below one.
 */
package com.amazon.charcoaldesign.compose.component.molecule

data class AmazonRating(
    val amazonRating: Int,
    val count: Int,
    val color: AmazonRatingColor = AmazonRatingColor.WHITE
) {

    companion object {
        fun newInstance(amazonRating: Int?, count: Int?): AmazonRating? =
            if (amazonRating != null && count != null && amazonRating >= 0 && count >= 1) {
                AmazonRating(amazonRating, count)
            } else {
                null
            }
    }

}
