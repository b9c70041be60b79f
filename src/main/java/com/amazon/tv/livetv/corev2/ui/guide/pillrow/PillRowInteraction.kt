/*
 * Pill builds the focus and click events from the filter pill's own events; egress and focus
 * events carry a componentId, while a click carries only the pill.
 */
package com.amazon.tv.livetv.corev2.ui.guide.pillrow

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill

/**
 * Interactions that can come from the pills (ie egress, focus changes, clicks)
 */
sealed class PillRowInteraction : ViewInteraction {

    data class PillRowEgress(
        val direction: PillRowEgressDirection,
        val componentId: String
    ) : PillRowInteraction()

    data class PillFocusChanged(
        val pill: GuidePill,
        val hasFocus: Boolean,
        val componentId: String
    ) : PillRowInteraction()

    data class PillClicked(val pill: GuidePill) : PillRowInteraction()
}
