package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;

import javax.inject.Inject;

/**
 * Executor selector for filled ad featured item
 */
public class FilledAdMBObjectMoreInfoExecutorSelector extends BaseExecutorSelector {

    private final FilledAdMBObjectShowAppDetailsExecutor mShowAppDetailsExecutor;
    private final FilledAdMBObjectExecutor mDefaultExecutor;

    /**
     * Both executors are injected once, and the choice between them is made per item at call time.
     */
    @Inject
    public FilledAdMBObjectMoreInfoExecutorSelector(
            FilledAdMBObjectShowAppDetailsExecutor showAppDetailsExecutor,
            FilledAdMBObjectExecutor defaultExecutor) {
        mShowAppDetailsExecutor = showAppDetailsExecutor;
        mDefaultExecutor = defaultExecutor;
    }
    /**
     * Never returns null. The default launch executor handles every item the app details executor
     * declines.
     */
    @Override
    public IExecutor getExecutor(final Object item) {
        // The order of the checks here will represent the priority truth table of
        // the Apps/Ad item, so if both have valid action targets, then show app details
        // is triggered instead of the launch
        if (mShowAppDetailsExecutor.canExecute(item)) {
            return mShowAppDetailsExecutor;
        }
        return mDefaultExecutor;
    }
}
