package com.amazon.tv.launcher.action;

import android.content.Context;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;

/**
 * This interface allows for the implementation of an executor
 * whose execute method accepts an Object item parameter to allow
 * multiple inheritance in its implementation but define param
 * types in its implementing classes
 */
public interface IExecutor<T> {

    /**
     * This method executes the logic appropriate for the
     * passed in Object item, and notifies the assigned IExecutorCallback
     * after completion of the logic with a success or failure notice
     * @param context - android app context
     * @param item - Object item preform the execute logic upon
     * @param callback - callback to notify success or failure of execution
     */
    void execute(Context context, final T item, final IExecutorCallback callback, MetricObjectsMap metricObjectsMap, BaseMetadata baseMetadata);


}
