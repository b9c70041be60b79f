/*
 * Station list constants: a public ten-by-ten offset and a private one-dp padding.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

/**
 * Offset(x = 10, y = 10).
 */
val PADDING_NEGATION_OFFSET = Offset(10.0f, 10.0f)

private val PADDING_DP = 1.dp
