/*
 * Names four kinds of movement, forward or backward along either the station dimension (SD) or the
 * program dimension (PD). It maps D-pad key codes to them according to the guide's orientation.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.model

import android.view.KeyEvent
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration

enum class Direction {
    FORWARD_SD,
    FORWARD_PD,
    BACKWARD_SD,
    BACKWARD_PD,
    ;

    companion object {
        /**
         * Maps a D-pad [KeyEvent] key code to a movement direction for the guide orientation.
         */
        fun fromKeyCode(configuration: StationListConfiguration, keyCode: Int): Direction? {
            // Any orientation other than VERTICAL is treated as horizontal, which swaps the axes.
            val isVertical = configuration.stationDimension.stationDirection ==
                StationDirection.VERTICAL
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // For example, UP gives BACKWARD_SD in a vertical guide and BACKWARD_PD in a
                    // horizontal one.
                    if (isVertical) BACKWARD_SD else BACKWARD_PD
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (isVertical) FORWARD_SD else FORWARD_PD
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (isVertical) BACKWARD_PD else BACKWARD_SD
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (isVertical) FORWARD_PD else FORWARD_SD
                }
                else -> {
                    // Key codes that are not D-pad arrows give null, leaving them to the caller.
                    null
                }
            }
        }
    }
}
