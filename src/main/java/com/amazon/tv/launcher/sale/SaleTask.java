package com.amazon.tv.launcher.sale;

/**
 * An abstraction of the SALE-related tasks.
 */
public interface SaleTask<P, R> {
    /**
     * Execute a block of work through the manager.
     */
    R executeFromManager(P params);

    /**
     * Execute a block of work against the database.
     * @param cpRequest the request to run
     */
    R executeFromDatabase(P cpRequest);

    /**
     * What happens upon the task complete
     */
    void onComplete(R result);
}
