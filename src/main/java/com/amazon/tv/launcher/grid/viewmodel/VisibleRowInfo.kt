/*
 * Pairs a grid row index with its visibility value and key.
 */
package com.amazon.tv.launcher.grid.viewmodel

data class VisibleRowInfo(
    val rowIndex: Int,
    val visibility: Float,
    val key: String
)
