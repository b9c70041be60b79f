package com.amazon.tv.launcher.live.data

import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill

/**
 * Immutable snapshot of the guide pill-row state.
 *
 * @param available All pills that should be rendered in the row.
 * @param selected  The selected pill ([GuidePill.All] by default).
 */
data class PillState(
    val available: List<GuidePill>,
    val selected: GuidePill,
) {
    companion object {
        /**
         * Matches DEFAULT_PILLS with All selected, so the row before the first emission looks like
         * the error fallback.
         */
        val Initial: PillState = PillState(
            available = listOf(GuidePill.All, GuidePill.AddChannel),
            selected = GuidePill.All,
        )
    }
}
