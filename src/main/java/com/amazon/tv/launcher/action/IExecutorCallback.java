package com.amazon.tv.launcher.action;

/**
 * This interface allows for an ability to set a callback
 * after an IExecutor action has been executed. Methods
 * in this interface are invoked on completion of logic
 * execution inside an IExecutor class.
 */
public interface IExecutorCallback {

    /**
     * Use this method to indicate successful action execution
     * from the IExecutor and provide an way to notify
     * observer of the success
     * @param object - Object item performed the execute logic upon
     */
    void onSuccess(Object object);

    /**
     * Use this method to indicate failure of action execution
     * from the IExecutor and provide an way to notify observer of the failure
     * @param object - Object item performed the execute logic upon
     */
    void onFailure(Object object);
}
