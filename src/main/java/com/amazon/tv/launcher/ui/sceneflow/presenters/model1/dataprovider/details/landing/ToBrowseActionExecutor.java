/*
 * Runs a ToBrowseAction by passing its browse data provider to its listener, then reporting
 * success on the callback.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing;

import android.content.Context;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;

class ToBrowseActionExecutor implements IExecutor<ToBrowseAction> {
    @Override
    public void execute(Context context, ToBrowseAction action, final IExecutorCallback callback,
                        MetricObjectsMap metricObjects, BaseMetadata metadata) {
        // A missing listener is skipped silently and success is still reported, since this method
        // has no failure path.
        if (action.getOnToBrowseListener() != null) {
            action.getOnToBrowseListener().onToBrowse(action.getBrowseDataProvider());
        }

        if (callback != null) {
            callback.onSuccess(action);
        }
    }
}
