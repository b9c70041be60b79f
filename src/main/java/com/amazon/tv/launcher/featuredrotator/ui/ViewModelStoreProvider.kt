/*
 * Calls ownerProducer again on every invoke and reads its store, so the owner is resolved only
 * when asked.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
