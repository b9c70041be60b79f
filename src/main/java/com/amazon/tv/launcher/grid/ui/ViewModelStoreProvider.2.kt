package com.amazon.tv.launcher.grid.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
  private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
  /**
   * Calls the producer on each invocation, so the store follows whatever owner it currently
   * returns.
   */
  override fun invoke(): ViewModelStore {
    return ownerProducer().viewModelStore
  }
}
