/*
 * Draws the scrim by calling drawBackPlate on the given scope, and as an object it keeps no state.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

object BottomScrimJarvisTwoDrawer : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        drawBehind.drawBackPlate()
    }
}
