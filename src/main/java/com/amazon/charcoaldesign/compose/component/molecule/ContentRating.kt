/*
 * Models a content rating shown either as text or as a drawable resource id. Both kinds carry a
 * contentDescription string through the shared property. Each implementation gives hand-written
 * value equality over its two fields, with hashes combined as 31 times the first field's hash plus
 * the second's.
 */
package com.amazon.charcoaldesign.compose.component.molecule

/**
 * Type of content rating information for a video asset. Either a content rating string, or a resId
 * associated with a content rating logo.
 */
sealed interface ContentRating {
    val contentDescription: String

    class ContentRatingText(
        val displayText: String,
        override val contentDescription: String
    ) : ContentRating {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass means only another ContentRatingText can be equal to this one. A
            // ContentRatingDrawable with the same description never is.
            if (javaClass != other?.javaClass) return false

            other as ContentRatingText

            if (displayText != other.displayText) return false
            if (contentDescription != other.contentDescription) return false

            return true
        }
        override fun hashCode(): Int {
            var result = displayText.hashCode()
            result = 31 * result + contentDescription.hashCode()
            return result
        }
        override fun toString(): String {
            return "ContentRatingText(displayText=$displayText, contentDescription=$contentDescription)"
        }
    }
    class ContentRatingDrawable(
        val resId: Int,
        override val contentDescription: String
    ) : ContentRating {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ContentRatingDrawable

            if (resId != other.resId) return false
            if (contentDescription != other.contentDescription) return false

            return true
        }
        /**
         * Int.hashCode returns the value itself, so resId 7 gives 31 * 7 = 217 plus the
         * description's hash.
         */
        override fun hashCode(): Int {
            var result = resId.hashCode()
            result = 31 * result + contentDescription.hashCode()
            return result
        }
        override fun toString(): String {
            return "ContentRatingDrawable(resId=$resId, contentDescription=$contentDescription)"
        }
    }
}
