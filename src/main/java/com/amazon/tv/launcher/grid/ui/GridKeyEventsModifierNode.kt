package com.amazon.tv.launcher.grid.ui

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Modifier.Node that handles key events for a grid; created and updated by [GridKeyEventsNode].
 */
class GridKeyEventsModifierNode(
    var listState: LazyListState,
    var isScrolling: MutableState<Boolean>,
    var focusRequester: FocusRequester,
    var currentScrollJob: MutableState<Job?>,
    var isVerticalScroll: Boolean,
) : Modifier.Node(),
    KeyInputModifierNode {
    /**
     * Never consumes before the focused child. All handling is in onKeyEvent.
     */
    override fun onPreKeyEvent(event: KeyEvent): Boolean = false

    override fun onKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.nativeKeyEvent.keyCode
        val action = event.nativeKeyEvent.action
        return when {
            // Handle Back press - Check ACTION_DOWN first and consume it
            keyCode == AndroidKeyEvent.KEYCODE_BACK &&
                action == AndroidKeyEvent.ACTION_DOWN &&
                !isScrolling.value &&
                listState.firstVisibleItemIndex > 0 -> {
                // KeyDown is consumed under the same condition as KeyUp, so nothing else reacts to
                // a Back press this node handles.
                true
            }

            // Handle Back press - ACTION_UP performs the actual scroll
            keyCode == AndroidKeyEvent.KEYCODE_BACK &&
                action == AndroidKeyEvent.ACTION_UP &&
                !isScrolling.value &&
                listState.firstVisibleItemIndex > 0 -> {
                handleBackPress()
                true
            }

            // Arrow keys along the scroll axis are consumed only while a scroll is running
            !isVerticalScroll &&
                listOf(AndroidKeyEvent.KEYCODE_DPAD_LEFT, AndroidKeyEvent.KEYCODE_DPAD_RIGHT).contains(keyCode) -> {
                // Returning isScrolling swallows these arrows during a scroll and lets them
                // through otherwise.
                isScrolling.value
            }

            isVerticalScroll &&
                listOf(AndroidKeyEvent.KEYCODE_DPAD_DOWN, AndroidKeyEvent.KEYCODE_DPAD_UP).contains(keyCode) -> {
                isScrolling.value
            }

            else -> {
                // Cancel any ongoing animation when user presses any other key
                currentScrollJob.value?.cancel()
                // Other keys pass through after the scroll is cancelled.
                false
            }
        }
    }

    private fun handleBackPress() {
        // Set before launching so Back and scroll-axis arrows are blocked at once.
        isScrolling.value = true

        // Keeps one scroll job at a time.
        currentScrollJob.value?.cancel()
        currentScrollJob.value =
            coroutineScope.launch {
                try {
                    // Jump closer to the top first
                    if (listState.firstVisibleItemIndex > 10) {
                        // From far down, jump to index 4 so the animation covers only a few items.
                        // For example, from index 30 it animates 4 → 0.
                        listState.scrollToItem(4, 0)
                    }
                    // Animate to first item
                    listState.animateScrollToItem(0, 0)
                    // Focus is requested only after the animation completes, not on cancellation.
                    focusRequester.requestFocus()
                } catch (e: CancellationException) {
                    // If the animation is cancelled, jump to the top immediately
                    listState.requestScrollToItem(0, 0)
                } finally {
                    // Runs on completion, failure and cancellation, so the arrows are always
                    // unblocked.
                    isScrolling.value = false
                }
            }
    }
}
