/*
 * Keys each row by its model key, falling back to the index. gridData must hold LoadSuccess, or
 * the cast throws.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.GridData

internal class RowKeyLambda(
    private val gridData: State<GridData>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return (gridData.value as GridData.LoadSuccess).rows[index]?.key ?: index
    }
}
