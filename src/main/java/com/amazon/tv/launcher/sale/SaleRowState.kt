/*
 * Keeps a row's dirty flag in an `AtomicBoolean`; `compareAndSetDirty` lets only one caller switch
 * it from an expected value.
 */
package com.amazon.tv.launcher.sale

import java.util.concurrent.atomic.AtomicBoolean

data class SaleRowState(
    private val _isDataDirty: AtomicBoolean = AtomicBoolean(false),
    @JvmField var packageName: String? = null
) {
    fun compareAndSetDirty(expect: Boolean, update: Boolean): Boolean {
        return _isDataDirty.compareAndSet(expect, update)
    }

    // setter
    fun setDataDirty(isDirty: Boolean) {
        _isDataDirty.set(isDirty)
    }
}
