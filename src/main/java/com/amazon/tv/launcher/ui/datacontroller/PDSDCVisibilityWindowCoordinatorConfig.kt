package com.amazon.tv.launcher.ui.datacontroller

/**
 * A way to pack related config for a [PagingDataSourceDataController] on creation.
 *
 * @param windowMapper A function to map windowed items, or null.
 * @param imageUrlExtractor A function to get an image url for a mapped windowed item, or null.
 */
data class PDSDCVisibilityWindowCoordinatorConfig(
    val windowMapper: ((List<List<*>>).() -> List<Pair<*, *>>?)?,
    val imageUrlExtractor: ((Any).() -> String?)?
)
