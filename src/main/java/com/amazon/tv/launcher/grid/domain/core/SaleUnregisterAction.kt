/*
 * Undoes a sale row's two registrations when invoked: it first removes the sale controller's
 * listener for the row, then detaches the observer from the row's observable.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.sale.SaleRow
import com.amazon.tv.launcher.sale.SaleRowObservable

internal class SaleUnregisterAction(
    private val repository: ItemRepository,
    private val saleRow: SaleRow,
    private val saleRowObservable: SaleRowObservable,
    private val observable: SaleRowObservable.ISaleRowObserver
): () -> Unit {

    override fun invoke() {
        repository.saleController.unregisterListener(saleRow)
        saleRowObservable.unregisterObserver(observable)
    }

}
