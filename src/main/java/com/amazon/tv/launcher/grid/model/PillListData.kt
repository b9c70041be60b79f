/*
 * Represents filter pills as either a loaded immutable list or none.
 */
package com.amazon.tv.launcher.grid.model

import com.google.common.collect.ImmutableList

sealed class PillListData {
  data class LoadSuccess(val pills: ImmutableList<GridItem.FilterPill>) : PillListData()
  object None : PillListData()
}
