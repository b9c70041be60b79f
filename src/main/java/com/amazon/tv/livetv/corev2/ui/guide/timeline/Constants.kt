/*
 * Timeline sizes in dp; the progress bar height comes from a shared design spacing value.
 */
package com.amazon.tv.livetv.corev2.ui.guide.timeline

import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing

private val WIDTH_DEFAULT = 120.dp

val PROGRESS_BAR_HEIGHT = CharcoalSpacing.Spacing3XSmall.dp

private val TICK_MARK_CORNER_RADIUS = 1.dp
