/*
 * Removes an action's item from the list row it carries and reports the outcome through an
 * optional callback. The Object-typed execute required by IExecutor casts the action and forwards
 * it to the typed overload. Subclasses override that typed overload to add their own steps, then
 * delegate back here for the row removal and the callback.
 */
package com.amazon.tv.launcher.action.itemexector;

import android.content.Context;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.itemaction.RemoveItemFromListAction;
import com.google.common.base.Preconditions;

/**
 * This is the base executor class for executing {@link RemoveItemFromListAction} objects
 * by removing the item from the provided row.
 *
 */
public abstract class RemoveItemFromListActionExector implements IExecutor {

    @Override
    public void execute(final Context context, final Object action, final IExecutorCallback callback,
                        final MetricObjectsMap metricObjectsMap, final BaseMetadata metadata) {
        // An action that is not a RemoveItemFromListAction throws ClassCastException here, before
        // any null check runs.
        execute(context, (RemoveItemFromListAction) action, callback, metricObjectsMap, metadata);
    }

    public void execute(final Context context, final RemoveItemFromListAction action,
                        final IExecutorCallback callback, final MetricObjectsMap metricObjectsMap,
                        final BaseMetadata metadata) {
        Preconditions.checkNotNull(context, "context must not be null");
        Preconditions.checkNotNull(action, "action must not be null");
        Object item = action.getItem();
        // The boolean from remove decides which callback fires, so an item that is not in the row
        // counts as a failure.
        boolean success = action.getListRow().remove(item);
        // A null callback is allowed: the removal still happens, but nobody hears the result.
        if (callback != null) {
            if (success) {
                callback.onSuccess(action);
            } else {
                callback.onFailure(action);
            }
        }
    }
}
