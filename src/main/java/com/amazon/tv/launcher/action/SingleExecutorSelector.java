/*
 * Selector that ignores the data and returns the executor given at construction for every input,
 * including null.
 */
package com.amazon.tv.launcher.action;

/**
 * Executor selector that always returns one executor.
 */
public class SingleExecutorSelector extends BaseExecutorSelector {
    private final IExecutor mExecutor;

    public SingleExecutorSelector(IExecutor executor) {
        mExecutor = executor;
    }

    @Override
    public IExecutor getExecutor(Object data) {
        return mExecutor;
    }
}
