/*
 * Dispatches an object to whatever executor a subclass maps it to, wrapping the clickstream
 * context in a new MetricObjectsMap. It returns true when an executor was found and run. It
 * returns false when getExecutor gives null, and in that case the callback is never called.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;

public abstract class BaseExecutorSelector {

    public boolean findAndExecute(Context context,
                                  Object object,
                                  IExecutorCallback callback,
                                  ClickStreamContext clickStreamContext,
                                  BaseMetadata metadata)
    {
        IExecutor executor = getExecutor(object);
        if(executor != null)
        {
            executor.execute(context, object, callback, new MetricObjectsMap(clickStreamContext), metadata);
            return true;
        }
        return false;
    }

    /**
     * Returning null means no executor handles the object, which makes findAndExecute return
     * false.
     */
    public abstract IExecutor getExecutor(Object object);
}
