/*
 * Describes a progress bar as a completion percentage plus progress and container colors, compared
 * by value across all three fields.
 */
package com.amazon.tv.launcher.grid.model

import androidx.compose.ui.graphics.Color

class Progress(
    val completionPercentage: CompletionPercentage,
    val progressColor: Color,
    val containerColor: Color
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Null and other types are never equal.
    if (other !is Progress) return false

    if (completionPercentage != other.completionPercentage) return false
    if (progressColor != other.progressColor) return false
    if (containerColor != other.containerColor) return false

    return true
  }

  override fun hashCode(): Int {
    // Mixes the three field hashes with factor 31, matching equals so equal values hash alike.
    var result = completionPercentage.hashCode()
    result = 31 * result + progressColor.hashCode()
    result = 31 * result + containerColor.hashCode()
    return result
  }

  override fun toString(): String {
    return "Progress(completionPercentage=$completionPercentage, progressColor=$progressColor, containerColor=$containerColor)"
  }
}
