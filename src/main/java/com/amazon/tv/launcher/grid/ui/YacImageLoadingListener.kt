/*
 * Logs the outcome of an image load under the YAC row tag. A failure logs an error naming
 * failedTile's URL, and a success logs an info line naming loadedTile's URL. Each message is
 * written only when the logger enables that tag at that level.
 */
package com.amazon.tv.launcher.grid.ui

import android.util.Log
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.navbar.ui.YacRowConstants

/** An image listener that logs the outcome of loading YAC row images. */
class YacImageLoadingListener(
  private val loadedTile: GridItem.Tile,
  private val failedTile: GridItem.Tile,
) : ImageRequest.OnImageLoadedListener {

  override fun onImageLoadFailed() {
    val tag = YacRowConstants.YAC_ROW_TAG
    if (Logger.isLogEnabled(tag, Log.ERROR)) {
      Log.e(tag, "Failed to load image ${failedTile.imageUrl} for YAC row")
    }
  }

  override fun onImageLoaded() {
    val tag = YacRowConstants.YAC_ROW_TAG
    if (Logger.isLogEnabled(tag, Log.INFO)) {
      Log.i(tag, "Loaded image ${loadedTile.imageUrl} for YAC row")
    }
  }
}
