package com.amazon.tv.livetv.corev2.ui.guide.stationlist.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Constraints

import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class StationListState {
    companion object {
        /**
         * Extra margin, in the same units as the bounds, added when an overflowing item is pulled
         * back into the container.
         */
        private const val DISTANCE_THRESHOLD = 25
    }

    /**
     * A timestamp when we started the fast scroll
     */
    private var fastScrollStartedTimestamp: Long = 0

    /**
     * Listens for latest absolute x, y values of the item's focused
     * Provides means to restore those x, y values
     */
    val offset = mutableStateOf(Offset(0f, 0f))

    /**
     * Listens for the latest direction of user input on the focused item
     */
    val direction = mutableStateOf(Direction.FORWARD_SD)

    /**
     * Whether station list is currently entered into fast scroll mode
     */
    private val isFastScrolling = mutableStateOf(false)

    /**
     * The current station list container constraints
     */
    private var constraints = Constraints()

    /**
     * The location of the program block relative to the station list (used to tell program items apart)
     */
    private var programBlockOffset = Offset(0f, 0f)

    /**
     * The location of the header (used as the reference for non-program items)
     */
    private var headerOffset = Offset(0f, 0f)

    /**
     * When a user triggers a key event, the direction the station list will be going to is captured here.
     * This is especially important when attempting to detect the presence of "fast scroll" mode
     */
    fun onDirection(direction: Direction?) {
        // A null direction keeps the previous one, so key events without a direction do not reset
        // fast-scroll detection.
        this.direction.value = direction ?: this.direction.value
    }

    /**
     * Listens for the latest x, y coordinate - based on the currently focused component.
     * Useful for restoring position of station list back on screen.
     */
    fun onItemFocused(
        boundsInStationList: Rect,
        stationDirection: StationDirection
    ) {
        // The container runs from the program block or header offset to the max width and height.
        // Until updateConstraints runs, it uses default Constraints and zero offsets.
        val containerRect = Rect(
            if (isProgramItem(boundsInStationList)) programBlockOffset else headerOffset,
            Offset(
                constraints.maxWidth.toFloat(),
                constraints.maxHeight.toFloat()
            )
        )
        // The axis along which focus moves accumulates the item's offset from the container start.
        // The cross axis moves only by the melding distance.
        val (x, y) = when (stationDirection) {
            StationDirection.VERTICAL -> {
                val distance = getMeldingDistance(
                    containerRect.left,
                    containerRect.right,
                    boundsInStationList.left,
                    boundsInStationList.right
                )
                val x = offset.value.x + distance
                val y = offset.value.y + boundsInStationList.top - containerRect.top
                x to y
            }
            StationDirection.HORIZONTAL -> {
                val distance = getMeldingDistance(
                    containerRect.top,
                    containerRect.bottom,
                    boundsInStationList.top,
                    boundsInStationList.bottom
                )
                val x = offset.value.x + boundsInStationList.left - containerRect.left
                val y = offset.value.y + distance
                x to y
            }
        }
        if (!roughEquals(offset.value.x, x) || !roughEquals(offset.value.y, y)) {
            // The stored offset is clamped so neither coordinate goes negative.
            offset.value = Offset(max(0f, x), max(0f, y))
        }


    }

    /**
     * Listens for scroll of a given key event (i.e. up, down, left, right)
     * If we're currently in a fast scrolling mode and the repeat key count is 0, we can disable it.
     * If we're currently not in a fast scrolling mode and the repeat key count >= 1, we can enable it.
     */
    fun onScroll(repeatKeyCount: Int) {
        /**
         * Only forward/backward station direction can trigger fast scroll mode.
         */
        if (!isFastScrollableDirection()) {
            return
        }

        // Any repeat count of one or more enables fast scroll, and only a count of zero disables
        // it. Other states are left unchanged.
        if (!isFastScrolling.value && repeatKeyCount >= 1) {
            logInfo {
                "Not currently in fast scroll mode and met threshold."
            }
            enableFastScroll()
        } else if (isFastScrolling.value && repeatKeyCount == 0) {
            logInfo {
                "Currently in fast scroll mode and key released."
            }
            disableFastScroll()
        }
    }

    /**
     * Updates constraints of the station list.
     * Allows us to recompute meaningful x, y values.
     */
    fun updateConstraints(
        constraints: Constraints,
        programBlockOffset: Offset,
        headerOffset: Offset
    ) {
        this.constraints = constraints
        this.programBlockOffset = programBlockOffset
        this.headerOffset = headerOffset
    }

    private fun enableFastScroll() {
        logInfo {
            "Enabling fast scroll mode."
        }
        isFastScrolling.value = true
        fastScrollStartedTimestamp = System.currentTimeMillis()
    }

    private fun disableFastScroll() {
        logInfo {
            "Disabling fast scroll mode."
        }
        isFastScrolling.value = false
        // Zero marks that no fast scroll is in progress.
        fastScrollStartedTimestamp = 0
    }

    /**
     * There are 3 conditions where surrounding y-distance needs to be adjusted.
     * 1> If x of the focused item isn't given the same range as station list bounds, we need to adjust (accounts for left-side component)
     * 2> If x of the focused item is already the same range as the station list bounds, don't adjust.
     * 3> If x of the focused item is already within the same range of station list bounds and right is beyond station list bounds, adjust.
     *
     * Returns the distance to be applied the x
     */
    private fun getMeldingDistance(
        a: Float,
        b: Float,
        c: Float,
        d: Float
    ): Float {
        // a and b are the container's start and end, and c and d are the item's. The result is the
        // shift to apply along that axis.
        return when {
            c >= a && d <= b -> {
                0f // C and D are inside bounds (do not adjust)
            }

            c <= a && d >= b -> {
                0f // A and B are inside bounds (do not adjust)
            }

            // With a=100, b=500, c=80, d=200: max(80-100-25, 200-500) = -45, so the start lands 25
            // before the container start.
            c < a -> {
                // mode side component case
                max(c - a - DISTANCE_THRESHOLD, d - b)
            }
            else -> {
                // C, D is inside the scope, but extending off the right edge.
                // We want either to be in the scope or just to the right of the edge
                min(d - b + DISTANCE_THRESHOLD, c - a)
            }
        }
    }

    private fun isFastScrollableDirection(): Boolean = direction.value == Direction.FORWARD_SD || direction.value == Direction.BACKWARD_SD

    /**
     * An item counts as a program item only when both its right and bottom edges reach at least
     * half a unit past the program block offset.
     */
    private fun isProgramItem(rect: Rect): Boolean =
        rect.right >= programBlockOffset.x + .5f &&
            rect.bottom >= programBlockOffset.y + .5f
}

/**
 * Uses a strict 1e-5 tolerance, and any NaN argument gives false.
 */
fun roughEquals(first: Float, second: Float): Boolean = abs(first - second) < 1.0E-5f
