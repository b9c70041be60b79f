/*
 * Drives a three-slot carousel animation by keeping a window that maps each slot to an item index,
 * plus one observable SlotState per slot. Each animateTo call refreshes the item count. It picks a
 * slot for the newly selected item, fills the other two slots with that item's neighbours and
 * marks each slot as Incoming, Outgoing or Hidden. UI code reads currentCarouselWindow and
 * getSlotState, both Compose state, so recomposition follows each update. CarouselWindow then
 * decides, slot by slot, whether an image should be composed.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.ui.CarouselStateKt.getItemIndexToLeft
import com.amazon.tv.launcher.featuredrotator.ui.CarouselStateKt.getItemIndexToRight
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem
import com.amazon.tv.util.Utils
import kotlinx.collections.immutable.ImmutableList

/**
 * initialIndex only seeds the first window; size is the item count passed to the neighbour lookups
 * and is replaced on every animateTo call.
 */
class CarouselState(initialIndex: Int, private var size: Int) {

    /**
     * cached [ImmutableList] used to animate to state
     */
    private var cachedFrItems: ImmutableList<*>? = null

    /**
     * 3 slots used to do item animation
     */
    private val slotStates = listOf(
        mutableStateOf<SlotState>(SlotState.InitialLoad),
        mutableStateOf<SlotState>(SlotState.Hidden(true)),
        mutableStateOf<SlotState>(SlotState.Hidden(false)),
    )

    /**
     * carousel window state set with initial data
     */
    var currentCarouselWindow by mutableStateOf(initWindow(initialIndex))
        /**
         * Only animateTo replaces the window, so readers see each change as one Compose state
         * update.
         */
        private set

    /**
     * Unlike previousFocusedSlot, the new focused slot is chosen from the current slot states, so
     * call this before animateTo overwrites them.
     */
    private fun calculateNewWindow(selectedItem: SelectedItem): CarouselWindow {
        val newFocusedItemIndex = selectedItem.index
        val currentWindow = currentCarouselWindow

        val newItemSlot = findNewItemSlotIndex(selectedItem)
        // If the fallback slot 0 is already focused, the first other slot acts as the previous
        // slot, so focused and previous never coincide.
        val previousFocusedSlot = if (currentWindow.focusedSlot != newItemSlot) {
            currentWindow.focusedSlot
        } else {
            (slotStates.indices.first { newItemSlot != it })
        }

        // The new slot holds the selection, the previous slot holds the neighbour on the side
        // content leaves toward, and the remaining slot holds the opposite neighbour. For example,
        // moving right to left with new index 6, the previous slot gets the left neighbour of 6
        // and the third slot gets the right one.
        val newSlotsState = slotStates.indices.map {
            when (it) {
                newItemSlot -> newFocusedItemIndex
                // insert next item index to the left or the right
                else -> if (selectedItem.isMovingContentRightToLeft) {
                    if (it == previousFocusedSlot) {
                        getItemIndexToLeft(newFocusedItemIndex, size)
                    } else {
                        getItemIndexToRight(newFocusedItemIndex, size)
                    }
                } else {
                    if (it == previousFocusedSlot) {
                        getItemIndexToRight(newFocusedItemIndex, size)
                    } else {
                        getItemIndexToLeft(newFocusedItemIndex, size)
                    }
                }
            }
        }

        // create carousel window with new state
        return CarouselWindow(
            slotsToItemIndex = newSlotsState,
            focusedSlot = newItemSlot,
            previousFocusedSlot = previousFocusedSlot,
            totalItemCount = size,
        )
    }

    /**
     * Returns 0 when no slot matches, which may be the currently focused slot; calculateNewWindow
     * handles that case.
     */
    private fun findNewItemSlotIndex(selectedItem: SelectedItem): Int {
        val predicate: (SlotState) -> Boolean = if (selectedItem.isMovingContentRightToLeft) {
            { it !is SlotState.Incoming && it.isRightOfFocused }
        } else {
            { it !is SlotState.Incoming && it.isLeftOfFocused }
        }

        // take the 1st slot state that satisfies the criteria above, else the first slot
        return slotStates.indexOfFirst {
            predicate(it.value)
        }.takeIf { it >= 0 } ?: 0
    }

