/*
 * Pairs a row's heading text with the station tiles it shows.
 */
package com.amazon.tv.livetv.corev2.ui.tilerow.model

data class TileRowData(val title: String, val stations: List<StationTileData>)
