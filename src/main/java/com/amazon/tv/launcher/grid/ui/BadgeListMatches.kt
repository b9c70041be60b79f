/*
 * Reports whether the given badge list equals the one currently shown; a null current value never
 * matches.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState
import com.amazon.tv.launcher.grid.model.Badge
import kotlinx.collections.immutable.ImmutableList

@JvmSynthetic
internal suspend fun badgeListMatches(
  list: ImmutableList<Badge>,
  activeBadges: MutableState<ImmutableList<Badge>?>
): Boolean = list == activeBadges.value
