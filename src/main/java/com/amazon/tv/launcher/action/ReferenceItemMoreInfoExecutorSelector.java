/*
 * Chooses the executor for a reference item's more-info action. It returns the app-details
 * executor when that executor accepts the item. Otherwise it returns whatever the wrapped default
 * selector picks. The app-details check runs first on every call, and items whose source id
 * matches one hard-coded provider id always fall through to the default.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.mediabrowse.model.ReferenceItem;

/**
 * Selects most specific executor for ReferenceItem based on availability of ReferenceItem's
 * triggers.
 */
public class ReferenceItemMoreInfoExecutorSelector extends BaseExecutorSelector {
    private static final String TAG = Logger.getTag(ReferenceItemMoreInfoExecutorSelector.class
            .getSimpleName());
    private final ReferenceItemShowAppDetailsExecutor mShowAppDetailsExecutor;
    private final BaseExecutorSelector mDefaultExecutorSelector;

    public ReferenceItemMoreInfoExecutorSelector(ReferenceItemShowAppDetailsExecutor
                                                         showAppDetailsExecutor,
                                                 BaseExecutorSelector defaultExecutorSelector) {
        mShowAppDetailsExecutor = showAppDetailsExecutor;
        mDefaultExecutorSelector = defaultExecutorSelector;
    }

    @Override
    public IExecutor getExecutor(Object data) {
        // Data must be a ReferenceItem, and any other type throws ClassCastException. Example: an
        // EXTERNAL item with an asin in its select trigger and any other source id gets the
        // app-details executor. The same item carrying the hard-coded source id goes to the
        // default selector instead.
        ReferenceItem referenceItem = (ReferenceItem) data;
        boolean canExecute = mShowAppDetailsExecutor.canExecute(referenceItem);
        boolean isNetflixProvider = "com.netflix.ninja".equals(referenceItem.getCsIdSource());
        Logger.i(TAG, "Executor chosen based on canExecute: " + canExecute +
                "and isNetflixProvider: " + isNetflixProvider);
        if (canExecute && !isNetflixProvider) {
            return mShowAppDetailsExecutor;
        } else {
            return mDefaultExecutorSelector.getExecutor(data);
        }
    }

}
