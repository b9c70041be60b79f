/*
 * Closed set of two grid states, Wilted and Bloomed, used as transition values.
 */
package com.amazon.tv.launcher.grid.ui

sealed class GridState {
    object Wilted : GridState()
    object Bloomed : GridState()
}
