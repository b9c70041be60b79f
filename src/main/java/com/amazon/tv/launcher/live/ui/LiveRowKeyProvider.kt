/*
 * Gives the lazy column one key per index: the row's key when present, otherwise the index itself.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.GridData


class LiveRowKeyProvider(
    private val gridData: State<GridData>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = gridData.value.let {
        (it as GridData.LoadSuccess).rows[index]?.key
            ?: index
    }
}
