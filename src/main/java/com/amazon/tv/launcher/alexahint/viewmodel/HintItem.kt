/*
 * One displayable hint as built by toHintItem: its position in the config's hint list, its
 * rendering style, the formatted text and the raw text that is reported back when shown. Value
 * equality over all fields lets the hintItem StateFlow skip re-emitting an identical hint.
 */
package com.amazon.tv.launcher.alexahint.viewmodel

import com.amazon.tv.launcher.util.RemoteIconData

class HintItem(
        val index: Int,
        val hintStyle: HintStyle,
        val formattedHint: String,
        val originalHint: String,
        val remoteIconData: RemoteIconData?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HintItem) return false

        if (index != other.index) return false
        if (hintStyle != other.hintStyle) return false
        if (formattedHint != other.formattedHint) return false
        if (originalHint != other.originalHint) return false
        if (remoteIconData != other.remoteIconData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + hintStyle.hashCode()
        result = 31 * result + formattedHint.hashCode()
        result = 31 * result + originalHint.hashCode()
        // Null icon data hashes as 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (remoteIconData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HintItem(index=$index, hintStyle=$hintStyle, formattedHint=$formattedHint, originalHint=$originalHint, remoteIconData=$remoteIconData)"
    }


}
