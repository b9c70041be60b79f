package com.amazon.tv.launcher.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Debounces callbacks: each call cancels the pending one and runs the latest callback
 * after [debounceTimeMs] in [coroutineScope].
 */

class MultiCdaTargetDebounce(
  private val coroutineScope: CoroutineScope,
  private val debounceTimeMs: Long = 100L,
) {
  private var job: Job? = null

  fun debounce(callback: () -> Unit) {
    // Cancelling during the delay drops that callback. A callback that is already running is not
    // interrupted, since it does not suspend.
    job?.cancel()
    job = coroutineScope.launch {
      delay(debounceTimeMs)
      callback()
    }
  }
}
