/*
 * Bundles what the hint view model needs for one hint set: the hint texts, their format, the
 * fetcher that shown hints are reported to, icon data and animation timings. Equality covers all
 * five fields, so a StateFlow holding a HintConfig treats an equal config delivered again as
 * unchanged and does not re-emit it.
 */
package com.amazon.tv.launcher.alexahint.viewmodel

import com.amazon.tv.launcher.alexahint.ui.AlexaHintAnimationConfig
import com.amazon.tv.launcher.util.HintFetcher
import com.amazon.tv.launcher.util.RemoteIconData

class HintConfig(
    val hints: List<String>,
    val hintFormat: HintFormat,
    val hintFetcher: HintFetcher,
    val remoteIconData: RemoteIconData,
    val animationConfig: AlexaHintAnimationConfig
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HintConfig) return false

        if (hints != other.hints) return false
        if (hintFormat != other.hintFormat) return false
        if (hintFetcher != other.hintFetcher) return false
        if (remoteIconData != other.remoteIconData) return false
        if (animationConfig != other.animationConfig) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares with the usual 31 multiplier, so equal
     * configs always hash equally.
     */
    override fun hashCode(): Int {
        var result = hints.hashCode()
        result = 31 * result + hintFormat.hashCode()
        result = 31 * result + hintFetcher.hashCode()
        result = 31 * result + remoteIconData.hashCode()
        result = 31 * result + animationConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "HintConfig(hints=$hints, hintFormat=$hintFormat, hintFetcher=$hintFetcher, remoteIconData=$remoteIconData, animationConfig=$animationConfig)"
    }
}
