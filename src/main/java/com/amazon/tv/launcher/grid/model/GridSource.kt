package com.amazon.tv.launcher.grid.model

import kotlinx.coroutines.flow.Flow

/** The flow of one row of a pre-inflated grid. */
typealias RowFlowListModel = Flow<DataResult<Row>>

/** The ref of one strip (row) of a grid. */
typealias StripType = String

sealed interface GridSource {
  /**
   * Counts entries in whichever list backs the grid; zero when that list is empty.
   */
  val size: Int

  /** Grid whose row data is already available on the client. */
  data class PreInflatedGrid(val rowFlowList: List<RowFlowListModel>) : GridSource {
    override val size
      get() = rowFlowList.size
  }

  /** Grid built from the list of strips of an MB reference. */
  data class MbRefGrid(val strips: List<StripType>) : GridSource {
    override val size
      get() = strips.size
  }
}