    /**
     * The order is focused, left, right, which is why initWindow sets focusedSlot to 0.
     */
    private fun getWindowOfItemIndices(itemIndex: Int) = listOf(
        // focused
        itemIndex,
        getItemIndexToLeft(itemIndex, size),
        getItemIndexToRight(itemIndex, size),
    )

    private fun initWindow(initialIndex: Int): CarouselWindow {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "initWindow for CarouselState")
        }
        return CarouselWindow(
            slotsToItemIndex = getWindowOfItemIndices(initialIndex),
            focusedSlot = 0,
            totalItemCount = size
        )
    }

    /**
     * size is updated before the early return, so neighbour lookups always use the latest list
     * length.
     */
    fun animateTo(selectedItem: SelectedItem, updatedItems: ImmutableList<*>) {
        size = updatedItems.size
        // Lists are compared with ==, so an equal list whose focused index is unchanged counts as
        // no change.
        if (cachedFrItems == updatedItems && currentCarouselWindow.focusedItemIndex == selectedItem.index) {
            return
        }
        cachedFrItems = updatedItems
        // The list is cached before this check, so a negative index leaves the window and slot
        // states untouched but still counts as seen.
        if (selectedItem.index < 0) return
        currentCarouselWindow = calculateNewWindow(selectedItem)
        // The Incoming and Outgoing flags are set from !isManualInput, the direction and
        // wasPlayingVideo. The third slot is Hidden on the side opposite the movement.
        slotStates.indices.forEach {
            slotStates[it].value = if (it == currentCarouselWindow.focusedSlot) {
                SlotState.Incoming(
                    !selectedItem.isManualInput,
                    selectedItem.isMovingContentRightToLeft,
                    selectedItem.wasPlayingVideo
                )
            } else if (it == currentCarouselWindow.previousFocusedSlot) {
                SlotState.Outgoing(
                    !selectedItem.isManualInput,
                    selectedItem.isMovingContentRightToLeft,
                    selectedItem.wasPlayingVideo
                )
            } else {
                SlotState.Hidden(!selectedItem.isMovingContentRightToLeft)
            }
        }
    }

    /**
     * slot must be 0 to 2, or the list lookup throws.
     */
    fun getSlotState(slot: Int): State<SlotState> = slotStates[slot]

    /**
     * Slots index slotsToItemIndex; previousFocusedSlot is -1 when there is no previous slot, as
     * after initWindow.
     */
    data class CarouselWindow(
        val slotsToItemIndex: List<Int>,
        val focusedSlot: Int,
        val previousFocusedSlot: Int = -1,
        private val totalItemCount: Int,
    ) {
        /**
         * current focused item [SelectedItem.index]
         */
        val focusedItemIndex = slotsToItemIndex[focusedSlot]

        /**
         * item is composed on first load as an image or on appearing or when fallback available
         * the focused item should never check for expanded state as we want background compositing of the focused image
         * @param selectedItem the animated item in the carousel
         * @param imageMode image compose mode; 1 composes only the focused slot
         */
        fun shouldComposeItemImage(
            slot: Int,
            hasLeftImage: Boolean,
            expandState: ExpandState,
            hasFallback: Boolean,
            selectedItem: SelectedItem,
            imageMode: Int,
        ): Boolean {
            // A non-focused slot counts as right-side when it is the previous slot while moving
            // left to right, or the other slot while moving right to left. This matches where
            // calculateNewWindow put the right neighbour.
            return if (imageMode == 1) {
                slot == focusedSlot
            } else if (slot == focusedSlot) {
                true
            } else {
                if (if (slot == previousFocusedSlot) !selectedItem.isMovingContentRightToLeft else selectedItem.isMovingContentRightToLeft) {
                    shouldComposeRightImage(expandState)
                } else {
                    shouldComposeLeftImage(hasLeftImage, hasFallback)
                }
            }
        }

        private fun shouldComposeLeftImage(
            hasLeftImage: Boolean,
            hasFallback: Boolean
        ): Boolean {
            return hasLeftImage || hasFallback
        }

        /**
         * The right-hand image is composed in every ExpandState except HIDDEN.
         */
        private fun shouldComposeRightImage(state: ExpandState) = state != ExpandState.HIDDEN
    }

    companion object {
        private val TAG = Utils.safeTag(CarouselState::class.java.simpleName)
    }
}
