/*
 * Models the items a grid can show as a closed set of four kinds: tiles, billboards, filter pills
 * and a search bar, each exposing a key through KeyIdentifier. Grid items compare by identity,
 * while the value types nested in Tile (Cover, its framings and backgrounds) compare by content.
 * Tile builds its image URL lazily from its params and tile type through ImageUrlFragmentCodec,
 * whereas Billboard takes its URL as given. Because the class is sealed, legacyObjectHelper can
 * reach the legacy object exhaustively, giving null for filter pills and the search bar.
 */
package com.amazon.tv.launcher.grid.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel
import com.amazon.tv.launcher.grid.domain.core.KeyIdentifier
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec

sealed class GridItem : KeyIdentifier {
    /**
     * Identity equality means two items built with identical fields are still unequal, so sets and
     * maps keep both and only the same instance matches; the hash follows the same rule to stay
     * consistent.
     */
    override fun equals(other: Any?) = this === other
    override fun hashCode() = System.identityHashCode(this)

    /**
     * Tile and Billboard override this through their constructors; SearchBar and FilterPill always
     * keep None.
     */
    open val miniDetails: MiniDetailsModel.MiniDetailsReference = MiniDetailsModel.MiniDetailsPresentationModel.None

    /**
     * Null for SearchBar and FilterPill; Tile and Billboard declare it non-null.
     */
    abstract val imageUrl: String?

    val legacyObjectHelper: Any? get() = when (this) {
        is Tile -> legacyObject
        is Billboard -> legacyObject
        is FilterPill -> null
        is SearchBar -> null
    }

    /**
     * The tile's rendered image URL is never passed in directly; it is derived from imageUrlParams
     * and tileType on first read.
     */
    class Tile(
        override val key: String,
        val legacyObject: Any?,
        val tileType: TileType,
        val cover: Cover = Cover(),
        private val imageUrlParams: ImageUrlParams,
        val badges: List<Badge> = emptyList(),
        override val miniDetails: MiniDetailsModel.MiniDetailsReference = MiniDetailsModel.MiniDetailsPresentationModel.None,
        val contentDescription: String,
        val clickAction: ClickAction,
        val adManagerProps: ItemAdManagerProps,
        val analyticsProps: ItemAnalyticsProps,
        val contextMenu: ContextMenuModel.ContextMenuReference = ContextMenuModel.None,
        val progress: Progress? = null,
        val parentKey: String? = null,
        val bottomScrim: BottomScrim? = null,
        val fillPaddingForAbsentProgress: Boolean = false,
        val tileTitleAndEntitlementBadge: CharSequence? = null,
    ) : GridItem() {
        // Built once on first access: strip any existing fragment, apply the tile type's transformer, then append the auth type.
        override val imageUrl: String by lazy {
            // copy keeps every other parameter and replaces only rawImageUrl, so the transformer
            // sees the original params minus the fragment while imageUrlParams itself is left
            // unchanged.
            val imageUrlWithoutFragment = imageUrlParams.copy(
                rawImageUrl = with(ImageUrlFragmentCodec) { imageUrlParams.rawImageUrl.removeExistingFragment() },
            )

            // The auth type is read from the original params, and the transformer receives both
            // the cleaned params and the tile type; Kotlin's default lazy is synchronized, so
            // concurrent first reads compute this only once.
            with(ImageUrlFragmentCodec) { tileType.imageUrlTransformer.invoke(imageUrlWithoutFragment, tileType).addAuthType(imageUrlParams.authType) }
        }

        /**
         * Redeclared with the same identity rule as GridItem, so Tile instances never compare by
         * content.
         */
        override fun equals(other: Any?) = this === other
        override fun hashCode() = System.identityHashCode(this)

        /**
         * Prints imageUrlParams rather than imageUrl, so logging a tile does not trigger the lazy
         * URL build.
         */
        override fun toString() = "Tile(" +
            "key=$key, " +
            "legacyObject=$legacyObject, " +
            "tileType=$tileType, " +
            "cover=$cover, " +
            "imageUrlParams=$imageUrlParams, " +
            "badges=$badges, " +
            "miniDetails=$miniDetails, " +
            "contentDescription=$contentDescription, " +
            "clickAction=$clickAction, " +
            "adManagerProps=$adManagerProps, " +
            "analyticsProps=$analyticsProps, " +
            "contextMenu=$contextMenu, " +
            "progress=$progress, " +
            "parentKey=$parentKey, " +
            "bottomScrim=$bottomScrim, " +
            "fillPaddingForAbsentProgress=$fillPaddingForAbsentProgress, " +
            "tileTitleAndEntitlementBadge=$tileTitleAndEntitlementBadge" +
            ")"

        /**
         * Unlike grid items, Cover is a value: two covers with the same framing, background and
         * text are equal.
         */
        class Cover(
            val imageFraming: Framing = Framing.FILL,
            val background: Background? = null,
            val displayText: String? = null,
        ) {
            sealed class Framing {
                /**
                 * A single object, so its default identity equality already behaves as value
                 * equality.
                 */
                object FILL : Framing()

                class FIXED(
                    val width: Dp,
                    val height: Dp,
                ) : Framing() {
                    /**
                     * Equal only when both dimensions match; FIXED(100.dp, 50.dp) is not equal to
                     * FIXED(50.dp, 100.dp).
                     */
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is FIXED) return false

                        if (width != other.width) return false
                        if (height != other.height) return false

                        return true
                    }

                    /**
                     * Combines width and height with the usual 31 multiplier so equal framings
                     * hash alike, in line with equals.
                     */
                    override fun hashCode(): Int {
                        var result = width.hashCode()
                        result = 31 * result + height.hashCode()
                        return result
                    }

                    override fun toString() = "FIXED(width=$width, height=$height)"
                }
            }

