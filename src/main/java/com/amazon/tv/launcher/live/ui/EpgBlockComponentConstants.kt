/*
 * Fixed dp offsets and sizes, read through the companion object without creating an instance.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.ui.unit.dp

class EpgBlockComponentConstants {
    companion object {
        val GUIDE_TAB_DEFAULT_X_OFFSET = 24.dp
        val GUIDE_TAB_DEFAULT_Y_OFFSET = 8.dp
        /**
         * Dp values scale with screen density, so physical pixel size varies by device.
         */
        val GUIDE_TAB_DEFAULT_STATION_LIST_WIDTH = 892.dp
        val GUIDE_TAB_DEFAULT_STATION_LIST_HEIGHT = 432.dp
    }
}
