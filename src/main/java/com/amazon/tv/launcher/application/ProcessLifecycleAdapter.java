package com.amazon.tv.launcher.application;

import androidx.lifecycle.LifecycleObserver;

/**
 * Adapter for adding and removing process lifecycle observers.
 */
public interface ProcessLifecycleAdapter {
    /**
     * Adds observer to lifecycle owner
     * @param observer observer to add
     */
    void addObserver(LifecycleObserver observer);

    /**
     * Removes observer from lifecycle owner
     * @param observer observer to remove
     */
    void removeObserver(LifecycleObserver observer);
}
