/*
 * Renders the guide's filter pills as a horizontal row and handles D-pad movement across them. The
 * row itself is focusable. When the row or any pill gains focus, it reports the selected pill as
 * focused. An effect in each pill then moves focus onto the pill whose id matches the selection.
 * Left and right keys go through handleHorizontalNavigation, which picks the neighbouring pill,
 * passes it to onPillSelected and reports it as focused. Up and down are sent to the handler as
 * egress requests.
 */
package com.amazon.tv.livetv.corev2.ui.guide.pillrow.compose

import androidx.compose.ui.util.trace
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import com.amazon.charcoaldesign.compose.component.atom.CharcoalDivider
import com.amazon.charcoaldesign.compose.component.atom.CharcoalFilterPillDp
import com.amazon.charcoaldesign.compose.foundation.layout.CharcoalSpacer
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.PillRowEgressDirection
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.PillRowInteraction
import com.amazon.tv.livetv.corev2.ui.guide.pillrow.model.PillRowComponentState

/**
 * Compose composable for the filter pill row.
 */
@Composable
public fun PillRow(
    componentState: PillRowComponentState,
    viewInteractionHandler: ViewInteractionHandler,
    modifier: Modifier = Modifier,
) {
    // Because trace takes an inline lambda, the return below exits PillRow itself. An empty pill
    // list therefore emits no row and no focus target at all.
    trace("PillRow.Compose") {
        if (componentState.pills.isEmpty()) return

        // The pill captured here is the one used by the focus callback and by the key handler in
        // this composition.
        val selectedPill = componentState.selectedPill
        // The row's requester and focus flag are remembered, so they survive recomposition. The
        // flag is the link that lets the per-pill effects below know when the row holds focus.
        val pillRowFocusRequester = remember { FocusRequester() }
        var pillRowHasFocus by remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(pillRowFocusRequester)
                .onFocusChanged { focusState ->
                    pillRowHasFocus = focusState.hasFocus
                    // hasFocus is also true when a child pill holds focus, so moving between pills
                    // inside the row reports the selected pill again as focused.
                    if (focusState.hasFocus) {
                        // The selected pill is reported, not whichever child actually holds focus.
                        viewInteractionHandler.onViewInteraction(
                            PillRowInteraction.PillFocusChanged(
                                pill = selectedPill,
                                hasFocus = true,
                                componentId = componentState.componentId,
                            )
                        )
                    }
                }
                .focusable()
                .padding(start = CharcoalSpacing.SpacingXLarge, end = CharcoalSpacing.SpacingXLarge)
                .onKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        // Only KeyDown events are handled, so the matching KeyUp falls through to
                        // false.
                        when (keyEvent.key) {
                            Key.DirectionDown -> {
                                // The handler's return value decides whether the down key is
                                // consumed.
                                return@onKeyEvent viewInteractionHandler.onViewInteraction(
                                    PillRowInteraction.PillRowEgress(
                                        direction = PillRowEgressDirection.DOWN,
                                        componentId = componentState.componentId,
                                    )
                                )
                            }
                            // Mirrors the down case, with the UP direction.
                            Key.DirectionUp -> {
                                return@onKeyEvent viewInteractionHandler.onViewInteraction(
                                    PillRowInteraction.PillRowEgress(
                                        direction = PillRowEgressDirection.UP,
                                        componentId = componentState.componentId,
                                    )
                                )
                            }
                            // Left and right differ only in isLeft. Both return the helper's
                            // result, so a press at an edge is still consumed.
                            Key.DirectionLeft -> {
                                return@onKeyEvent handleHorizontalNavigation(
                                    pills = componentState.pills,
                                    currentPill = selectedPill,
                                    viewInteractionHandler = viewInteractionHandler,
                                    onPillSelected = componentState.onPillSelected,
                                    isLeft = true,
                                    currentPillId = componentState.componentId,
                                )
                            }
                            Key.DirectionRight -> {
                                return@onKeyEvent handleHorizontalNavigation(
                                    pills = componentState.pills,
                                    currentPill = selectedPill,
                                    viewInteractionHandler = viewInteractionHandler,
                                    onPillSelected = componentState.onPillSelected,
                                    isLeft = false,
                                    currentPillId = componentState.componentId,
                                )
                            }
                        }
                    }
                    // Key-up events and any other key are left unconsumed, so they propagate
                    // normally.
                    false
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // remember is called inside the loop, so each pill keeps its own requester by call
            // position. Reordering the list changes which requester a pill gets.
            componentState.pills.forEachIndexed { index, pill ->
                val pillFocusRequester = remember { FocusRequester() }

                // Spacing: pill 0 has nothing before it. Pill 1 gets spacer, divider, spacer, and
                // every later pill gets a single spacer. With three pills this gives pill, spacer,
                // divider, spacer, pill, spacer, pill.
                if (index > 0) {
                    CharcoalSpacer(
                        modifier = CharcoalModifier().padding(start = CharcoalSpacing.SpacingXSmall)
                    )
                    if (index == 1) {
                        CharcoalDivider(length = CharcoalFilterPillDp.Height)
                        CharcoalSpacer(
                            modifier = CharcoalModifier().padding(start = CharcoalSpacing.SpacingXSmall)
                        )
                    }
                }

                // Selection is decided by equality with the selected pill, not by id.
                Pill(
                    guidePill = pill,
                    viewInteractionHandler = viewInteractionHandler,
                    pillSelected = pill == selectedPill,
                    focusRequester = pillFocusRequester,
                    componentId = componentState.componentId
                )

                // The effect restarts whenever row focus or the selected id changes. Every pill
                // runs it, but only one requests focus.
                LaunchedEffect(
                    pillRowHasFocus,
                    componentState.selectedPill.guidePillId
                ) {
                    // Focus is pulled onto the selected pill only while the row has focus. This
                    // keeps the pills from taking focus when the row is not focused.
                    if (pillRowHasFocus && pill.guidePillId == componentState.selectedPill.guidePillId) {
                        pillFocusRequester.requestFocus()
                    }
                }
            }
        }
    }
}

/**
 * Computes the neighbour of currentPill in the pressed direction, or blocks at the ends. It
 * returns whether the key event counts as consumed.
 */
private fun handleHorizontalNavigation(
    pills: List<GuidePill>,
    currentPill: GuidePill,
    viewInteractionHandler: ViewInteractionHandler,
    onPillSelected: (GuidePill) -> Unit,
    isLeft: Boolean,
    currentPillId: String,
): Boolean {
    // The current position comes from the list's equality-based indexOf on the pill.
    val currentIndex = pills.indexOf(currentPill)
    // The edge is index 0 for left and the last index for right.
    val edgeIndex = if (isLeft) 0 else pills.size - 1

    // Example: with 4 pills and the last one selected, right gives edgeIndex 3, which equals
    // currentIndex 3, so the key is consumed and nothing changes.
    if (currentIndex == edgeIndex) {
        return true // Block at edges
    }

    // Example: with 4 pills and index 2 selected, right gives target 3 and left gives target 1.
    val targetIndex = if (isLeft) currentIndex - 1 else currentIndex + 1
    val nextPill = pills[targetIndex]

    // The new pill is passed to the owner first. Focus only moves once the new selection returns
    // through componentState and restarts the per-pill effect.
    onPillSelected(nextPill)
    // The result of the focus report becomes the key handler's result. It carries currentPillId as
    // the component id.
    return viewInteractionHandler.onViewInteraction(
        PillRowInteraction.PillFocusChanged(
            pill = nextPill,
            hasFocus = true,
            componentId = currentPillId
        )
    )
}
