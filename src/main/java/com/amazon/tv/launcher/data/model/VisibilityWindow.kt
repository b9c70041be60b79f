package com.amazon.tv.launcher.data.model

/**
 * A simple class for holding [startTimeEpochMs] and [endTimeEpochMs] values for the
 * window of time during which an item should be visible to the user.
 *
 * All window members (and thus the entire object) being null indicates that the
 * associated item should always be visible to the user. All window members being non-null
 * indicates that the associated item should be visible only during the period of time represented
 * by the members. [VisibilityWindow] is designed to only be created via
 * a static [from] method, which will return null if all the members are null (thus skipping the
 * unnecessary creation of the object since its presence will have no bearing on the associated
 * element). [startTimeEpochMs] and [endTimeEpochMs] are stored internally as milliseconds from
 * 1-1-1970 (unix standard).
 */
class VisibilityWindow private constructor (
    val startTimeEpochMs: Long?,
    val endTimeEpochMs: Long?
) {

    /**
     * Written out by hand because this is not a data class. Equality and hashCode stay
     * identity-based.
     */
    override fun toString(): String {
        return "VisibilityWindow(" +
                "startTimeEpochMs=$startTimeEpochMs, " +
                "endTimeEpochMs=$endTimeEpochMs)"
    }

    companion object {
        /**
         * Creates a valid [VisibilityWindow], but only if one or more of [startTimeEpochMs]
         * or [endTimeEpochMs] are non-null.
         *
         * @param startTimeEpochMs  The start time of the window of time to show the item as a
         *                          unix timestamp in milliseconds since January 1, 1970.
         *                          Will be null if a visibility period has not been defined.
         * @param endTimeEpochMs    The end time of the window of time to show the item as a
         *                          unix timestamp in milliseconds since January 1, 1970.
         *                          Will be null if a visibility period has not been defined.
         * @return  A valid [VisibilityWindow] or null if no visibility window was defined. If
         *          null is returned, it is safe to assume that the associated element
         *          should be unrestricted by time when it comes to display eligibility.
         */
        fun from(
            startTimeEpochMs: Long?,
            endTimeEpochMs: Long?
        ): VisibilityWindow? {
            // Only the case where both values are null yields null. For example, from(1000L, null)
            // still builds a window whose endTimeEpochMs is null, so either bound of a returned
            // window may be null. Start and end are not compared, so a start after the end is kept
            // as given.
            if (startTimeEpochMs != null || endTimeEpochMs != null) {
                return VisibilityWindow(startTimeEpochMs, endTimeEpochMs)
            } else {
                return null
            }
        }
    }
}
