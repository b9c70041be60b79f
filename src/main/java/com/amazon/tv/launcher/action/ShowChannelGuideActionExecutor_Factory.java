/*
 * Dagger factory for the no-argument ShowChannelGuideActionExecutor. get and newInstance each
 * return a new executor, while create hands out one shared factory held in a lazily loaded holder
 * class.
 */
package com.amazon.tv.launcher.action;

import dagger.internal.Factory;

/**
 * A factory for {@link ShowChannelGuideActionExecutor} instances.
 */
public final class ShowChannelGuideActionExecutor_Factory implements Factory<ShowChannelGuideActionExecutor> {

    public ShowChannelGuideActionExecutor_Factory() {
    }

    @Override
    public ShowChannelGuideActionExecutor get() {
        return new ShowChannelGuideActionExecutor();
    }

    /**
     * The holder class loads on the first create call, which gives lazy, thread-safe
     * initialisation without locking.
     */
    private static final class InstanceHolder {
        private static final ShowChannelGuideActionExecutor_Factory INSTANCE = new ShowChannelGuideActionExecutor_Factory();
    }

    public static ShowChannelGuideActionExecutor_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ShowChannelGuideActionExecutor newInstance() {
        return new ShowChannelGuideActionExecutor();
    }

}
