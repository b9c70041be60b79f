package com.amazon.tv.launcher.sdk.core;

import com.amazon.tv.launcher.data.model.GridReference;
import com.amazon.tv.launcher.grid.model.GridData;

import kotlinx.coroutines.flow.Flow;

public interface IGridRepository {
  /**
   * Returns a flow of the grid named by reference.
   */
  Flow<GridData> getGridFlow(GridReference reference);
}
