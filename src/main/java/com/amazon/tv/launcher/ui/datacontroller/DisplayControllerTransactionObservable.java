package com.amazon.tv.launcher.ui.datacontroller;

import android.database.Observable;

/**
 * DisplayControllerDebouncer uses this to tell observers once before and once after each batch it
 * applies.
 */
public class DisplayControllerTransactionObservable extends Observable<IDisplayControllerTransactionObserver> {
    /**
     * Represents a Batch Update event.
     */
    private enum TransactionEvent {
        BEFORE_TRANSACTION,
        AFTER_TRANSACTION
    }

    /**
     * Notify Registered observers of a transaction event.
     */
    private void onTransactionEvent(TransactionEvent event) {
        // The observer list lock is held during the callbacks. Iterating from last to first means
        // an observer that unregisters itself on the same thread does not cause the next one to be
        // skipped. The most recently registered observer is notified first.
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                IDisplayControllerTransactionObserver observer = mObservers.get(i);
                switch (event) {
                    case BEFORE_TRANSACTION:
                        observer.onBeforeTransaction();
                        break;
                    case AFTER_TRANSACTION:
                        observer.onAfterTransaction();
                        break;
                    default:
                        // Unreachable with the two current constants. A new constant without a
                        // case here fails loudly.
                        throw new RuntimeException("Unhandled Batch Update event");
                }
            }
        }
    }

    /**
     * Notify registered observers of an after batch update event.
     */
    public void notifyAfterDisplayControllerTransaction() {
        onTransactionEvent(TransactionEvent.AFTER_TRANSACTION);
    }

    /**
     * Notify registered observers of a before batch update event.
     */
    public void notifyBeforeDisplayControllerTransaction() {
        onTransactionEvent(TransactionEvent.BEFORE_TRANSACTION);
    }
}
