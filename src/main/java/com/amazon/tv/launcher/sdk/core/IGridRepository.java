package com.amazon.tv.launcher.sdk.core;

import com.amazon.tv.launcher.data.model.GridReference;

import kotlinx.coroutines.flow.Flow;

public interface IGridRepository {
  /**
   * Returns a flow for the grid named by reference; the element type is not declared.
   */
  Flow getGridFlow(GridReference reference);
}
