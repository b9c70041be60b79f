/*
 * A shared callback that does nothing, for tiles that need an action.
 */
package com.amazon.tv.launcher.browseV2

internal object BrowseItemTileEmptyAction : () -> Unit {
    override fun invoke() {}
}
