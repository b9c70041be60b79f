package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Transforms each emission of the source feed before handing it to the downstream collector.
class CdaItemsMappedFlow2(
  private val source: Flow<Any?>,
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    // Each collect subscribes to the source anew and routes every emission through the wrapping
    // collector.
    source.collect(CdaItemsMappedFlow2Collector(collector))
  }
}
