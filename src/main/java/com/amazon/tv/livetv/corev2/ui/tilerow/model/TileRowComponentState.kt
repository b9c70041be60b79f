/*
 * Bundles a row's data with its selected index and a setter callback.
 */
package com.amazon.tv.livetv.corev2.ui.tilerow.model

data class TileRowComponentState(
    val tileRowData: TileRowData,
    val selectedIndex: Int,
    val updateSelectedIndex: (Int) -> Unit,
    val componentId: String = "tile row",
)
