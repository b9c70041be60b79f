package com.amazon.tv.launcher.ui.datacontroller;

/**
 * Something that manages registering and unregistering transaction observers. They get called as the display
 * controller mutates its underlying data set.
 */
public interface IDisplayControllerTransactionObservable {
    /**
     * Registers an observer to receive callbacks as the underlying data set changes.
     *
     * @param observer to register
     */
    public void registerObserver(IDisplayControllerTransactionObserver observer);

    /**
     * Unregisters an observer.
     *
     * @param observer to unregister
     */
    public void unregisterObserver(IDisplayControllerTransactionObserver observer);
}
