/*
 * Holds the rotator item now selected, the direction of the move, whether it came from manual
 * input and whether video was playing; equality and hashing compare all four constructor values,
 * so the same item selected another way is not equal.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

class SelectedItem(
    val item: FeaturedRotatorMetadata.Item?,
    val isMovingContentRightToLeft: Boolean,
    val isManualInput: Boolean,
    val wasPlayingVideo: Boolean = false
) {
    /**
     * Falls back to -1 when there is no item.
     */
    val index = this.item?.index ?: -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedItem) return false

        if (item != other.item) return false
        if (isMovingContentRightToLeft != other.isMovingContentRightToLeft) return false
        if (isManualInput != other.isManualInput) return false
        return wasPlayingVideo == other.wasPlayingVideo
    }

    override fun hashCode(): Int {
        // Each boolean adds 1 or 0 after multiplying by 31, e.g. item hash 0 with only
        // wasPlayingVideo set gives 0, 0, 0, then 1.
        var result = item?.hashCode() ?: 0
        result = 31 * result + (if (isMovingContentRightToLeft) 1 else 0)
        result = 31 * result + (if (isManualInput) 1 else 0)
        result = 31 * result + (if (wasPlayingVideo) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SelectedItem(item=$item, isMovingContentRightToLeft=$isMovingContentRightToLeft, isManualInput=$isManualInput, wasPlayingVideo=$wasPlayingVideo)"
    }
}
