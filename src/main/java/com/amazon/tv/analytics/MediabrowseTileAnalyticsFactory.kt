/*
 * Turns a media-browse tile into carousel-item analytics props. The props hold identity fields,
 * the styled-text image and title, the first badge visible now, the tile's own analytics data and
 * details of the action it would launch now. One timestamp serves both the badge check and the
 * action check, so the two agree.
 */
package com.amazon.tv.analytics

import com.amazon.tv.launcher.common.currentAction
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.common.isInWindow
import com.amazon.tv.launcher.util.StyledTextProcessor
import com.amazon.tv.mediabrowse.model.ChannelGuideAction
import com.amazon.tv.mediabrowse.model.DeeplinkAction
import com.amazon.tv.mediabrowse.model.PlaybackAction
import com.amazon.tv.mediabrowse.model.Tile

class MediabrowseTileAnalyticsFactory : ItemAnalyticsFactory {
    override fun createAnalyticElement(item: Any, parent: AnalyticElement, position: Int) =
            parent.createChild("CarouselItem", position)

    fun createProps(): Props = Props()

    override fun createProps(item: Any): Props {
        // Any item that is not a Tile throws ClassCastException here.
        val tile = item as Tile
        return createProps().apply {
            put("mbType", tile.type)
            put("mbRef", tile.ref)
            put("csId", tile.csId)
            put("csIdSource", tile.csIdSource)
            put("itemText", tile.text)
            // Blank image and title results are left out rather than stored as empty values.
            StyledTextProcessor.getImageUrls(tile.title).let {
                if (it.isNotBlank()) put("tileIcon", it)
            }
            StyledTextProcessor.getTitleText(tile.title).let {
                if (it.isNotBlank()) put("tileTitle", it)
            }
            val now = System.currentTimeMillis()
            // Picks the first badge whose window is current; a badge with no window passes a null
            // state to isInWindow.
            val badgeType = tile.badges?.find {
                isInWindow(it.visibilityWindow?.let { window -> getState(window, now) })
            }?.badgeType
            put("tileBadgeType", badgeType)
            // These entries are put after the fields above, so a same-named key replaces them,
            // while the action keys below replace these in turn.
            tile.analyticsData?.forEach { put(it.key, it.value) }
            // Other action types, or no current action, add no launch action keys.
            when (val action = tile.currentAction(now)) {
                is DeeplinkAction -> {
                    put("tileLaunchActionType", "DeeplinkAction")
                    put("uri", action.uri)
                }
                is PlaybackAction -> {
                    put("tileLaunchActionType", "PlaybackAction")
                    put("provider", action.contentProvider)
                    put("providerId", action.contentId)
                }
                is ChannelGuideAction -> put("tileLaunchActionType", "ChannelGuideAction")
            }
        }
    }
}
