package com.amazon.tv.launcher.find.model

import com.google.common.collect.ImmutableList

/**
 * One tile of a find page grid: its image, its title, and the MediaBrowse object it launches.
 */
data class FindPageGridItem(
    val imageUrl: String,
    val title: String,
    val item: Any,
)

/**
 * Title and tile size of one grid of the find page.
 */
data class FindPageGridMetadata(
    val title: String,
    val itemWidth: Int,
    val itemHeight: Int,
)

/**
 * One grid (a row of tiles) of the find page.
 */
data class Grid(
    val gridMetadata: FindPageGridMetadata,
    val items: List<FindPageGridItem>,
)

/**
 * The title of the find page and the MediaBrowse reference it was loaded from.
 */
data class FindPageMetadata(
    val pageTitle: String,
    val ref: String,
)

/**
 * The grids of the find page, while they load and once loaded or failed.
 */
sealed interface FindPageGridData {
    object Load : FindPageGridData

    object Failure : FindPageGridData

    data class Success(
        val metadata: FindPageMetadata,
        val grids: ImmutableList<Grid>,
    ) : FindPageGridData
}
