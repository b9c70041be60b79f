package com.amazon.tv.launcher.featuredrotator.ui

/**
 * An internal state of a [FeaturedContentSlot].
 */
sealed class SlotState {
    /**
     * Before we get any real content, the slots remain in the initial load state
     */
    object InitialLoad : SlotState()

    /**
     * A granular state of a [FeaturedContentSlot] that represents an incoming content in the focused slot. It can be either
     * coming from the left or right side and be changed to either by clicking arrows or rotating to the next one automatically.
     * @param isAutoRotate whether the incoming is transiting because of the auto rotation.
     * @param isMovingRight the incoming is coming from the right to the left
     * @param wasPlayingVideo whether the previous slot's video was in the playing state
     */
    data class Incoming(val isAutoRotate: Boolean, val isMovingRight: Boolean, val wasPlayingVideo: Boolean) : SlotState()

    /**
     * A granular state of a [FeaturedContentSlot] that represents an outgoing content in the focused slot.
     * It can be either going to the left or right side and be changed to
     * using either by clicking arrows or automatically rotating to the next one.
     * @param isAutoRotate whether the outgoing is transiting because of the auto rotation.
     * @param isToLeftOfFocused the outgoing is moving to the left of the focused slot
     * @param wasPlayingVideo whether the previous slot's video was in the playing state
     */
    data class Outgoing(val isAutoRotate: Boolean, val isToLeftOfFocused: Boolean, val wasPlayingVideo: Boolean) : SlotState()

    /**
     * A slot not selected by the navigation. It can be either on [isToLeftOfFocused] of the carousel (left and right cases).
     */
    data class Hidden(val isToLeftOfFocused: Boolean) : SlotState()

    /**
     * Indicates the slot is either in the Hidden state or Outgoing.
     */
    val isHiddenOrOutgoing: Boolean
        get() = this is Hidden || this is Outgoing

    /**
     * Indicates the slot is left of focused (hidden or outgoing).
     */
    val isLeftOfFocused: Boolean
        get() = when (this) {
            is Hidden -> isToLeftOfFocused
            is Outgoing -> isToLeftOfFocused
            else -> false
        }

    /**
     * Indicates the slot is right of the focused (hidden or outgoing).
     */
    val isRightOfFocused: Boolean
        get() = when (this) {
            is Hidden -> !isToLeftOfFocused
            is Outgoing -> !isToLeftOfFocused
            else -> false
        }
}
