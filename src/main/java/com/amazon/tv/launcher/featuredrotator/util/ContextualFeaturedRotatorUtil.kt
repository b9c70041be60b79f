/*
 * Maps launcher scene nodes and content ids to featured rotator tabs. A caller can start from the
 * nav menu screen node with findSuperRoot, pick a TabScreenId from a content id with
 * findTabScreenId, and then find that tab's child node under the super root. getRefFromTab and
 * isGlobalFR turn tab names into the bracketed reference strings that tell rotators apart.
 */
package com.amazon.tv.launcher.featuredrotator.util

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import com.amazon.tv.sceneflow.scene.SceneNode

object ContextualFeaturedRotatorUtil {

    /**
     * Exposes the object itself to Java callers as a static method.
     */
    @JvmStatic
    fun getInstance() = this

    /**
     * Matches on the node tag only, so any other tag yields false here and a null super root
     * below.
     */
    fun isNavMenuScreen(node: SceneNode) = "navmenu_screen" == node.tag

    // The super root sits three levels above the nav menu screen node
    fun findSuperRoot(node: SceneNode): SceneNode? {
        return if (isNavMenuScreen(node)) node.parent?.parent?.parent else null
    }

    /**
     * Checks entries in declaration order and returns the first whose value occurs anywhere in
     * csId, so order decides ties. An id containing both "hm_live_jarvis_tfs" and "free_" gives
     * LIVE, "free_movies" gives FREE, and an id matching nothing gives GLOBAL.
     */
    fun findTabScreenId(csId: String): TabScreenId {
        TabScreenId.values().forEach {
            if (csId.contains(it.value)) return it
        }
        return TabScreenId.GLOBAL
    }

    fun findLocalFeaturedRotatorNode(superRoot: SceneNode, tabScreenId: TabScreenId): SceneNode? {
        // Home has no local rotator node here, so GLOBAL returns null before any name lookup.
        if (tabScreenId == TabScreenId.GLOBAL) return null
        val tabName = getTabNameFromScreenId(tabScreenId)
        // Only direct children are searched, and the first whose id equals the tab name wins.
        superRoot.children.forEach { sceneNode ->
            if (tabName == sceneNode.id) return sceneNode
        }
        return null
    }

    private fun getTabNameFromScreenId(tabScreenId: TabScreenId): String {
        return when (tabScreenId) {
            TabScreenId.APP_OVERFLOW -> "l_app_overflow_nav_scenenode_id"
            TabScreenId.FREE -> "KT_NAV_MENU_FREE"
            TabScreenId.GAME -> "KT_NAV_MENU_GAMES"
            TabScreenId.LIVE -> "KT_NAV_MENU_LIVE"
            TabScreenId.GLOBAL -> "KT_NAV_MENU_HOME"
        }
    }

    /**
     * Same child search as above but by raw tab name, without the GLOBAL short-circuit.
     */
    fun findLocalFeaturedRotatorNode(superRoot: SceneNode, tabName: String): SceneNode? {
        superRoot.children.forEach { sceneNode ->
            if (tabName == sceneNode.id) return sceneNode
        }
        return null
    }

    /**
     * These tab names match those from getTabNameFromScreenId, and any other name, home included,
     * falls back to the global reference.
     */
    fun getRefFromTab(tabName: String): String {
        return when (tabName) {
            "KT_NAV_MENU_GAMES" -> "[reftype=bc,refid=GAME_FEATURED_ROTATOR]"
            "KT_NAV_MENU_FREE" -> "[reftype=bc,refid=FREE_FEATURED_ROTATOR]"
            "KT_NAV_MENU_LIVE" -> "[reftype=bc,refid=LIVE_FEATURED_ROTATOR]"
            "l_app_overflow_nav_scenenode_id" -> "[reftype=bc,refid=APPSTORE_FEATURED_ROTATOR]"
            else -> "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]"
        }
    }

    /**
     * Needs an exact string match against the same global reference that getRefFromTab returns for
     * unknown tabs.
     */
    fun FeaturedRotatorMetadata.isGlobalFR(): Boolean {
        return this.reference == "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]"
    }

    fun isLocalFr(tab: String): Boolean {
        return FeaturedRotatorViewModel.SUPPORT_LOCAL_FR_TAB_LIST.contains(tab)
    }
}
