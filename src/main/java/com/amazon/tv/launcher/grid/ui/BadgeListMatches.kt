package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState
import kotlinx.collections.immutable.ImmutableList

/**
 * Structural equality on the lists; false while no badges are active yet (null).
 */
@JvmSynthetic
internal suspend fun badgeListMatches(
  list: ImmutableList<GridBadge>,
  activeBadges: MutableState<ImmutableList<GridBadge>?>
): Boolean = list == activeBadges.value
