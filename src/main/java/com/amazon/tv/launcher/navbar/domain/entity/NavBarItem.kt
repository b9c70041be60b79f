/*
 * Models the nav bar's entries as a closed set of four item variants that share navigation keys,
 * markers, an index and accessibility text. Each variant builds its scene node once, when it is
 * constructed, by passing its own values to createSceneNode. The copy helpers switch over every
 * variant, so a changed item is a new instance with its node rebuilt from the new values.
 * TextNavBarItem is the only variant without an icon: icon updates leave it unchanged and
 * iconResourceOrNull returns null for it.
 */
package com.amazon.tv.launcher.navbar.domain.entity

import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode
import com.amazon.tv.sceneflow.scene.SceneNode
import kotlinx.collections.immutable.ImmutableList

/**
 * Domain representation of a nav bar item.
 */
sealed class NavBarItem {
    abstract val navKey: String
    /**
     * createSceneNode checks these markers for the exact string DEFAULT_HIGHLIGHT_SCREEN to flag
     * the item's page as the default screen.
     */
    abstract val navMarkers: ImmutableList<String>
    abstract val index: Int
    abstract val accessibilityText: String

    /**
     * The [SceneNode] representation of this nav bar item.
     */
    abstract val sceneNode: SceneNode

    /**
     * A nav bar item that shows a badged icon.
     */
    data class BadgedNavBarItem(
        private val screenType: ScreenType,
        val iconResource: IconResource,
        override val navKey: String,
        override val navMarkers: ImmutableList<String>,
        private val visibility: String,
        override val index: Int,
        override val accessibilityText: String
    ) : NavBarItem() {
        /**
         * Computed once from the constructor values. The node title comes from accessibilityText,
         * so copyWithNewA11yText yields an item whose node carries the new title.
         */
        override val sceneNode: SceneNode =
            createSceneNode(
                title = accessibilityText,
                navKey = navKey,
                navMarkers = navMarkers,
                screenRef = screenType.screenRefOrNull,
                screenTag = screenType.screenTag
            )
    }

    /**
     * A nav bar item that contains only text.
     */
    data class TextNavBarItem(
        private val screenType: ScreenType,
        private val displayText: String,
        override val navKey: String,
        override val navMarkers: ImmutableList<String>,
        private val visibility: String,
        override val index: Int,
        override val accessibilityText: String
    ) : NavBarItem() {
        /**
         * The node is titled with accessibilityText rather than displayText, so changing only
         * displayText through copy leaves the node's title and ids the same.
         */
        override val sceneNode: SceneNode =
            createSceneNode(
                title = accessibilityText,
                navKey = navKey,
                navMarkers = navMarkers,
                screenRef = screenType.screenRefOrNull,
                screenTag = screenType.screenTag
            )
    }

    /**
     * A nav bar item that contains text and an icon.
     */
    data class IconWithTextNavBarItem(
        private val screenType: ScreenType,
        val iconResource: IconResource,
        val displayText: String,
        override val navKey: String,
        override val navMarkers: ImmutableList<String>,
        private val visibility: String,
        override val index: Int,
        override val accessibilityText: String
    ) : NavBarItem() {
        /**
         * Built the same way as the other screen-backed variants, using the screen type's
         * reference, which may be null, and its tag.
         */
        override val sceneNode: SceneNode =
            createSceneNode(
                title = accessibilityText,
                navKey = navKey,
                navMarkers = navMarkers,
                screenRef = screenType.screenRefOrNull,
                screenTag = screenType.screenTag
            )
    }

    /**
     * A nav bar item that represents the branding.
     */
    data class BrandingNavBarItem(
        val iconResource: IconResource,
        override val navKey: String,
        override val navMarkers: ImmutableList<String>,
        private val visibility: String,
        override val index: Int,
        override val accessibilityText: String
    ) : NavBarItem() {
        /**
         * Branding has no screen type, so its rows node gets a null screen reference and a null
         * tag.
         */
        override val sceneNode: SceneNode =
            createSceneNode(
                title = accessibilityText,
                navKey = navKey,
                navMarkers = navMarkers,
                screenRef = null,
                screenTag = null
            )
    }

    /**
     * Creates a copy of this item with a new accessibility text.
     */
    fun copyWithNewA11yText(newText: String): NavBarItem =
        when (this) {
            is BadgedNavBarItem -> copy(accessibilityText = newText)
            is TextNavBarItem -> copy(accessibilityText = newText)
            is IconWithTextNavBarItem -> copy(accessibilityText = newText)
            is BrandingNavBarItem -> copy(accessibilityText = newText)
        }

    /**
     * Creates a copy of this item with a new icon resource.
     */
    fun copyWithNewIcon(newIcon: IconResource): NavBarItem =
        when (this) {
            is BadgedNavBarItem -> copy(iconResource = newIcon)
            is IconWithTextNavBarItem -> copy(iconResource = newIcon)
            is BrandingNavBarItem -> copy(iconResource = newIcon)
            is TextNavBarItem -> this
        }

    /**
     * Returns the icon resource if this item has one, or null otherwise.
     */
    val iconResourceOrNull: IconResource? get() =
        when (this) {
            is BadgedNavBarItem -> iconResource
            is BrandingNavBarItem -> iconResource
            is IconWithTextNavBarItem -> iconResource
            is TextNavBarItem -> null
        }

    /**
     * Builds a page node for [navKey] holding a single rows node for the screen.
     */
    fun createSceneNode(
        title: String,
        navKey: String,
        navMarkers: List<String>,
        screenRef: String?,
        screenTag: String?
    ): SceneNode {
        // The rows node id is derived from the title: a title of "Home" gives "Home_rows". Because
        // the title is the accessibility text, items with equal accessibility text get equal rows
        // ids.
        val rowsNode =
            NavMenuScreenSceneNode(
                "${title}_rows",
                title,
                screenTag,
                screenRef,
                false,
            )

        // Every rows node built here gets this property set to true, whatever the variant.
        rowsNode.setAdditionalProperty(
            "jarvis_two_enabled",
            true,
        )
        // The page node's id is navKey, not the title, so changing the accessibility text keeps
        // the page id but renames its child.
        val parentNode =
            SceneNode(
                navKey,
                title,
                "page",
                null,
            )
        parentNode.addChildren(listOf(rowsNode))
        parentNode.setContentDescription(title)
        // This is an exact, case-sensitive match. Items without the marker never get the property
        // at all, rather than getting it set to false.
        if (navMarkers.contains("DEFAULT_HIGHLIGHT_SCREEN")) {
            parentNode.setAdditionalProperty("defaultScreen", true)
        }

        // Only the page node is returned. The rows node is reachable only as that page's single
        // child.
        return parentNode
    }
}
