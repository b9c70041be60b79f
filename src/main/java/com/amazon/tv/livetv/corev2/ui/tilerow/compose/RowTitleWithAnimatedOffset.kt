/*
 * Shows RowTitle at a vertical position that animates with row focus. The target offset is picked
 * from focus and the UX flag, and Compose animates toward it each time these change.
 */
package com.amazon.tv.livetv.corev2.ui.tilerow.compose

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

@Composable
fun RowTitleWithAnimatedOffset(title: String, rowHasFocus: Boolean, isCraftUx: Boolean) {
    val titleOffset by animateIntOffsetAsState(
        label = "Row title offset",
        targetValue = if (rowHasFocus) {
            if (isCraftUx) {
                IntOffset(x = 52, y = 27)
            } else {
                IntOffset(x = 52, y = -4)
            }
        } else {
            IntOffset(x = 52, y = 32)
        }
    )
    // The lambda form of offset reads the animated value during layout, in pixels.
    RowTitle(text = title, modifier = Modifier.offset { titleOffset })
}
