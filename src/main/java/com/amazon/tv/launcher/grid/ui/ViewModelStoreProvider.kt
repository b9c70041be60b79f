/*
 * Looks up the owner on each call and returns its ViewModelStore, so the owner need not exist when
 * this provider is built.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer.invoke().viewModelStore
}
