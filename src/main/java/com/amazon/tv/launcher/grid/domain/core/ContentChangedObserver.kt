/*
 * Asks the sale controller for a sale row's content again whenever the row's observable reports a
 * change, and delivers the answer through the shared callback.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.sale.SaleRow
import com.amazon.tv.launcher.sale.SaleRowObservable

internal class ContentChangedObserver(
    private val repository: ItemRepository,
    private val saleRow: SaleRow,
    private val callback: SaleTaskCallbackImpl
) : SaleRowObservable.ISaleRowObserver {
    override fun onContentChanged() {
        repository.saleController.getContent(saleRow, callback, false)
    }
}