            sealed interface Background {
                /**
                 * Colours are compared as a list, which is order-sensitive: [Red, Blue] and [Blue,
                 * Red] are different gradients.
                 */
                class VerticalGradient(val colors: List<Color>) : Background {
                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is VerticalGradient) return false

                        if (colors != other.colors) return false

                        return true
                    }

                    override fun hashCode(): Int {
                        return colors.hashCode()
                    }

                    override fun toString(): String {
                        return "VerticalGradient(colors=$colors)"
                    }
                }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Cover) return false

                // Nullable fields compare with ==, so two covers that both have a null background
                // or text count as equal.
                if (imageFraming != other.imageFraming) return false
                if (background != other.background) return false
                if (displayText != other.displayText) return false

                return true
            }

            override fun hashCode(): Int {
                var result = imageFraming.hashCode()
                // Null fields contribute 0, matching equals, which treats two nulls as equal.
                result = 31 * result + (background?.hashCode() ?: 0)
                result = 31 * result + (displayText?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Cover(imageFraming=$imageFraming, background=$background, displayText=$displayText)"
            }
        }

        /**
         * Only one scrim height exists, 63.dp.
         */
        enum class BottomScrim(val height: Dp) {
            COMMON(height = 63.dp),
        }
    }

    /**
     * Only key is public; the other fields are private and show up only in toString.
     */
    class SearchBar(
        override val key: String,
        private val displayText: String,
        private val contentDescription: String,
        private val navMenuRef: String,
    ) : GridItem() {
        override fun equals(other: Any?) = this === other
        override fun hashCode() = System.identityHashCode(this)
        override fun toString(): String {
            return "SearchBar(" +
                "key=$key, " +
                "displayText=$displayText, " +
                "contentDescription=$contentDescription, " +
                "navMenuRef=$navMenuRef" +
                ")"
        }

        /**
         * A search bar never has an image.
         */
        override val imageUrl: String? = null
    }

    /**
     * Unlike SearchBar, displayText and navMenuRef are public here, and only contentDescription
     * stays private.
     */
    class FilterPill(
        override val key: String,
        val displayText: String,
        private val contentDescription: String,
        val navMenuRef: String,
    ) : GridItem() {
        override fun equals(other: Any?) = this === other
        override fun hashCode() = System.identityHashCode(this)
        override fun toString(): String {
            return "FilterPill(" +
                "key=$key, " +
                "displayText=$displayText, " +
                "contentDescription=$contentDescription, " +
                "navMenuRef=$navMenuRef" +
                ")"
        }

        /**
         * Filter pills never carry an image.
         */
        override val imageUrl: String? = null
    }

    /**
     * imageUrl arrives ready to use and is stored as given, without the fragment stripping and
     * transforming that Tile applies.
     */
    class Billboard(
        override val key: String,
        val legacyObject: Any?,
        val title: String,
        val subtitle: String,
        val description: String,
        override val imageUrl: String,
        private val contentDescription: String,
        val buttons: List<Button>,
        private val clickAction: ClickAction,
        val hasOptIn: Boolean,
        override val miniDetails: MiniDetailsModel.MiniDetailsReference = MiniDetailsModel.MiniDetailsPresentationModel.None,
        val adManagerProps: ItemAdManagerProps,
        val analyticsProps: ItemAnalyticsProps,
        val parentKey: String? = null,
    ) : GridItem() {
        override fun equals(other: Any?) = this === other
        override fun hashCode() = System.identityHashCode(this)
        /**
         * Prints imageUrl directly, since Billboard's URL is a plain stored value with no lazy
         * build to trigger.
         */
        override fun toString(): String {
            return "Billboard(" +
                "key=$key, " +
                "legacyObject=$legacyObject, " +
                "title=$title, " +
                "subtitle=$subtitle, " +
                "description=$description, " +
                "imageUrl=$imageUrl, " +
                "contentDescription=$contentDescription, " +
                "buttons=$buttons, " +
                "clickAction=$clickAction, " +
                "hasOptIn=$hasOptIn, " +
                "miniDetails=$miniDetails, " +
                "adManagerProps=$adManagerProps, " +
                "analyticsProps=$analyticsProps, " +
                "parentKey=$parentKey" +
                ")"
        }
    }
}
