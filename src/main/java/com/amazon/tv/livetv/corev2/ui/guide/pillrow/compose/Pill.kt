/*
 * Renders one guide pill as a Charcoal filter pill, turning its focus and click events into
 * PillRowInteraction events for the caller's handler and passing other interactions through
 * unchanged. The pill id becomes the test tag and its name the label.
 */
package com.amazon.tv.livetv.corev2.ui.guide.pillrow.compose

import androidx.compose.ui.util.trace
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag

import com.amazon.charcoaldesign.compose.component.atom.CharcoalFilterPill
import com.amazon.charcoaldesign.compose.component.atom.CharcoalFilterPillInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.PillRowInteraction

@Composable
fun Pill(
    guidePill: GuidePill,
    viewInteractionHandler: ViewInteractionHandler,
    pillSelected: Boolean,
    focusRequester: FocusRequester,
    componentId: String
) {
    // Wraps composition in a trace section named "Pill.Compose" so it shows up in performance
    // traces.
    trace("Pill.Compose") {
        // The wrapping handler is remembered with the outer handler, pill and componentId as keys,
        // so it is recreated when any of them changes and never captures stale values.
        CharcoalFilterPill(
            modifier = Modifier.testTag(guidePill.guidePillId),
            text = guidePill.name,
            selected = pillSelected,
            focusRequester = focusRequester,
            viewInteractionHandler = remember(viewInteractionHandler, guidePill, componentId) {
                // Translates filter pill interactions into pill row interactions; focus and click are always consumed
                ViewInteractionHandler {
                    if (it is CharcoalFilterPillInteraction.CharcoalFilterPillFocusChanged) {
                        viewInteractionHandler.onViewInteraction(
                            PillRowInteraction.PillFocusChanged(
                                guidePill,
                                it.hasFocus,
                                componentId
                            )
                        )
                        true
                    } else if (it is CharcoalFilterPillInteraction.CharcoalFilterPillClicked) {
                        viewInteractionHandler.onViewInteraction(PillRowInteraction.PillClicked(guidePill))
                        true
                    } else {
                        // For any other interaction, the outer handler's result is returned, so
                        // that handler decides whether the event is consumed.
                        viewInteractionHandler.onViewInteraction(it)
                    }
                }
            }
        )
    }
}
