/*
 * Media-browse callback that, on a successful result, can notify a plain callback with null,
 * ignoring the URL and result. Whether it notifies is governed by a flag set at construction and
 * changeable later.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider;

import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.ObjectCallback;

public abstract class CallMeMaybeMbCallback<T extends CacheableObject> extends RedirectAwareCallback<T> {
    private final ObjectCallback mCallback;
    private boolean mNotifyCallback;

    public CallMeMaybeMbCallback(ServiceController serviceController, ObjectCallback callback, boolean notifyCallback) {
        super(serviceController);
        this.mNotifyCallback = notifyCallback;
        this.mCallback = callback;
    }

    @Override
    protected void onReceiveSuccessResult(String url, T result) {
        // Both a callback and the flag are needed; with either missing, the success is silently
        // dropped.
        if (this.mCallback != null && this.mNotifyCallback) {
            this.mCallback.onCallback(null);
        }
    }

    public void setNotifyCallback(boolean notifyCallback) {
        this.mNotifyCallback = notifyCallback;
    }
}
