/*
 * Supplies scroll-layout margins for small-tile rows, which scale the selected row through
 * ScaleSelectedTransform. Each override works from fixed header padding and a card offset of 20.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import com.amazon.tv.leanback.scrolling.FireTvVerticalScrollingLayoutTransform.ICustomMargins
import com.amazon.tv.leanback.scrolling.ScaleSelectedTransform

private const val ROW_HEADER_PADDING = 35f
private const val SMALL_ROW_HEADER_PADDING = 18f
private const val CARD_Y_RELATIVE = 16f + 4f

class SmallTileTransform(scaledSize: Float) : ScaleSelectedTransform(scaledSize), ICustomMargins {
    override fun getDistanceBetweenHeaderAndRowToRemove(
        height: Float,
        minRowTopMargin: Float,
        maxRowTopMargin: Float,
        scalePercentage: Float
    ): Float {
        // At 0.5 or above the larger 35 padding applies, otherwise 18; height 100, margins 40 and
        // 20, scale 0.5 gives 100 - 35 - 10 = 55.
        val preScalePadding = if (scalePercentage >= 0.5f) ROW_HEADER_PADDING else SMALL_ROW_HEADER_PADDING
        return height - preScalePadding -
            (minRowTopMargin - maxRowTopMargin) * scalePercentage
    }

    override fun getHeaderTopMarginToRemove(topMargin: Float, scale: Float): Float {
        val preScaleTopMargin = ROW_HEADER_PADDING
        val headerTopMarginScaled = topMargin
        // topMargin 10 at scale 0.5 gives (10 + 35) * 0.5 = 22.5.
        val topMarginRemove = (headerTopMarginScaled + preScaleTopMargin) * scale
        return topMarginRemove
    }

    override fun getBottomPaddingToRemove(
        height: Float,
        minRowBottomMargin: Float,
        maxRowBottomMargin: Float,
        scalePercentage: Float
    ): Float {
        // scalePercentage is not used; height 100 with margins 30 and 10 gives 60.
        return height - minRowBottomMargin - maxRowBottomMargin
    }

    override fun getBottomMargin(height: Float, scale: Float): Float {
        // Height 100 gives (-100 + 20) = -80 before scaling, so the result is negative for any
        // height above 20.
        val preScaleBottomMargin = (-height + CARD_Y_RELATIVE)
        return preScaleBottomMargin * scale
    }

    companion object
}
