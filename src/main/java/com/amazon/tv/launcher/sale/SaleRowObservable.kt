/*
 * Tells observers when one sale row changes, in one of two modes chosen by the constructor. With a
 * `SaleRowUpdateReceiver`, registration is delegated to that receiver, keyed by the row's
 * `uniqueRowId`, so only one observer per row is kept. Otherwise observers are kept in
 * `mObservers`. A `ContentObserver` on `SaleContract.OBSERVER_URI` and its descendants is
 * registered when the first observer arrives and unregistered when the last one leaves. Observers
 * are called only when the changed URI equals the row's `observerUri`.
 */
package com.amazon.tv.launcher.sale

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Observable
import android.net.Uri
import android.os.Handler
import com.google.common.collect.ImmutableList

class SaleRowObservable : Observable<SaleRowObservable.ISaleRowObserver> {
    private val saleRow: SaleRow //provides the observerUri and unique row id of the observed row
    /**
     * True while the content observer is considered registered; it is set even when no resolver
     * exists.
     */
    private var mListening = false
    private var mContentResolver: ContentResolver? = null

    private var mContentObserver: ContentObserver? = null

    private var saleRowUpdateReceiver: SaleRowUpdateReceiver? = null

    constructor(saleRow: SaleRow) : super() {
        this.saleRow = saleRow
    }

    /**
     * Content-observer mode; the handler decides which thread runs `onChange`.
     */
    constructor(saleRow: SaleRow, contentResolver: ContentResolver, handler: Handler) : this(saleRow) {
        mContentResolver = contentResolver
        mContentObserver = createContentObserver(handler)
    }

    constructor(saleRow: SaleRow, saleRowUpdateReceiver: SaleRowUpdateReceiver) : this(saleRow) {
        this.saleRowUpdateReceiver = saleRowUpdateReceiver
    }

    private fun createContentObserver(handler: Handler): ContentObserver {
        return object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                if (!selfChange && uri != null) {
                    // A copy is iterated, so an observer can unregister during its callback
                    // without changing the list being looped over.
                    val localSnapshot = ImmutableList.copyOf(mObservers)
                    for (observer in localSnapshot) {
                        if (saleRow.observerUri == uri) observer.onContentChanged()
                    }
                }
            }
        }
    }

    override fun registerObserver(observer: ISaleRowObserver) {
        require(observer != null) { "The observer is null." }

        // Receiver mode adds no duplicate check: a new observer replaces the earlier one for the
        // row, and a null `uniqueRowId` makes this a no-op.
        if (saleRowUpdateReceiver != null) {
            if (saleRow.uniqueRowId != null) {
                saleRowUpdateReceiver!!.registerObserver(saleRow.uniqueRowId, observer)
            }
            return
        }
        synchronized(mObservers) {
            // Only the transition from zero observers to one registers the content observer.
            if (mObservers.isEmpty()) {
                if (mContentResolver != null) {
                    mContentResolver!!.registerContentObserver(SaleContract.OBSERVER_URI, true, mContentObserver!!)
                }
                mListening = true
            }
            if (mObservers.contains(observer)) {
                throw IllegalStateException("Observer $observer is already registered.")
            }
            mObservers.add(observer)
        }
    }

    override fun unregisterAll() {
        if (saleRowUpdateReceiver != null) {
            if (saleRow.uniqueRowId != null) {
                saleRowUpdateReceiver!!.unregisterObserver(saleRow.uniqueRowId)
            }
            return
        }
        synchronized(mObservers) {
            mObservers.clear()
            if (mListening) {
                if (mContentResolver != null) {
                    mContentResolver!!.unregisterContentObserver(mContentObserver!!)
                }
                mListening = false
            }
        }
    }

    override fun unregisterObserver(observer: ISaleRowObserver) {
        // In receiver mode, any observer passed here removes the row's single entry, whatever
        // observer is currently stored.
        if (saleRowUpdateReceiver != null){
            this.unregisterAll()
            return
        }
        requireNotNull(observer) { "The observer is null." }

        synchronized(mObservers) {
            val index = mObservers.indexOf(observer)
            if (index == -1) {
                throw java.lang.IllegalStateException("Observer $observer was not registered.")
            }
            mObservers.remove(observer)
            // Removing the last observer stops content notifications until someone registers
            // again.
            if (mListening && mObservers.isEmpty()) {
                if (mContentResolver != null) {
                    mContentResolver!!.unregisterContentObserver(mContentObserver!!)
                }
                mListening = false
            }
        }
    }

    /**
    Used to listen and react to specific row changes
     */
    interface ISaleRowObserver {
        fun onContentChanged()
    }
}
