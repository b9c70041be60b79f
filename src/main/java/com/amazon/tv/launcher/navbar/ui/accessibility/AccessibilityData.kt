/*
 * Immutable record of one navigation entry's position, label and window bounds.
 */
package com.amazon.tv.launcher.navbar.ui.accessibility

import android.graphics.Rect

data class AccessibilityData(val index: Int, val text: String, val boundsInWindow: Rect)
