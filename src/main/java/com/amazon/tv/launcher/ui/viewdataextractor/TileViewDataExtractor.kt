package com.amazon.tv.launcher.ui.viewdataextractor

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.common.isInWindow
import com.amazon.tv.mediabrowse.model.Badge
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.mediabrowse.model.TimeWindow
import com.amazon.tv.util.ObjectCallback
import com.amazon.tv.util.Utils
import org.apache.commons.lang3.Range

/**
 * A [IViewDataExtractor] implementation for usage with cards of type [Tile].
 */
@Suppress("UNUSED_VARIABLE")
class TileViewDataExtractor :
  ITitleViewDataExtractor,
  IImageInfoViewDataExtractor,
  IContentDescriptionViewDataExtractor,
  IBadgeViewDataExtractor,
  IEntitlementViewDataExtractor {

  private val TAG: String = Utils.safeTag(TileViewDataExtractor::class.java.simpleName)

  override fun getTitle(item: Any, resources: Resources): String {
    if (item !is Tile) {
      // Non-Tile items get an empty title, and through getContentDescription an empty description
      // as well.
      return EMPTY_STRING
    }
    val title = item.text
    return title
  }

  /**
   * Always calls back exactly once, with null when no progress should show.
   */
  override fun getStaticProgress(listItemModel: Any, callback: ObjectCallback<Range<Int>>) {
    val item = listItemModel as Tile
    val progressInfo = item.progressInfo

    // Missing info or a duration of zero or less reports null, which also keeps the range upper
    // bound positive.
    if (progressInfo == null || progressInfo.durationMillis <= 0) {
      callback.onCallback(null)
      return
    }

    val visibilityWindow = progressInfo.visibilityWindow
    if (visibilityWindow != null) {
      val now = System.currentTimeMillis()
      val startTime = visibilityWindow.startTimeEpochMillis
      val endTime = visibilityWindow.endTimeEpochMillis
      // Either end may be null, meaning the window is open on that side. Both ends are inclusive,
      // so a now equal to startTime or endTime still shows progress.
      if ((startTime != null && now < startTime) || (endTime != null && now > endTime)) {
        callback.onCallback(null)
        return
      }
    }

    // Since we have a positive duration now, either currentProgressMillis is present and we use
    // it, or there is a startTimeEpochMillis value from which we can figure out the progress,
    // or else our best guess is zero progress reported.
    val currentProgressMillis =
      progressInfo.currentProgressMillis
        ?: (System.currentTimeMillis() - progressInfo.startTimeEpochMillis).coerceAtLeast(0L)

    // Example: duration 60000 and elapsed 75000 gives Range 60000..60000. A start time in the
    // future gives 0 through coerceAtLeast.
    callback.onCallback(
      Range.between(
        currentProgressMillis.toLong()
          .coerceIn(0, progressInfo.durationMillis)
          .toInt(),
        progressInfo.durationMillis.toInt()
      )
    )
  }

  override fun isProgressIndeterminate(listItemModel: Any): Boolean {
    return false
  }

  override fun getImageInfo(listItemModel: Any): IImageInfoViewDataExtractor.ImageInfo {
    val item = listItemModel as Tile
    val qualifiedImageUrl = item.coverImage.qualifiedImageUrl
    return IImageInfoViewDataExtractor.ImageInfo(qualifiedImageUrl, false)
  }

  override fun getBottomLeftBadgeUri(context: Context, listItemModel: Any): String? {
    return null
  }

  override fun getBottomLeftSecondBadgeUri(context: Context, listItemModel: Any): String? {
    // Currently there is no BL2 support on Tile
    return null
  }

  override fun getBottomRightBadgeUri(context: Context, listItemModel: Any): String? {
    // Currently there is no BR support on Tile
    return null
  }

  override fun getTopLeftOrRightBadgeTextConfig(
    context: Context,
    listItemModel: Any
  ): IBadgeViewDataExtractor.BadgeTextConfig? {
    val item = listItemModel as Tile
    val badges = item.badges
    if (badges == null) {
      return null
    }

    // Returns the first TS or TE badge in list order that has text and is visible now. Later
    // matches are ignored.
    for (badge in badges!!) {
      if (badge.badgeLocation == Badge.BadgeLocation.TS ||
        badge.badgeLocation == Badge.BadgeLocation.TE
      ) {
        if (badge.getBadgeText() != null) {
          if (isVisible(badge)) {
            // An unknown or null style gives a null resource id, but the text config is still
            // returned.
            val style = mapBadgeStyleToResId(badge.getBadgeStyle())
            var badgeText = badge.getBadgeText()
            return if (badgeText == null) {
              null
            } else {
              IBadgeViewDataExtractor.BadgeTextConfig(badgeText, style)
            }
          }
        }
      }
    }

    return null
  }

  override fun getTopLeftBadgeUri(context: Context, listItemModel: Any): String? {
    // Not currently supported on Tile.
    return null
  }

  override fun getTopRightBadgeUri(context: Context, listItemModel: Any): String? {
    // Not currently supported on Tile.
    return null
  }

  override fun getBottomLeftBadgeTextConfig(
    context: Context,
    listItemModel: Any
  ): IBadgeViewDataExtractor.BadgeTextConfig? {
    // Currently not supported on Tile.
    return null
  }

  override fun getContentDescription(item: Any, resources: Resources): String {
    return getTitle(item, resources)
  }

  override fun getEntitlementBadgeText(context: Context, item: Any, callback: ObjectCallback<IEntitlementViewDataExtractor.EntitlementResponse>) {
    // Currently not supported on Tile.
  }

  override fun getDownloadId(listItemModel: Any): String? {
    // Currently not supported on Tile.
    return null
  }

  /**
   * Checks whether the given [Badge]'s [TimeWindow] is visible at the current instant.
   *
   * @param tw The [Badge] whose visibility window is checked.
   * @return whether the current time is within the given badge's [TimeWindow].
   */
  private fun isVisible(tw: Badge): Boolean {
    val w = tw.getVisibilityWindow()
    val windowState =
      if (w == null) null else getState(w, System.currentTimeMillis())
    return isInWindow(windowState)
  }

  @DrawableRes
  private fun mapBadgeStyleToResId(badgeStyle: String?): Int? {
    // Only these three codes map to a drawable. Any other value, including null, yields null.
    return when (badgeStyle) {
      "BW" -> R.drawable.badge_bw
      "RW" -> R.drawable.badge_rw
      "WB" -> R.drawable.badge_wb
      else -> null
    }
  }

  companion object {
    /** Represents an empty title string. */
    private const val EMPTY_STRING = ""
  }
}
