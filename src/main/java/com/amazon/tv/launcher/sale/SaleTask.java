package com.amazon.tv.launcher.sale;

/**
 * An abstraction of the SALE-related tasks.
 */
public interface SaleTask {
    /**
     * Execute a block of work through the manager.
     */
    Object executeFromManager(Object params);

    /**
     * Execute a block of work against the database.
     * @param cpRequest the request to run
     */
    Object executeFromDatabase(Object cpRequest);

    /**
     * What happens upon the task complete
     */
    void onComplete(Object result);
}
