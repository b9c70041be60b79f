package com.amazon.tv.launcher.grid.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.amazon.tv.launcher.data.model.VisibilityWindow

/**
 * Defines a small visual overlay (typically text) that is displayed
 * on top of a tile's card to convey additional information (e.g., "New", "Live").
 *
 * This sealed class allows for different types of badges (generated text,
 * predefined text or a local drawable asset).
 */
sealed class Badge() {

    /**
     * The designated [BadgeLocation] that this [Badge] is supposed to render on.
     */
    abstract val badgeLocation: BadgeLocation

    /**
     * A [VisibilityWindow] that describes the date window during which this [Badge] should be rendered.
     */
    abstract val visibilityWindow: VisibilityWindow?

    /**
     * A representation of a badge that will be generated based upon some format string, where the user can fill in format parameters.
     *
     * @property badgeLocation The designated [BadgeLocation] that this [Badge] is supposed to render on.
     * @property visibilityWindow A [VisibilityWindow] that describes the date window during which this [Badge] should be rendered.
     * @property textBadgeMetadata Representation of a generated text badge.
     */
    data class GeneratedBadge(
        override val badgeLocation: BadgeLocation,
        override val visibilityWindow: VisibilityWindow? = null,
        val textBadgeMetadata: TextBadgeMetadata,
    ) : Badge()

    /**
     * A representation of a badge that will be generated based upon a predefined badge identifier.
     *
     * @property badgeText The predefined text of this [PredefinedBadge].
     * @property badgeLocation The designated [BadgeLocation] that this [Badge] is supposed to render on.
     * @property style A representation of the [TextBadgeMetadata.Style] for this [PredefinedBadge].
     * @property visibilityWindow A [VisibilityWindow] that describes the date window during which this [Badge] should be rendered.
     */
    data class PredefinedBadge(
        override val badgeLocation: BadgeLocation = BadgeLocation.TOP_END,
        val style: TextBadgeMetadata.Style,
        override val visibilityWindow: VisibilityWindow? = null
    ) : Badge() {
        // Declared in the body rather than the constructor, so badgeText is left out of the
        // generated equals, hashCode, toString and copy. Two badges that differ only in text
        // compare equal, and a copy starts with it unset. Reading it before assignment throws
        // UninitializedPropertyAccessException. Each entry in predefinedBadges is one shared
        // instance with no text assigned, so a value set on it is seen by every lookup of that
        // key.
        lateinit var badgeText: String
    }

    /**
     * Represents a badge whose content is a local drawable asset.
     *
     * @property badgeLocation The designated [BadgeLocation] that this [Badge] is supposed to render on.
     * @property iconResId The resource ID of the local drawable asset.
     * @property visibilityWindow A [VisibilityWindow] that describes the date window during which this [LocalAssetBadge] should be rendered.
     * @property textBadgeMetadata Representation of an optional generated text badge alongside the icon.
     * @property size The size of the badge.
     */
    data class LocalAssetBadge(
        override val badgeLocation: BadgeLocation,
        val iconResId: Int,
        override val visibilityWindow: VisibilityWindow? = null,
        val textBadgeMetadata: TextBadgeMetadata? = null,
        val size: DpSize? = null,
    ) : Badge()

    /**
     * Keys match exactly and are case-sensitive, and a lookup of any other ID returns null, so
     * callers need their own fallback. Only NEW sits at TOP_START, and every other entry takes the
     * TOP_END default. No entry sets badgeText or a visibility window. Some IDs hold equal values:
     * LIVE and RW both give white text on red at TOP_END, so equality cannot tell them apart. TW
     * uses a transparent background color, which differs from a null background.
     */
    companion object {
        /**
         * A mapping between predefined badge IDs and their related badge metadata.
         *
         * NOTE: This does not need to be exhaustive, it only predefines mappings for
         * commonly shared badge IDs.
         */
        val predefinedBadges: Map<String, Badge.PredefinedBadge> = mapOf(
            "NEW" to PredefinedBadge(
                badgeLocation = BadgeLocation.TOP_START,
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.White,
                    backgroundColor = Color.Red
                )
            ),
            "LIVE" to PredefinedBadge(
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.White,
                    backgroundColor = Color.Red
                )
            ),
            "ON_NOW" to PredefinedBadge(
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.Black,
                    backgroundColor = Color.White
                )
            ),
            "UPCOMING" to PredefinedBadge(
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.Black,
                    backgroundColor = Color.White
                )
            ),
            "BW" to PredefinedBadge(
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.White,
                    backgroundColor = Color.Black
                )
            ),
            "RW" to PredefinedBadge(
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.White,
                    backgroundColor = Color.Red
                )
            ),
            "WB" to PredefinedBadge(
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.Black,
                    backgroundColor = Color.White
                )
            ),
            "TW" to PredefinedBadge(
                style = Badge.TextBadgeMetadata.Style(
                    textColor = Color.White,
                    backgroundColor = Color.Transparent
                )
            )
        )
    }

    /**
     * Represents a generated text badge.
     *
     * @property text The core text to be displayed on the badge.
     *                For example, "New" or "Live".
     * @property contentDescription A string describing the purpose of this badge
     *                              for accessibility services TalkBack. Is set to
     *                              the text by default.
     * @property style A [Style] that indicates the style of the text badge.
     */
    data class TextBadgeMetadata(
        val text: String,
        val contentDescription: String = text,
        val style: Style
    ) {
        /**
         * Defines the visual style for a badge.
         *
         * @property textColor The color of the text displayed on the badge.
         * @property backgroundColor An optional background color for the badge itself.
         * @property fontSize The size of the text displayed on the badge.
         */
        data class Style(
            val textColor: Color,
            val backgroundColor: Color? = null,
            val fontSize: TextUnit = 10.sp
        )
    }
}
