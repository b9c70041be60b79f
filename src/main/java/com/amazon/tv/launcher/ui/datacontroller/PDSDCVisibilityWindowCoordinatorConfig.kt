package com.amazon.tv.launcher.ui.datacontroller

import com.amazon.tv.launcher.data.model.VisibilityWindow

/**
 * A way to pack related config for a [PagingDataSourceDataController] on creation.
 *
 * @param windowMapper A function to map windowed items, or null.
 * @param imageUrlExtractor A function to get an image url for a mapped windowed item, or null.
 */
data class PDSDCVisibilityWindowCoordinatorConfig(
    val windowMapper: ((Pair<*, *>) -> VisibilityWindow?)?,
    val imageUrlExtractor: ((Any) -> String?)?
)
