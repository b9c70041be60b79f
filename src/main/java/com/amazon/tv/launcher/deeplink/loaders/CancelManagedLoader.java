/*
 * Gives loaders a one-way cancel flag. Once cancel runs, load returns without calling loadImpl or
 * the callback, and subclasses can poll isCancelled inside asynchronous results.
 */
package com.amazon.tv.launcher.deeplink.loaders;

abstract class CancelManagedLoader implements ILoader {
    private boolean mIsCancelled = false;

    @Override
    public void cancel() {
        mIsCancelled = true;
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    @Override
    public final void load(final Object context, final ILoaderCallback callback) {
        if (mIsCancelled) {
            return;
        }

        loadImpl(context, callback);
    }

    protected abstract void loadImpl(Object context, ILoaderCallback callback);
}
