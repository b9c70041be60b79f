package com.amazon.tv.launcher.images.cache

/** A tile's place in a grid of rows: the row's index and the tile's index in that row. */
data class Position(val row: Int, val column: Int)
