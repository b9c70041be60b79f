package com.amazon.tv.launcher.ui.datacontroller;

/**
 * Called back around a transaction through which the underlying dataset changes. The exact definition of a transaction
 * is the responsibility of the implementation.
 */
public interface IDisplayControllerTransactionObserver {
    /**
     * Called prior to a transaction occurring.
     */
    void onBeforeTransaction();

    /**
     * Called after a transaction has occurred.
     */
    void onAfterTransaction();
}
