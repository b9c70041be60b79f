/*
 * Reports each nav bar tab's label and window bounds, and the yac row's bounds with its alpha
 * state, to a delegate taken from a composition local. The default delegate ignores every call, so
 * these modifiers have no effect unless a caller provides a real one. Tabs are keyed by index:
 * each layout pass sends updateTabInfo, gaining focus sends requestFocus, and removeTab is called
 * when a tracker leaves composition.
 */
package com.amazon.tv.launcher.navbar.ui.accessibility

import android.graphics.Rect
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

internal interface NavBarAccessibilityDelegate {
    fun updateTabInfo(index: Int, text: String, boundsInWindow: Rect)
    fun removeTab(index: Int)
    fun updateYacRow(alpha: State<Float>, boundsInWindow: Rect)

    fun requestFocus(index: Int)
}

internal val LocalNavBarAccessibilityDelegate = staticCompositionLocalOf<NavBarAccessibilityDelegate> {
    object : NavBarAccessibilityDelegate {
        override fun updateTabInfo(index: Int, text: String, boundsInWindow: Rect) = Unit
        override fun removeTab(index: Int) = Unit
        override fun updateYacRow(alpha: State<Float>, boundsInWindow: Rect) = Unit
        override fun requestFocus(index: Int) = Unit
    }
}

internal fun Modifier.navbarAccessible(text: String, index: Int): Modifier = composed {
    val delegate = LocalNavBarAccessibilityDelegate.current
    // Keyed on index and text, so changing either forgets the old tracker, which removes the old
    // index, and a new tracker starts reporting under the new key.
    val positionTracker = remember(index, text) {
        // Create a remember object that will remove the tab when it's forgotten
        object : RememberObserver, (LayoutCoordinates) -> Unit {
            override fun onAbandoned() = Unit
            /**
             * Only onForgotten removes the tab; an abandoned tracker was never remembered, so
             * there is nothing to remove.
             */
            override fun onForgotten() { delegate.removeTab(index) }
            override fun onRemembered() = Unit
            /**
             * Runs on every global positioning and converts the Compose window bounds into an
             * android.graphics.Rect for the delegate.
             */
            override fun invoke(layoutCoordinates: LayoutCoordinates) {
                delegate.updateTabInfo(index, text, layoutCoordinates.boundsInWindow().toAndroidRect())
            }
        }
    }
    // Passing the remembered tracker, not a fresh lambda, keeps the same callback instance across
    // recompositions.
    onGloballyPositioned(positionTracker)
        .onFocusChanged { if (it.isFocused) delegate.requestFocus(index) }
}

/**
 * Unlike tabs, the row is never removed, and alpha is passed as a State so the delegate can read
 * its current value later.
 */
internal fun Modifier.yacRowAccessible(alpha: State<Float>): Modifier = composed {
    val delegate = LocalNavBarAccessibilityDelegate.current
    onGloballyPositioned {
        delegate.updateYacRow(alpha, it.boundsInWindow().toAndroidRect())
    }
}
