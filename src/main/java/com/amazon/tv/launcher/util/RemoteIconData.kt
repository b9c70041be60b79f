package com.amazon.tv.launcher.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * Data class to hold all related information for a remote voice icon.
 */
data class RemoteIconData(
    val state: RemoteVoiceIconHelper.RemoteVoiceIconState,
    val iconDrawable: Drawable,
    @DrawableRes val hintIllustrationId: Int,
    val remoteIconId: Int
) {
    // Equality ignores iconDrawable
    override fun equals(other: Any?): Boolean {
        // Reference equality short-circuits the field comparison below.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here, because a null or differently classed argument has already
        // returned false.
        other as RemoteIconData

        if (state != other.state) return false
        if (hintIllustrationId != other.hintIllustrationId) return false
        return remoteIconId == other.remoteIconId
    }

    // Must use the same fields as equals
    override fun hashCode(): Int {
        // Enum hashCode is identity-based, so this value changes between processes and should not
        // be persisted.
        var result = state.hashCode()
        result = 31 * result + hintIllustrationId
        result = 31 * result + remoteIconId
        return result
    }
}
