/*
 * Wraps an owner producer typed as Any in a zero-argument function object, so the store is looked
 * up only when the function is invoked.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Supplies the ViewModelStore of the owner returned by ownerProducer.
class FeaturedRotatorViewModelStoreLambda(
    private val ownerProducer: () -> Any,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Calls ownerProducer on every invocation; a result that is not a ViewModelStoreOwner throws
     * ClassCastException.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
