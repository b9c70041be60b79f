/*
 * Dagger factory for ShowSearchResultsExecutor, which needs no dependencies. create returns one
 * shared factory from a lazily initialised holder, while get and newInstance build a new executor
 * on each call.
 */
package com.amazon.tv.launcher.action;

import dagger.internal.Factory;

/**
 * A factory for {@link ShowSearchResultsExecutor} instances.
 */
public final class ShowSearchResultsExecutor_Factory implements Factory<ShowSearchResultsExecutor> {

    public ShowSearchResultsExecutor_Factory() {
    }

    @Override
    public ShowSearchResultsExecutor get() {
        return new ShowSearchResultsExecutor();
    }

    /**
     * Loaded only when create first runs.
     */
    private static final class InstanceHolder {
        private static final ShowSearchResultsExecutor_Factory INSTANCE = new ShowSearchResultsExecutor_Factory();
    }

    public static ShowSearchResultsExecutor_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ShowSearchResultsExecutor newInstance() {
        return new ShowSearchResultsExecutor();
    }

}
